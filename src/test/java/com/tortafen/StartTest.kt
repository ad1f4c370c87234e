package com.tortafen

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.browser.customtabs.CustomTabsService
import com.fennoria.FennoRia
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.ServiceType
import com.fennoria.login_fediverse.LoginToFediverseActivity
import com.fennoria.login_ob_tortafen.TortaFenOnboardingActivity
import com.fennoria.ui_core.DeckFactory
import jp.quasatro.util.MyLogger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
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
        // With no remote message, its area stays hidden.
        assertEquals(View.GONE, activity.binding.remoteMessageArea.remoteMessageArea.visibility)
        // With no account stored, the main screen starts the onboarding, its way to add an account.
        val onboardingIntent = shadowOf(activity).nextStartedActivity
        assertEquals(TortaFenOnboardingActivity::class.java.name, onboardingIntent.component!!.className)

        // Past the intro pages, the onboarding's Mastodon button opens the Mastodon login, an activity that the manifest declares.
        val onboarding = Robolectric.buildActivity(TortaFenOnboardingActivity::class.java, onboardingIntent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        click(onboarding.window.decorView, "Skip")
        click(onboarding.window.decorView, "Login to Mastodon")
        val login = shadowOf(onboarding).nextStartedActivity
        assertEquals(LoginToFediverseActivity::class.java.name, login.component!!.className)
        assertNotNull(app.packageManager.resolveActivity(login, 0))
        assertFalse(Robolectric.buildActivity(LoginToFediverseActivity::class.java, login).setup().get().isFinishing)
    }
}

/** Clicks the Compose node that shows the given text, as a tap on it would. */
internal fun click(view: View, text: String) {
    // laid out first: a lazy list's rows exist only once measured, and Robolectric draws no window
    val node = laidOutComposeNodes(view).first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
    val clickable = generateSequence(node) { it.parent }.first { it.config.contains(SemanticsActions.OnClick) }
    clickable.config[SemanticsActions.OnClick].action!!.invoke()
    shadowOf(Looper.getMainLooper()).idle()
}

/** Starts the program with no account, skips the onboarding's intro pages and taps [button], which opens the login screen. */
internal fun openLoginFromTheOnboarding(button: String): LoginToFediverseActivity {
    val start = launchTheProgram()
    val onboardingIntent = idleUntil("onboarding") { shadowOf(start).nextStartedActivity }
    assertEquals(TortaFenOnboardingActivity::class.java.name, onboardingIntent.component!!.className)
    val onboarding = Robolectric.buildActivity(TortaFenOnboardingActivity::class.java, onboardingIntent).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    click(onboarding.window.decorView, "Skip")
    click(onboarding.window.decorView, button)
    return Robolectric.buildActivity(LoginToFediverseActivity::class.java, shadowOf(onboarding).nextStartedActivity).setup().get()
}

/** The main screen that [mainIntent] starts shows the deck of [account] on [service] as its tabs. */
internal fun assertTheMainScreenShowsTheDeckOf(mainIntent: Intent, account: AccountIdWIN, service: ServiceType) {
    val main = Robolectric.buildActivity(FennoRia::class.java, mainIntent).setup().windowFocusChanged(true).get()
    val pager = main.binding.drawerLayoutArea.pager
    idleUntil("tabs") { pager.adapter }
    val deck = DeckFactory(MyLogger("test")).loadOrDefaultDeck(account, service).value.map { it.type }
    assertEquals(deck, main.viewModel.deckValue.map { it.type })
    assertEquals(deck.size, pager.adapter!!.count)
}
