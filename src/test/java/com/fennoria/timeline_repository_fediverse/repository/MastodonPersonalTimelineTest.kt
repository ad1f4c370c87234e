/*
 * The test stores two statuses with personal visibility on the stub server, created in order so
 * that the older one gets the earlier id. It then fetches a personal-timeline tab with a pager
 * whose max_id is the newer status's id. The result's new posts must be exactly the older one, so
 * the max_id bound leaves out the newer post itself.
 */
package com.fennoria.timeline_repository_fediverse.repository

import com.fennoria.auth_impl.AccountRepositoryImpl
import com.fennoria.core_fediverse.LastMastodonRequestDelegate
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

/** A Fedibird personal-timeline tab: loading older posts fetches the page below the pager's max_id. */
@RunWith(RobolectricTestRunner::class)
class MastodonPersonalTimelineTest {
    private val server = FediverseServer().start()

    /**
     * The database is cleared so that any tab records saved during the fetch do not carry over
     * into another test.
     */
    @After
    fun tearDown() {
        DatabaseProvider.clearForTesting()
        stopKoin()
        server.shutdown()
    }

    @Test
    fun anOlderPageStartsBelowThePagersMaxId() = runBlocking {
        val logger = MyLogger("test")
        storeAMastodonAccount(server)
        val account = AccountRepositoryImpl().getAccounts().single()
        // Both use the "personal" visibility, which matches the timeline the tab asks for.
        val older = FediverseServer.Status(server.newId(), server.me, "older", visibility = "personal")
        val newer = FediverseServer.Status(server.newId(), server.me, "newer", visibility = "personal")
        listOf(older, newer).forEach { server.statuses[it.id] = it }

        val requestDelegate = LastMastodonRequestDelegate(logger).apply { autoUpdateMode = true }
        // The tab list passed in is a fresh empty list, because only the fetched page is checked
        // here, not how it merges into a tab.
        val result = MastodonTimelineRepository(logger, requestDelegate, this).fetchAsync(
            PaneInfoImpl(PaneType.MST_PERSONAL_TIMELINE), MstPager(Range(maxId = newer.id.toLong())),
            account.accountIdWIN, mutableListOf(),
        )

        // the page below the newer post holds only the older one
        assertEquals(listOf(older.id), result.newTweets.map { it.id })
    }
}
