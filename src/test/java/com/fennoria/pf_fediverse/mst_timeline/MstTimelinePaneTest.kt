package com.fennoria.pf_fediverse.mst_timeline

import android.os.Looper
import com.fennoria.core.config.TPConfig2
import com.fennoria.core.config.getTweetGetCount
import com.fennoria.core_fediverse.listdata.MstStatusListData
import com.fennoria.domain.PaneType
import com.tortafen.allFragments
import com.tortafen.idleUntil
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

/** The Mastodon home pane, as the program opens it for a signed-in account, loads the server's home timeline, and a reload joins the new posts to it. */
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
        val older = FediverseServer.Status(server.newId(), server.alice, "<p>an older post</p>").also { server.statuses[it.id] = it }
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

        // A reload that brings a full page of new posts asks for one more, which reaches the post on top: no gap row is left.
        val pane = activity.allFragments().filterIsInstance<MstTimelineFragment2>().first { it.paneInfo.type == PaneType.MST_HOME_TIMELINE }
        idleUntil("the first load's end") { true.takeIf { !pane.viewModel.isRefreshing.value } }
        val newPosts = List(TPConfig2.getTweetGetCount()) { FediverseServer.Status(server.newId(), server.alice, "<p>new $it</p>").also { s -> server.statuses[s.id] = s } }
        pane.doReload()
        val expected = newPosts.reversed().map { it.id } + post.id + older.id
        assertEquals(expected, idleUntil("the new posts") {
            pane.viewModel.uiState.value.items.take(expected.size).map { (it as? MstStatusListData)?.id }.takeIf { newPosts.last().id in it }
        })
    }
}
