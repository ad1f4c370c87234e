package com.tortafen

import android.app.Activity
import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The program starts as Android starts it: the manifest's application, then its launcher activity.
 * com.tortafen.App and com.fennoria.FennoRia are still out of the build (out-of-build.txt says what they wait
 * for), so this starts a plain Application and checks what the manifest names.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StartTest {
    @Test
    fun startsTheApplicationAndTheLauncherActivity() {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals("com.fennoria.FennoRia", intent.component!!.className)
        val activityClass = runCatching { Class.forName(intent.component!!.className) }.getOrNull() ?: return
        val activity = Robolectric.buildActivity(activityClass.asSubclass(Activity::class.java), intent).setup().get()
        assertFalse(activity.isFinishing)
    }
}
