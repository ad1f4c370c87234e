package com.fennoria.timeline_repository_fediverse.repository

import com.fennoria.auth_impl.AccountRepositoryImpl
import com.fennoria.core_fediverse.LastMastodonRequestDelegate
import com.fennoria.core_fediverse.listdata.MstStatusListData
import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_impl.DatabaseProvider
import com.fennoria.domain.PaneType
import com.fennoria.domain_fediverse.MstPager
import com.fennoria.ui_core.PaneInfoImpl
import com.tortafen.storeAMastodonAccount
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubserver.FediverseServer
import torvanix.api.Range

/** A Mastodon home tab: the account's home timeline is fetched and merged into the tab's list. */
@RunWith(RobolectricTestRunner::class)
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
        val logger = MyLogger("test")
        storeAMastodonAccount(server)
        val account = AccountRepositoryImpl().getAccounts().single()
        val status = FediverseServer.Status(server.newId(), server.me, "hello home")
        server.statuses[status.id] = status

        val tabList = mutableListOf<ListData>()
        // the tab's records are saved before the fetch returns, through the program's bound ServiceFunctionProvider
        val requestDelegate = LastMastodonRequestDelegate(logger).apply { autoUpdateMode = true }
        val result = MastodonTimelineRepository(logger, requestDelegate, this)
            .fetchAsync(PaneInfoImpl(PaneType.MST_HOME_TIMELINE), MstPager(Range()), account.accountIdWIN, tabList)

        // the newest post comes first, and the tab holds each fetched status in the order fetched
        assertEquals(status.id, result.newTweets.first().id)
        assertEquals(result.newTweets.map { it.id }, tabList.filterIsInstance<MstStatusListData>().map { it.id })
    }
}
