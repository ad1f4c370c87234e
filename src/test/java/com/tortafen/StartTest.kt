package com.tortafen

import android.os.Looper
import androidx.browser.customtabs.CustomTabsService
import com.fennoria.FennoRia
import com.fennoria.login_ob_tortafen.TortaFenOnboardingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The program starts as Android starts it: the manifest's application (com.tortafen.App, whose onCreate starts
 * Koin with the app's modules), then its launcher activity FennoRia, which resolves its services from Koin.
 */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @After
    fun stopTheKoinThatAppStarted() {
        stopKoin()
    }

    @Test
    fun startsTheApplicationAndTheLauncherActivityWithoutAnAccount() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is App)
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(FennoRia::class.java.name, intent.component!!.className)
        // No browser with Custom Tabs is installed here, as on a device without Chrome.
        shadowOf(app).declareActionUnbindable(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION)
        // The second start phase runs when the window first gets focus.
        val activity = Robolectric.buildActivity(FennoRia::class.java, intent).setup().windowFocusChanged(true).get()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.isFinishing)
        // With no account stored, the main screen starts the onboarding, its way to add an account.
        assertEquals(TortaFenOnboardingActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
