package com.fennoria.login_bluesky

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import bsky_server.BlueskyServer
import com.fennoria.FennoRia
import com.fennoria.auth_api.AccountRepository
import com.fennoria.domain.BlueskyAccount
import com.fennoria.domain.ServiceType
import com.tortafen.allFragments
import com.tortafen.assertTheMainScreenShowsTheDeckOf
import com.tortafen.click
import com.tortafen.idleUntil
import com.tortafen.laidOutComposeNodes
import com.tortafen.openLoginFromTheOnboarding
import kotlinx.coroutines.job
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Logging in to Bluesky with OAuth, from the program's start with no account to its main screen's tabs. */
@RunWith(RobolectricTestRunner::class)
class BlueskyOAuthLoginTest {
    private val server = BlueskyServer().start()

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        stopKoin()
        server.shutdown()
    }

    @Test
    fun oAuthFromTheOnboardingStoresTheAccountAndOpensItsTabs() {
        val did = server.createAccount("alice.bsky.social", "secret")
        val app = RuntimeEnvironment.getApplication()
        // The onboarding's Bluesky button opens the login screen at its Bluesky tab, set to OAuth.
        val login = openLoginFromTheOnboarding("Login to Bluesky")
        val fragment = idleUntil("Bluesky login") { login.allFragments().filterIsInstance<BlueskyLoginFragment>().firstOrNull { it.isResumed && it.view != null } }
        val model = ViewModelProvider(fragment)[BlueskyLoginViewModel::class.java]
        idleUntil("OAuth chosen") { model.uiState.value.authType.takeIf { it == BlueskyAccount.AuthType.OAuth } }

        // The user types the handle (the server's login hint) and logs in via the browser.
        val field = idleUntil("handle field") { laidOutComposeNodes(fragment.requireView()).singleOrNull { SemanticsActions.SetText in it.config } }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("alice"))
        idleUntil("typed handle") { model.uiState.value.userNameOrMailAddress.takeIf { it == "alice" } }
        // With a handle typed, the button asks to log in (it asks to sign in or sign up while the field is empty).
        idleUntil("Log in button") { laidOutComposeNodes(fragment.requireView()).firstOrNull { n -> n.config.getOrElseNullable(SemanticsProperties.Text) { null }.orEmpty().any { it.text == "Log in" } } }
        click(fragment.requireView(), "Log in")

        // The browser opens the server's authorize page for the request that the program pushed; the user signs in
        // and allows it there, and the browser returns to the program's callback with the code and the state.
        val browser = idleUntil("browser") { shadowOf(login).nextStartedActivity }
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("/oauth/authorize", browser.data!!.path)
        val callback = Intent(Intent.ACTION_VIEW, Uri.parse(server.authorize(browser.dataString!!, "alice.bsky.social", "secret")))
            .addCategory(Intent.CATEGORY_BROWSABLE)
        val receiver = app.packageManager.resolveActivity(callback, 0)!!.activityInfo
        assertEquals(BlueskyOAuthActivity::class.java.name, receiver.name)
        val oauth = Robolectric.buildActivity(BlueskyOAuthActivity::class.java, callback.setClassName(app, receiver.name)).setup().get()

        // The code's tokens are stored with the user's account, and the main screen opens with the account's tabs.
        val mainIntent = idleUntil("main screen") { shadowOf(oauth).nextStartedActivity }
        assertEquals(FennoRia::class.java.name, mainIntent.component!!.className)
        val account = GlobalContext.get().get<AccountRepository>().getAccounts().single() as BlueskyAccount
        assertEquals(did, account.accountId.rawValue)
        assertEquals("alice.bsky.social", account.screenNameWIN.screenName.rawValue)
        assertEquals(BlueskyAccount.AuthType.OAuth, account.authType)
        assertTheMainScreenShowsTheDeckOf(mainIntent, account.accountIdWIN, ServiceType.Bluesky)
    }
}

