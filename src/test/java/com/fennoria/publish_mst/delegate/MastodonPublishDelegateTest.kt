package com.fennoria.publish_mst.delegate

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
import com.fennoria.core.api.crosspost.PostProgressListener
import com.fennoria.core_fediverse.MstInstanceClientRegistryInfo
import com.fennoria.login_fediverse.mastodon.MastodonOAuthContext
import com.fennoria.login_fediverse.mastodon.MastodonOAuthProcessor
import com.fennoria.publish_mst.model.MastodonPostMetadata
import com.fennoria.publish_mst.model.MastodonPostRequest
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

/** Posting a toot: a logged-in account's text and content warning reach the instance as a new status. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MastodonPublishDelegateTest {
    private val server = FediverseServer().start()

    @After
    fun tearDown() {
        stopKoin()
        server.shutdown()
    }

    @Test
    fun postSendsTheTextAndSpoilerOfTheAccount() = runBlocking {
        MyContext.setContext(RuntimeEnvironment.getApplication())
        startKoin {
            modules(module {
                single<FlavorConstants> { FlavorConstantsImpl() }
                single<AccountRepository> { AccountRepositoryImpl() }
                single<AccountProvider> { AccountProviderImpl() }
                single<EditionDetector> { EditionDetectorImpl() }
                single { FirebaseAnalyticsCompat() }
                single<LoginEventNotifier> {
                    object : LoginEventNotifier {
                        override fun notifyLoginSuccess() {}
                        override fun resetLoginSuccessEvent() {}
                    }
                }
            })
        }
        val app = MastodonClient.Builder(server.instanceName).build().apps
            .createApp("TortaFen", FlavorConstantsImpl().mastodonCallbackUrl, Scope(Scope.Name.ALL)).executeAndGetValue()
        MastodonOAuthProcessor.processOAuthCallback(
            server.authorize(app.clientId),
            MastodonOAuthContext(MstInstanceClientRegistryInfo(server.instanceName, app.clientId, app.clientSecret), ""),
            MyLogger("test"),
        )
        val account = AccountRepositoryImpl().getAccounts().single()
        val listener = object : PostProgressListener {
            override var lastProgressMax = -1
            override suspend fun onProgress(text: String, progress: Int, max: Int) {}
        }
        val metadata = MastodonPostMetadata(spoilerEnabled = true)

        val result = MastodonPublishDelegate(MyLogger("test"))
            .post(MastodonPostRequest("hello <world>", account, emptyList(), metadata, "cw", "key-1"), listener)

        assertTrue(result.success)
        val posted = server.statuses.getValue(result.status!!.id)
        assertEquals("<p>hello &lt;world></p>", posted.text)
        assertEquals("cw", posted.spoilerText)
        assertTrue(posted.sensitive)
    }
}
