/*
 * The test loads BottomToolbarConfig from the shared preferences for one edition, changes the
 * first button and saves. It then loads again for another edition and reads back which buttons
 * come from storage and which from defaults. BottomToolbarConfig is a single shared object, so its
 * buttons are read straight after each load, and the order load, edit, save, load matters.
 */
package com.fennoria.shared_core

import android.app.Application
import com.fennoria.common.config.PrefUtil2
import com.fennoria.domain.BottomToolbarFunction
import com.fennoria.domain.Edition
import jp.quasatro.util.MyContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** An unsaved toolbar takes the edition's defaults; saved buttons win over them on load (height and transparency: BottomToolbarSettingsTest). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BottomToolbarConfigTest {
    @Test
    fun savedToolbarIsLoadedBackOverTheEditionDefaults() {
        MyContext.setContext(RuntimeEnvironment.getApplication())
        BottomToolbarConfig.load(PrefUtil2.current, Edition.ぞーぺんAndroid)
        assertEquals(BottomToolbarFunction.NOTIFICATION, BottomToolbarConfig.buttons[3].function)

        BottomToolbarConfig.buttons[0].function = BottomToolbarFunction.RELOAD
        // edit(commit = true) writes synchronously, so the load two lines below reads the saved
        // value.
        PrefUtil2.current.edit(commit = true) { BottomToolbarConfig.save(this) }

        BottomToolbarConfig.load(PrefUtil2.current, Edition.FullFree)
        // Index 0 keeps the saved RELOAD even though the edition changed.
        assertEquals(BottomToolbarFunction.RELOAD, BottomToolbarConfig.buttons[0].function)
        // FullFree's own default for this button is REPLY
        assertEquals(BottomToolbarFunction.NOTIFICATION, BottomToolbarConfig.buttons[3].function)
    }
}
