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
import com.fennoria.core_fediverse.LastMisskeyRequestDelegate
import com.fennoria.core_fediverse.listdata.MkyNoteListData
import com.fennoria.db_api.AndroidDatabaseRepository
import com.fennoria.db_api.DatabaseRepository
import com.fennoria.db_api.RawDataRepository
import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_impl.AndroidDatabaseRepositoryImpl
import com.fennoria.db_impl.DatabaseProvider
import com.fennoria.db_impl.DatabaseRepositoryImpl
import com.fennoria.db_impl.RawDataRepositoryImpl
import com.fennoria.domain.AccountId
import com.fennoria.domain.InstanceName
import com.fennoria.domain.MisskeyAccount
import com.fennoria.domain.PaneType
import com.fennoria.domain.ScreenName
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain_fediverse.MkyPager
import com.fennoria.ui_core.PaneInfoImpl
import jp.quasatro.util.MyContext
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import misskey4j.Misskey
import misskey4j.api.request.notes.NotesCreateRequest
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

/** A Misskey home tab: the account's home timeline is fetched from the server and merged into the tab's list. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MisskeyHomeTimelineTest {
    private val server = FediverseServer().start()

    @After
    fun tearDown() {
        System.clearProperty("fediverse.server")
        DatabaseProvider.clearForTesting()
        stopKoin()
        server.shutdown()
    }

    @Test
    fun theHomeTimelineIsFetchedIntoTheTab() = runBlocking {
        MyContext.setContext(RuntimeEnvironment.getApplication())
        System.setProperty("fediverse.server", server.baseUrl)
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
        val token = "misskey-token"
        server.tokens.add(token)
        val account = MisskeyAccount(
            accountId = AccountId(server.me.id),
            screenNameWIN = ScreenNameWIN(ScreenName(server.me.username), InstanceName(server.instanceName)),
            accountColor = null, accountAlias = null, accessToken = token, clientSecret = "",
        )
        AccountRepositoryImpl().addNewAccount(account)
        val older = Misskey(server.instanceName, token).notes().create(NotesCreateRequest.builder().text("first").build()).get()
        val newer = Misskey(server.instanceName, token).notes().create(NotesCreateRequest.builder().text("second").build()).get()

        val tabList = mutableListOf<ListData>()
        val saveScope = CoroutineScope(SupervisorJob() + CoroutineExceptionHandler { _, _ -> })
        val result = MisskeyTimelineRepository(MyLogger("test"), LastMisskeyRequestDelegate(MyLogger("test")), saveScope)
            .fetchAsync(PaneInfoImpl(PaneType.MKY_HOME_TIMELINE), MkyPager(20), account.accountIdWIN, tabList)

        // newest first, and the tab holds each fetched note
        assertEquals(listOf(newer.createdNote.id, older.createdNote.id), result.newTweets.map { it.id })
        assertEquals(2, tabList.filterIsInstance<MkyNoteListData>().size)
    }
}
