package com.fennoria.login_fediverse.misskey

import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import com.fennoria.FennoRia
import com.fennoria.auth_api.AccountRepository
import com.fennoria.domain.MisskeyAccount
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

/** Logging in to a Misskey server with MiAuth, from the program's start with no account to its main screen's tabs. */
@RunWith(RobolectricTestRunner::class)
class MisskeyLoginTest {
    private val host = "misskey.example"
    private val server = FediverseServer().start().startHttps(host)

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        stopKoin()
        server.shutdown()
    }

    @Test
    fun miAuthFromTheOnboardingStoresTheAccountAndOpensItsTabs() {
        val app = RuntimeEnvironment.getApplication()
        // The onboarding's Misskey button opens the login screen at its Misskey tab.
        val login = openLoginFromTheOnboarding("Login to Misskey")
        val fragment = idleUntil("Misskey login") { login.allFragments().filterIsInstance<MisskeyLoginFragment>().firstOrNull { it.isResumed && it.view != null } }

        // The user types the server's name and logs in via the browser.
        val field = idleUntil("server name field") { laidOutComposeNodes(fragment.requireView()).firstOrNull { SemanticsActions.SetText in it.config } }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(host))
        idleUntil("typed server name") { fragment.viewModel.uiState.value.serverName.takeIf { it == host } }
        click(fragment.requireView(), "Login via browser")
        val oauthIntent = idleUntil("MiAuth screen") { shadowOf(login).nextStartedActivity }
        val oauthController = Robolectric.buildActivity(MkyOAuthActivity::class.java, oauthIntent).setup()
        val oauth = oauthController.get()

        // The browser opens the server's MiAuth page for the program's session; the user allows it there, and the
        // browser returns to the callback with the session.
        val browser = idleUntil("browser") { shadowOf(oauth).nextStartedActivity }
        assertEquals(Intent.ACTION_VIEW, browser.action)
        val page = browser.data!!
        assertEquals("https://$host/miauth/", "${page.scheme}://${page.host}/${page.pathSegments[0]}/")
        val session = page.pathSegments[1]
        server.allowMiAuth(session)
        val callback = Intent(Intent.ACTION_VIEW, Uri.parse(page.getQueryParameter("callback") + "?session=" + session))
            .addCategory(Intent.CATEGORY_BROWSABLE)
        val receiver = app.packageManager.resolveActivity(callback, 0)!!.activityInfo
        assertEquals(MkyOAuthActivity::class.java.name, receiver.name)
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, receiver.launchMode)
        oauthController.newIntent(callback)

        // The session's token is stored with the server's user, and the main screen opens with the account's tabs.
        val mainIntent = idleUntil("main screen") { shadowOf(oauth).nextStartedActivity }
        assertEquals(FennoRia::class.java.name, mainIntent.component!!.className)
        val account = GlobalContext.get().get<AccountRepository>().getAccounts().single() as MisskeyAccount
        assertEquals(server.me.id, account.accountId.rawValue)
        assertEquals(server.me.username, account.screenNameWIN.screenName.rawValue)
        assertEquals(host, account.screenNameWIN.instanceName.rawValue)
        assertTrue(account.accessToken in server.tokens)
        assertTheMainScreenShowsTheDeckOf(mainIntent, account.accountIdWIN, ServiceType.Misskey)
    }
}

/** The server menu's "log in with another account" starts MiAuth on the server's domain, not on its display name. */
@RunWith(RobolectricTestRunner::class)
class MisskeyLoginWithAnotherAccountTest {
    private val host = "misskey.example"
    private val server = FediverseServer().start().startHttps(host)

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        stopKoin()
        server.shutdown()
    }

    @Test
    fun loginWithAnotherAccountFromTheServerMenuOpensTheServersMiAuthPage() {
        val login = openLoginFromTheOnboarding("Login to Misskey")
        val fragment = idleUntil("Misskey login") { login.allFragments().filterIsInstance<MisskeyLoginFragment>().firstOrNull { it.isResumed && it.view != null } }

        // A listed server whose display name is not its domain.
        fragment.viewModel.listener.onLoginWithAnotherAccount(MkyServerNode(domain = host, name = "Example Misskey"))
        val oauthIntent = idleUntil("MiAuth screen") { shadowOf(login).nextStartedActivity }
        val oauth = Robolectric.buildActivity(MkyOAuthActivity::class.java, oauthIntent).setup().get()
        val page = idleUntil("browser") { shadowOf(oauth).nextStartedActivity }.data!!
        assertEquals("https://$host/miauth/", "${page.scheme}://${page.host}/${page.pathSegments[0]}/")
    }
}

/** A rotation of the MiAuth screen while the session is exchanged for the token. */
@RunWith(RobolectricTestRunner::class)
class MisskeyOAuthRotationTest {
    private val host = "misskey.example"
    private val server = FediverseServer().start().startHttps(host)

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        stopKoin()
        server.shutdown()
    }

    @Test
    fun aRotationWhileTheSessionIsExchangedOpensNoSecondAuthorizationAndStoresTheAccount() {
        val login = openLoginFromTheOnboarding("Login to Misskey")
        val fragment = idleUntil("Misskey login") { login.allFragments().filterIsInstance<MisskeyLoginFragment>().firstOrNull { it.isResumed && it.view != null } }
        val field = idleUntil("server name field") { laidOutComposeNodes(fragment.requireView()).firstOrNull { SemanticsActions.SetText in it.config } }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(host))
        idleUntil("typed server name") { fragment.viewModel.uiState.value.serverName.takeIf { it == host } }
        click(fragment.requireView(), "Login via browser")
        val oauthController = Robolectric.buildActivity(MkyOAuthActivity::class.java, idleUntil("MiAuth screen") { shadowOf(login).nextStartedActivity }).setup()
        val page = idleUntil("browser") { shadowOf(oauthController.get()).nextStartedActivity }.data!!
        val session = page.pathSegments[1]
        server.allowMiAuth(session)
        val callback = Intent(Intent.ACTION_VIEW, Uri.parse(page.getQueryParameter("callback") + "?session=" + session))
            .addCategory(Intent.CATEGORY_BROWSABLE)

        // The screen turns while the session is being exchanged for the token.
        oauthController.newIntent(callback)
        oauthController.recreate()

        // The browser is not opened a second time; the exchange goes on, stores the account and opens the main screen.
        val next = idleUntil("next screen") { shadowOf(oauthController.get()).nextStartedActivity }
        assertEquals(FennoRia::class.java.name, next.component?.className)
        assertEquals(server.me.id, GlobalContext.get().get<AccountRepository>().getAccounts().single().accountId.rawValue)
    }
}
