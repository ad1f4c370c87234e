/*
 * Starts the program with a stored Mastodon account on a stub Fediverse server and opens the trend
 * tab. The test then compares the tag names held by the trend fragment's view model with the
 * server's trending tags.
 */
package com.fennoria.pf_fediverse.mst_trend

import com.fennoria.domain.PaneType
import com.tortafen.showTab
import com.tortafen.startWithAStoredMastodonAccount
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubserver.FediverseServer

/** The Mastodon trend pane, as the program opens it from the account's tabs, loads the server's trending tags. */
@RunWith(RobolectricTestRunner::class)
class MstTrendPaneTest {
    private val server = FediverseServer().start()

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        stopKoin()
        server.shutdown()
    }

    @Test
    fun theTrendPaneShowsTheServersTrendingTags() {
        val activity = startWithAStoredMastodonAccount(server)

        // The lambda gives null until an MstTrendFragment exists and holds items. ifEmpty turns an
        // empty list into null, so a list that has not loaded yet does not count as shown.
        val tags = activity.showTab(PaneType.MST_TREND) { fragments ->
            fragments.filterIsInstance<MstTrendFragment>().firstOrNull()?.viewModel?.items?.value?.map { it.name }?.ifEmpty { null }
        }
        assertEquals(server.trendTags, tags)
    }
}
