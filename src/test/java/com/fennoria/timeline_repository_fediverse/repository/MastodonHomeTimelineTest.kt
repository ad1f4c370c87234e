package com.fennoria.timeline_repository_fediverse.repository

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
import com.fennoria.core_fediverse.LastMastodonRequestDelegate
import com.fennoria.core_fediverse.MstInstanceClientRegistryInfo
import com.fennoria.core_fediverse.listdata.MstStatusListData
import com.fennoria.db_api.AndroidDatabaseRepository
import com.fennoria.db_api.DatabaseRepository
import com.fennoria.db_api.RawDataRepository
import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_impl.AndroidDatabaseRepositoryImpl
import com.fennoria.db_impl.DatabaseProvider
import com.fennoria.db_impl.DatabaseRepositoryImpl
import com.fennoria.db_impl.RawDataRepositoryImpl
import com.fennoria.domain.PaneType
import com.fennoria.domain_fediverse.MstPager
import com.fennoria.login_fediverse.mastodon.MastodonOAuthContext
import com.fennoria.login_fediverse.mastodon.MastodonOAuthProcessor
import com.fennoria.ui_core.PaneInfoImpl
import jp.quasatro.util.MyContext
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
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
import torvanix.api.Range
import torvanix.api.Scope

/** A Mastodon home tab: the account's home timeline is fetched and merged into the tab's list. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MastodonHomeTimelineTest {
    private val server = FediverseServer().start()

    @After
    fun tearDown() {
        DatabaseProvider.clearForTesting()
        stopKoin()
        server.shutdown()
    }

    @Test
    fun theHomeTimelineIsFetchedIntoTheTab() = runBlocking {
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
                factory<AndroidDatabaseRepository> { (logger: MyLogger) -> AndroidDatabaseRepositoryImpl(logger) }
                factory<RawDataRepository> { (logger: MyLogger) -> RawDataRepositoryImpl(logger) }
                factory<DatabaseRepository> { (logger: MyLogger) -> DatabaseRepositoryImpl(logger) }
            })
        }
        val logger = MyLogger("test")
        val app = MastodonClient.Builder(server.instanceName).build().apps
            .createApp("TortaFen", FlavorConstantsImpl().mastodonCallbackUrl, Scope(Scope.Name.ALL)).executeAndGetValue()
        MastodonOAuthProcessor.processOAuthCallback(
            server.authorize(app.clientId),
            MastodonOAuthContext(MstInstanceClientRegistryInfo(server.instanceName, app.clientId, app.clientSecret), ""),
            logger,
        )
        val account = AccountRepositoryImpl().getAccounts().single()
        val status = FediverseServer.Status(server.newId(), server.me, "hello home")
        server.statuses[status.id] = status

        val tabList = mutableListOf<ListData>()
        // the tab's cache is saved in the background (its MST_PAGER rows need the app's ServiceFunctionProvider,
        // which is not in the build yet), so this scope only hears of that save
        val saveScope = CoroutineScope(SupervisorJob() + CoroutineExceptionHandler { _, _ -> })
        val result = MastodonTimelineRepository(logger, LastMastodonRequestDelegate(logger), saveScope)
            .fetchAsync(PaneInfoImpl(PaneType.MST_HOME_TIMELINE), MstPager(Range()), account.accountIdWIN, tabList)

        // the newest post comes first, and the tab holds each fetched status in the order fetched
        assertEquals(status.id, result.newTweets.first().id)
        assertEquals(result.newTweets.map { it.id }, tabList.filterIsInstance<MstStatusListData>().map { it.id })
    }
}
