package com.fennoria.login_fediverse.mastodon

import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.ViewModelProvider
import com.fennoria.FennoRia
import com.fennoria.auth_api.AccountRepository
import com.fennoria.domain.MastodonAccount
import com.fennoria.domain.ServiceType
import com.tortafen.allFragments
import com.tortafen.assertTheMainScreenShowsTheDeckOf
import com.tortafen.click
import com.tortafen.idleUntil
import com.tortafen.laidOutComposeNodes
import com.tortafen.openLoginFromTheOnboarding
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.FediverseServer

/** Logging in to a Mastodon instance with OAuth, from the program's start with no account to its main screen's tabs. */
@RunWith(RobolectricTestRunner::class)
class MastodonLoginTest {
    private val server = FediverseServer().start()

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        stopKoin()
        server.shutdown()
    }

    @Test
    fun oAuthFromTheOnboardingStoresTheAccountAndOpensItsTabs() {
        val app = RuntimeEnvironment.getApplication()
        // The onboarding's Mastodon button opens the login screen at its Mastodon tab.
        val login = openLoginFromTheOnboarding("Login to Mastodon")
        val fragment = idleUntil("Mastodon login") { login.allFragments().filterIsInstance<MastodonLoginFragment>().firstOrNull { it.isResumed && it.view != null } }

        // The user types the instance's name and logs in via the browser.
        val field = idleUntil("instance name field") { laidOutComposeNodes(fragment.requireView()).firstOrNull { SemanticsActions.SetText in it.config } }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(server.instanceName))
        idleUntil("typed instance name") { ViewModelProvider(fragment)[MastodonLoginViewModel::class.java].uiState.value.instanceName.takeIf { it == server.instanceName } }
        click(fragment.requireView(), "Login via browser")
        val oauthIntent = idleUntil("OAuth screen") { shadowOf(login).nextStartedActivity }
        val oauthController = Robolectric.buildActivity(MstOAuthActivity::class.java, oauthIntent).setup()
        val oauth = oauthController.get()

        // The browser opens the instance's authorize page for the app that the program registered; the user allows it
        // there, and the browser returns to the callback with the code.
        val browser = idleUntil("browser") { shadowOf(oauth).nextStartedActivity }
        assertEquals(Intent.ACTION_VIEW, browser.action)
        val page = browser.data!!
        assertEquals("/oauth/authorize", page.path)
        val code = server.authorize(page.getQueryParameter("client_id")!!)
        val callback = Intent(Intent.ACTION_VIEW, Uri.parse(page.getQueryParameter("redirect_uri") + "?code=" + code))
            .addCategory(Intent.CATEGORY_BROWSABLE)
        val receiver = app.packageManager.resolveActivity(callback, 0)!!.activityInfo
        assertEquals(MstOAuthActivity::class.java.name, receiver.name)
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, receiver.launchMode)
        oauthController.newIntent(callback)

        // The code's token is stored with the server's user, and the main screen opens with the account's tabs.
        val mainIntent = idleUntil("main screen") { shadowOf(oauth).nextStartedActivity }
        assertEquals(FennoRia::class.java.name, mainIntent.component!!.className)
        val account = GlobalContext.get().get<AccountRepository>().getAccounts().single() as MastodonAccount
        assertEquals(server.me.id, account.accountId.rawValue)
        assertEquals(server.me.username, account.screenNameWIN.screenName.rawValue)
        assertEquals(server.instanceName, account.screenNameWIN.instanceName.rawValue)
        assertTrue(account.accessToken in server.tokens)
        assertTheMainScreenShowsTheDeckOf(mainIntent, account.accountIdWIN, ServiceType.Mastodon)
    }
}

/** A rotation of the OAuth screen while the code is exchanged for the token. */
@RunWith(RobolectricTestRunner::class)
class MastodonOAuthRotationTest {
    private val server = FediverseServer().start()

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        stopKoin()
        server.shutdown()
    }

    @Test
    fun aRotationWhileTheCodeIsExchangedOpensNoSecondAuthorizationAndStoresTheAccount() {
        val login = openLoginFromTheOnboarding("Login to Mastodon")
        val fragment = idleUntil("Mastodon login") { login.allFragments().filterIsInstance<MastodonLoginFragment>().firstOrNull { it.isResumed && it.view != null } }
        val field = idleUntil("instance name field") { laidOutComposeNodes(fragment.requireView()).firstOrNull { SemanticsActions.SetText in it.config } }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(server.instanceName))
        idleUntil("typed instance name") { ViewModelProvider(fragment)[MastodonLoginViewModel::class.java].uiState.value.instanceName.takeIf { it == server.instanceName } }
        click(fragment.requireView(), "Login via browser")
        val oauthController = Robolectric.buildActivity(MstOAuthActivity::class.java, idleUntil("OAuth screen") { shadowOf(login).nextStartedActivity }).setup()
        val page = idleUntil("browser") { shadowOf(oauthController.get()).nextStartedActivity }.data!!
        val code = server.authorize(page.getQueryParameter("client_id")!!)
        val callback = Intent(Intent.ACTION_VIEW, Uri.parse(page.getQueryParameter("redirect_uri") + "?code=" + code))
            .addCategory(Intent.CATEGORY_BROWSABLE)

        // The screen turns while the code is being exchanged for the token.
        oauthController.newIntent(callback)
        oauthController.recreate()

        // The browser is not opened a second time; the exchange goes on, stores the account and opens the main screen.
        val next = idleUntil("next screen") { shadowOf(oauthController.get()).nextStartedActivity }
        assertEquals(FennoRia::class.java.name, next.component?.className)
        assertEquals(server.me.id, GlobalContext.get().get<AccountRepository>().getAccounts().single().accountId.rawValue)
    }
}
