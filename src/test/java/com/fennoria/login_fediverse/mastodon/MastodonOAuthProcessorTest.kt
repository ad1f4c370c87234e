package com.fennoria.login_fediverse.mastodon

import android.app.Application
import app.config.FlavorConstantsImpl
import com.fennoria.android_main.util.EditionDetectorImpl
import com.fennoria.auth_api.AccountProvider
import com.fennoria.auth_api.AccountRepository
import com.fennoria.auth_api.FlavorConstants
import com.fennoria.auth_api.LoginEventNotifier
import com.fennoria.auth_impl.AccountProviderImpl
import com.fennoria.auth_impl.AccountRepositoryImpl
import com.fennoria.common.FirebaseAnalyticsCompat
import com.fennoria.core.api.EditionDetector
import com.fennoria.core_fediverse.MstInstanceClientRegistryInfo
import com.fennoria.domain.MastodonAccount
import jp.quasatro.util.MyContext
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubserver.FediverseServer
import torvanix.MastodonClient
import torvanix.api.Scope

/** Logging in to a Mastodon instance: the OAuth callback's code becomes a stored account. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MastodonOAuthProcessorTest {
    private val server = FediverseServer().start()

    @After
    fun tearDown() {
        stopKoin()
        server.shutdown()
    }

    @Test
    fun callbackCodeLogsInAndStoresTheAccount() = runBlocking {
        MyContext.setContext(RuntimeEnvironment.getApplication())
        var notified = 0
        startKoin {
            modules(module {
                single<FlavorConstants> { FlavorConstantsImpl() }
                single<AccountRepository> { AccountRepositoryImpl() }
                single<AccountProvider> { AccountProviderImpl() }
                single<EditionDetector> { EditionDetectorImpl() }
                single { FirebaseAnalyticsCompat() }
                // nothing in the tree implements it yet: the test counts the calls
                single<LoginEventNotifier> {
                    object : LoginEventNotifier {
                        override fun notifyLoginSuccess() { notified++ }
                        override fun resetLoginSuccessEvent() {}
                    }
                }
            })
        }
        val callbackUrl = FlavorConstantsImpl().mastodonCallbackUrl
        val app = MastodonClient.Builder(server.instanceName).build().apps
            .createApp("TortaFen", callbackUrl, Scope(Scope.Name.ALL)).executeAndGetValue()
        val clientInfo = MstInstanceClientRegistryInfo(server.instanceName, app.clientId, app.clientSecret)
        val code = server.authorize(app.clientId)

        MastodonOAuthProcessor.processOAuthCallback(code, MastodonOAuthContext(clientInfo, ""), MyLogger("test"))

        val account = AccountRepositoryImpl().getAccounts().single() as MastodonAccount
        assertEquals(server.me.id, account.accountId.rawValue)
        assertEquals(server.me.username, account.screenNameWIN.screenName.rawValue)
        assertEquals(server.instanceName, account.screenNameWIN.instanceName.rawValue)
        assertTrue(account.accessToken in server.tokens)
        assertEquals(1, notified)
    }
}
