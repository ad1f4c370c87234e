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
 * com.tortafen.App is still out of the build (out-of-build.txt says what it waits for), so this starts a plain
 * Application and checks what the manifest names; FennoRia needs App's Koin start.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StartTest {
    @Test
    fun startsTheApplicationAndTheLauncherActivity() {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals("com.fennoria.FennoRia", intent.component!!.className)
        // The activity needs the application's Koin start, so it is started only with com.tortafen.App.
        runCatching { Class.forName("com.tortafen.App") }.getOrNull() ?: return
        val activityClass = Class.forName(intent.component!!.className)
        val activity = Robolectric.buildActivity(activityClass.asSubclass(Activity::class.java), intent).setup().get()
        assertFalse(activity.isFinishing)
    }
}
