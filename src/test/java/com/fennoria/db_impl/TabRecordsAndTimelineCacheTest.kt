package com.fennoria.db_impl

import com.fennoria.core_fediverse.listdata.MstStatusListData
import com.fennoria.domain.PaneType
import com.fennoria.FennoRia
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineFragment2
import com.tortafen.showTab
import com.tortafen.startTheProgram
import com.tortafen.startWithAStoredMastodonAccount
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubserver.FediverseServer

/**
 * The home pane's rows are written to the tab records and the timeline cache, and the next start shows them from
 * there before the server is asked (in a JVM of its own: Compose keeps the first Koin).
 */
@RunWith(RobolectricTestRunner::class)
class TabRecordsAndTimelineCacheTest {
    private val server = FediverseServer().start()

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        stopKoin()
        server.shutdown()
    }

    private fun FennoRia.homeShows(id: String) = showTab(PaneType.MST_HOME_TIMELINE) { fragments ->
        fragments.filterIsInstance<MstTimelineFragment2>().filter { it.paneInfo.type == PaneType.MST_HOME_TIMELINE }
            .flatMap { pane -> pane.viewModel.uiState.value.items.filterIsInstance<MstStatusListData>().map { it.id } }
            .takeIf { id in it }
    }

    @Test
    fun theNextStartShowsTheHomeRowsFromTheCache() {
        val post = FediverseServer.Status(server.newId(), server.alice, "<p>kept for the next start</p>")
        server.statuses[post.id] = post
        val first = startWithAStoredMastodonAccount(server)
        first.homeShows(post.id)
        first.finish()

        // The server no longer has the post: the next start can only show it from what the first one stored.
        server.statuses.clear()
        startTheProgram().homeShows(post.id)
    }
}
