package com.fennoria.pf_fediverse.mst_timeline

import android.os.Looper
import com.fennoria.core_fediverse.listdata.MstStatusListData
import com.fennoria.domain.PaneType
import com.tortafen.allFragments
import com.tortafen.startWithAStoredMastodonAccount
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.FediverseServer
import java.time.Duration

/** The Mastodon home pane, as the program opens it for a signed-in account, loads the server's home timeline. */
@RunWith(RobolectricTestRunner::class)
class MstTimelinePaneTest {
    private val server = FediverseServer().start()

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        stopKoin()
        server.shutdown()
    }

    @Test
    fun theHomePaneShowsTheServersPosts() {
        val post = FediverseServer.Status(server.newId(), server.alice, "<p>hello from the home timeline</p>")
        server.statuses[post.id] = post
        val activity = startWithAStoredMastodonAccount(server)

        // The account's home tab is chosen, as a tap on its tab does.
        activity.viewModel.setCurrentTab(activity.viewModel.deckValue.indexOfFirst { it.type == PaneType.MST_HOME_TIMELINE })
        var shown = emptyList<String>()
        val deadline = System.currentTimeMillis() + 90_000
        while (shown.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            shown = activity.allFragments().filterIsInstance<MstTimelineFragment2>().filter { it.paneInfo.type == PaneType.MST_HOME_TIMELINE }
                .flatMap { pane -> pane.viewModel.uiState.value.items.filterIsInstance<MstStatusListData>().map { it.id } }
        }
        // The pane holds the home timeline that the server keeps, newest first.
        assertEquals(post.id, shown.first())
    }
}
