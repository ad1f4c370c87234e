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
import com.fennoria.db_api.listdata.SimpleLabelListData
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

/** Misskey tabs. The home tab: the account's home timeline is fetched from the server and merged into the tab's list. */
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

    private val token = "misskey-token"
    private val saveScope = CoroutineScope(SupervisorJob() + CoroutineExceptionHandler { _, _ -> })

    /** Starts the program's Koin parts that the repositories use and stores a Misskey account of the server. */
    private fun login(): MisskeyAccount {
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
        server.tokens.add(token)
        val account = MisskeyAccount(
            accountId = AccountId(server.me.id),
            screenNameWIN = ScreenNameWIN(ScreenName(server.me.username), InstanceName(server.instanceName)),
            accountColor = null, accountAlias = null, accessToken = token, clientSecret = "",
        )
        AccountRepositoryImpl().addNewAccount(account)
        return account
    }

    private fun post(text: String) = Misskey(server.instanceName, token).notes().create(NotesCreateRequest.builder().text(text).build()).get().createdNote

    @Test
    fun theHomeTimelineIsFetchedIntoTheTab() = runBlocking {
        val account = login()
        val older = post("first")
        val newer = post("second")

        val tabList = mutableListOf<ListData>()
        val result = MisskeyTimelineRepository(MyLogger("test"), LastMisskeyRequestDelegate(MyLogger("test")), saveScope)
            .fetchAsync(PaneInfoImpl(PaneType.MKY_HOME_TIMELINE), MkyPager(20), account.accountIdWIN, tabList)

        // newest first, and the tab holds each fetched note
        assertEquals(listOf(newer.id, older.id), result.newTweets.map { it.id })
        assertEquals(2, tabList.filterIsInstance<MkyNoteListData>().size)
    }

    /** A Misskey search tab: words go to note search, a URL to ap/show, and an unknown URL shows a "Not Found" row. */
    @Test
    fun theSearchTabFindsNotesByWordOrUrl() = runBlocking {
        val account = login()
        val hit = post("hello world")
        val other = post("something else")
        val repository = MisskeySearchRepository(MyLogger("test"), LastMisskeyRequestDelegate(MyLogger("test")), saveScope)
        suspend fun search(query: String) = mutableListOf<ListData>().also {
            repository.fetchAsync(PaneInfoImpl(PaneType.MKY_SEARCH), account.accountIdWIN, query, MkyPager(20), it)
        }

        assertEquals(listOf(hit.id), search("hello").filterIsInstance<MkyNoteListData>().map { it.id })
        assertEquals(listOf(other.id), search("${server.baseUrl}/notes/${other.id}").filterIsInstance<MkyNoteListData>().map { it.id })
        assertEquals(listOf("Not Found"), search("${server.baseUrl}/notes/none").filterIsInstance<SimpleLabelListData>().map { it.label })
    }
}
