package com.fennoria.android_main.ui

import android.content.Intent
import com.fennoria.FennoRia
import com.fennoria.android_core.util.SharedUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The program's restart (as the settings ask for it after a backup is read back): the restart screen that the
 * activity provider names starts the main screen again in a task of its own.
 */
@RunWith(RobolectricTestRunner::class)
class RestartActivityTest {
    @After
    fun stopTheKoinThatAppStarted() {
        stopKoin()
    }

    @Test
    fun theRestartScreenStartsTheMainScreenInANewTask() {
        val app = RuntimeEnvironment.getApplication()
        SharedUtil.doRestartAfter1Second(app)
        val restart = shadowOf(app).nextStartedActivity
        assertEquals(RestartActivity::class.java.name, restart.component!!.className)

        val activity = Robolectric.buildActivity(RestartActivity::class.java, restart).setup().get()
        assertTrue(activity.isFinishing)
        val main = shadowOf(app).nextStartedActivity
        assertEquals(FennoRia::class.java.name, main.component!!.className)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, main.flags)
    }
}
