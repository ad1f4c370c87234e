package com.tortafen

import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The program starts as Android starts it: the manifest's application, then its launcher activity. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun startsTheApplicationAndTheLauncherActivity() {
        val app = RuntimeEnvironment.getApplication()
        assertEquals("com.tortafen.App", app.javaClass.name)
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals("com.fennoria.FennoRia", intent.component!!.className)
        val activityClass = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        val activity = Robolectric.buildActivity(activityClass, intent).setup().get()
        assertFalse(activity.isFinishing)
    }
}
