/*
 * Calls MastodonOAuthProcessor.processOAuthCallback directly, with no screen involved. It
 * registers an app on a local FediverseServer through MastodonClient, gets an authorization code
 * for that app's client id and passes the code on with the client's id and secret. It then checks
 * that one MastodonAccount is stored with the server user's id, username and instance name and one
 * of the server's issued tokens. It also checks that the LoginEventNotifier bound in Koin recorded
 * a successful login.
 */
package com.fennoria.login_fediverse.mastodon

import app.config.FlavorConstantsImpl
import com.fennoria.auth_api.LoginEventNotifier
import com.fennoria.auth_impl.AccountRepositoryImpl
import com.fennoria.auth_impl.LoginEventNotifierImpl
import com.fennoria.core_fediverse.MstInstanceClientRegistryInfo
import com.fennoria.domain.MastodonAccount
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubserver.FediverseServer
import torvanix.MastodonClient
import torvanix.api.Scope

/** Logging in to a Mastodon instance: the OAuth callback's code becomes a stored account. */
@RunWith(RobolectricTestRunner::class)
class MastodonOAuthProcessorTest {
    private val server = FediverseServer().start()

    @After
    fun tearDown() {
        stopKoin()
        server.shutdown()
    }

    @Test
    fun callbackCodeLogsInAndStoresTheAccount() = runBlocking {
        val callbackUrl = FlavorConstantsImpl().mastodonCallbackUrl
        // Registering first gives a client id and secret issued by the server, which the code from
        // authorize is requested for.
        val app = MastodonClient.Builder(server.instanceName).build().apps
            .createApp("TortaFen", callbackUrl, Scope(Scope.Name.ALL)).executeAndGetValue()
        val clientInfo = MstInstanceClientRegistryInfo(server.instanceName, app.clientId, app.clientSecret)
        // Plays the user's approval in the browser and returns the code that the callback would
        // carry.
        val code = server.authorize(app.clientId)

        MastodonOAuthProcessor.processOAuthCallback(code, MastodonOAuthContext(clientInfo, ""), MyLogger("test"))

        val account = AccountRepositoryImpl().getAccounts().single() as MastodonAccount
        assertEquals(server.me.id, account.accountId.rawValue)
        assertEquals(server.me.username, account.screenNameWIN.screenName.rawValue)
        assertEquals(server.instanceName, account.screenNameWIN.instanceName.rawValue)
        // The token must be one the server actually issued, not just any non-empty string.
        assertTrue(account.accessToken in server.tokens)
        // the program's bound notifier heard of the login
        assertTrue((GlobalContext.get().get<LoginEventNotifier>() as LoginEventNotifierImpl).loginSucceeded)
    }
}
