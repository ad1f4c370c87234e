/*
 * Each test starts a fresh stub server, opens the stored Mastodon account, and finds its post in
 * the home pane through the pane's view model. It then drives the bookmark button through the
 * pane's listener, confirms the dialog that appears, and waits for the server's bookmark set to
 * change. The first test also reloads the bookmarks pane to see the post there.
 */
package com.fennoria.pf_fediverse.mst_timeline

import com.fennoria.core_fediverse.listdata.MstStatusListData
import com.fennoria.domain.PaneType
import com.tortafen.allFragments
import com.tortafen.idleUntil
import com.tortafen.showTab
import com.tortafen.startWithAStoredMastodonAccount
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubserver.FediverseServer

/** A post bookmarked with the home pane's bookmark button shows in the bookmarks pane. */
@RunWith(RobolectricTestRunner::class)
class MstBookmarkTest {
    /**
     * Created with each test instance, so every test gets its own server and its own statuses and
     * bookmarks.
     */
    private val server = FediverseServer().start()

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        // Koin's global context is stopped so that the next test's startup can start it again.
        stopKoin()
        server.shutdown()
    }

    @Test
    fun aBookmarkedPostShowsInTheBookmarksPane() {
        // The post goes into the server's statuses map before the activity starts, so the home
        // pane's first load already returns it.
        val post = FediverseServer.Status(server.newId(), server.alice, "<p>keep me</p>").also { server.statuses[it.id] = it }
        val activity = startWithAStoredMastodonAccount(server)
        activity.viewModel.setCurrentTab(activity.viewModel.deckValue.indexOfFirst { it.type == PaneType.MST_HOME_TIMELINE })
        // Waits until the home pane's fragment exists and its loaded items contain the post, then
        // keeps only its view model.
        val home = idleUntil("home pane with the post") { pane(activity, PaneType.MST_HOME_TIMELINE)?.takeIf { it.viewModel.lookupStatusInCurrentItems(post.id) != null } }.viewModel

        home.listener.onClickBookmarkButton(home.lookupStatusInCurrentItems(post.id)!!)
        // The bookmark only reaches the server after the confirm dialog's OK, so the test waits
        // for that dialog's state and confirms it.
        idleUntil("bookmark confirm dialog") { home.uiState.value.confirmDialogWithAccountSelectionState }.onConfirmClick()
        // The block stays null, so the wait continues, until the server's bookmark set holds the
        // post's id.
        idleUntil("bookmark on the server") { post.id.takeIf { it in server.bookmarks } }

        // The bookmarks tab, chosen and pulled to refresh, holds the post.
        activity.viewModel.setCurrentTab(activity.viewModel.deckValue.indexOfFirst { it.type == PaneType.MST_BOOKMARK })
        // A pull to refresh while the pane is still loading is ignored, so it is pulled once that load has ended.
        val bookmarks = idleUntil("bookmarks pane") { pane(activity, PaneType.MST_BOOKMARK)?.takeIf { !it.viewModel.isRefreshing.value } }
        bookmarks.doReload()
        // ifEmpty turns an empty list into null, so the wait lasts until at least one status row
        // is loaded. The assertion then demands exactly that one post.
        assertEquals(listOf(post.id), idleUntil("bookmarked post") {
            bookmarks.viewModel.uiState.value.items.filterIsInstance<MstStatusListData>().map { it.id }.ifEmpty { null }
        })
    }

    /**
     * Returns null while no timeline fragment of that type exists yet, which lets the waits above
     * retry.
     */
    private fun pane(activity: com.fennoria.FennoRia, type: PaneType) =
        activity.allFragments().filterIsInstance<MstTimelineFragment2>().firstOrNull { it.paneType == type }
}

/** The bookmark button of a boost whose post is bookmarked offers to remove the bookmark, and removes it on the server. */
@RunWith(RobolectricTestRunner::class)
class MstBookmarkOfABoostTest {
    private val server = FediverseServer().start()

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        stopKoin()
        server.shutdown()
    }

    @Test
    fun theBookmarkOfABoostedPostIsRemoved() {
        val post = FediverseServer.Status(server.newId(), server.me, "<p>keep me</p>").also { server.statuses[it.id] = it }
        // The post, written by the user, is bookmarked on the server before startup; the boost
        // below wraps it with empty text of its own.
        server.bookmarks.add(post.id)
        val boost = FediverseServer.Status(server.newId(), server.alice, "", reblog = post).also { server.statuses[it.id] = it }
        val activity = startWithAStoredMastodonAccount(server)
        val home = activity.showTab(PaneType.MST_HOME_TIMELINE) { fragments ->
            fragments.filterIsInstance<MstTimelineFragment2>().firstOrNull { it.paneType == PaneType.MST_HOME_TIMELINE }
                ?.takeIf { it.viewModel.lookupStatusInCurrentItems(boost.id) != null }
        }.viewModel

        // The button is pressed on the boost's row, yet the dialog must offer removal, so the
        // bookmarked state is taken from the boosted post.
        home.listener.onClickBookmarkButton(home.lookupStatusInCurrentItems(boost.id)!!)
        val dialog = idleUntil("bookmark confirm dialog") { home.uiState.value.confirmDialogWithAccountSelectionState }
        assertEquals("Remove bookmark", dialog.message)
        dialog.onConfirmClick()
        // The wait is on the boosted post's id, not the boost's.
        idleUntil("bookmark removed on the server") { post.id.takeIf { it !in server.bookmarks } }
    }
}