/** A callback whose state is not the one that the program's authorization request sent logs no one in. */
@RunWith(RobolectricTestRunner::class)
class BlueskyOAuthStateTest {
    private val server = BlueskyServer().start()

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        stopKoin()
        server.shutdown()
    }

    @Test
    fun aCallbackWhoseStateIsNotTheRequestsStoresNoAccount() {
        server.createAccount("alice.bsky.social", "secret")
        val app = RuntimeEnvironment.getApplication()
        val login = openLoginFromTheOnboarding("Login to Bluesky")
        val fragment = idleUntil("Bluesky login") { login.allFragments().filterIsInstance<BlueskyLoginFragment>().firstOrNull { it.isResumed && it.view != null } }
        val model = ViewModelProvider(fragment)[BlueskyLoginViewModel::class.java]
        idleUntil("OAuth chosen") { model.uiState.value.authType.takeIf { it == BlueskyAccount.AuthType.OAuth } }
        val field = idleUntil("handle field") { laidOutComposeNodes(fragment.requireView()).singleOrNull { SemanticsActions.SetText in it.config } }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("alice"))
        idleUntil("typed handle") { model.uiState.value.userNameOrMailAddress.takeIf { it == "alice" } }
        idleUntil("Log in button") { laidOutComposeNodes(fragment.requireView()).firstOrNull { n -> n.config.getOrElseNullable(SemanticsProperties.Text) { null }.orEmpty().any { it.text == "Log in" } } }
        click(fragment.requireView(), "Log in")
        val browser = idleUntil("browser") { shadowOf(login).nextStartedActivity }

        // The callback carries a valid code, but a state other than the one that the program's request sent.
        val returned = Uri.parse(server.authorize(browser.dataString!!, "alice.bsky.social", "secret"))
        val forged = returned.buildUpon().clearQuery().appendQueryParameter("code", returned.getQueryParameter("code"))
            .appendQueryParameter("state", "another-state").build()
        val callback = Intent(Intent.ACTION_VIEW, forged).addCategory(Intent.CATEGORY_BROWSABLE)

        // Neither callback screen exchanges the code: no account is stored, and the screen says why.
        for (screen in listOf(BlueskyOAuthActivity::class.java, com.fennoria.login_fediverse.bluesky.BlueskyOAuthActivity::class.java)) {
            ShadowToast.reset()
            Robolectric.buildActivity(screen, Intent(callback).setClassName(app, screen.name)).setup()
            assertEquals("invalid state", idleUntil("outcome toast") { ShadowToast.getTextOfLatestToast() })
            assertTrue(GlobalContext.get().get<AccountRepository>().getAccounts().isEmpty())
        }
    }
}

/** A rotation of the OAuth screen while the code is exchanged for the token. */
@RunWith(RobolectricTestRunner::class)
class BlueskyOAuthRotationTest {
    private val server = BlueskyServer().start()

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        stopKoin()
        server.shutdown()
    }

    @Test
    fun aRecreationWhileTheCodeIsExchangedExchangesItOnceAndStoresTheAccount() {
        val did = server.createAccount("alice.bsky.social", "secret")
        val login = openLoginFromTheOnboarding("Login to Bluesky")
        val fragment = idleUntil("Bluesky login") { login.allFragments().filterIsInstance<BlueskyLoginFragment>().firstOrNull { it.isResumed && it.view != null } }
        val model = ViewModelProvider(fragment)[BlueskyLoginViewModel::class.java]
        idleUntil("OAuth chosen") { model.uiState.value.authType.takeIf { it == BlueskyAccount.AuthType.OAuth } }
        val field = idleUntil("handle field") { laidOutComposeNodes(fragment.requireView()).singleOrNull { SemanticsActions.SetText in it.config } }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("alice"))
        idleUntil("typed handle") { model.uiState.value.userNameOrMailAddress.takeIf { it == "alice" } }
        idleUntil("Log in button") { laidOutComposeNodes(fragment.requireView()).firstOrNull { n -> n.config.getOrElseNullable(SemanticsProperties.Text) { null }.orEmpty().any { it.text == "Log in" } } }
        click(fragment.requireView(), "Log in")
        val browser = idleUntil("browser") { shadowOf(login).nextStartedActivity }
        val screen = com.fennoria.login_fediverse.bluesky.BlueskyOAuthActivity::class.java
        val callback = Intent(Intent.ACTION_VIEW, Uri.parse(server.authorize(browser.dataString!!, "alice.bsky.social", "secret")))
            .addCategory(Intent.CATEGORY_BROWSABLE).setClassName(RuntimeEnvironment.getApplication(), screen.name)
        val oauth = Robolectric.buildActivity(screen, callback).setup()

        // The screen turns while the code is being exchanged for the token.
        oauth.recreate()

        // The code is exchanged once: the account is stored, the main screen opens, and no second exchange fails.
        idleUntil("main screen") { shadowOf(oauth.get()).nextStartedActivity }
        val exchange = ViewModelProvider(oauth.get())[com.fennoria.login_fediverse.bluesky.BlueskyOAuthActivityViewModel::class.java]
        idleUntil("exchanges ended") { exchange.viewModelScope.coroutineContext.job.children.none().takeIf { it } }
        assertFalse(ShadowToast.showedToast("cannot get access token"))
        assertEquals(did, GlobalContext.get().get<AccountRepository>().getAccounts().single().accountId.rawValue)
    }
}
