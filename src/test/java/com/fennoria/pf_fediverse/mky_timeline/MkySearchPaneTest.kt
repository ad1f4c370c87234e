package com.fennoria.pf_fediverse.mky_timeline

import com.fennoria.core_fediverse.listdata.MkyNoteListData
import com.fennoria.core_fediverse.listdata.MkyUserListData
import com.fennoria.domain.PaneType
import com.fennoria.public_resource.R
import com.tortafen.clickInTheDialog
import com.tortafen.startTheNextScreen
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubserver.FediverseServer

/** The Misskey search pane finds the notes that hold the words typed into its search area, and the Other menu's user search the users. */
@RunWith(RobolectricTestRunner::class)
class MkySearchPaneTest {
    private val server = FediverseServer().start()

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        stopKoin()
        server.shutdown()
    }

    private fun notes(pane: MkyTimelineFragment2) =
        pane.viewModel.uiState.value.items.filterIsInstance<MkyNoteListData>().map { it.note?.text }

    @Test
    fun theSearchPaneShowsTheNotesFound() {
        server.postMisskeyNote(server.alice, "Tea in the garden")
        server.postMisskeyNote(server.alice, "Coffee at noon")
        val activity = startWithAStoredMisskeyAccount(server)

        val pane = activity.openPane<MkyTimelineFragment2>(PaneType.MKY_SEARCH)
        idleUntil { "Search" in shownTexts() }

        // The words go into the search area, as the keyboard types them, and its Search button runs the search.
        type("Tea")
        tap("Search")

        // The pane holds the notes that the server found for the words, and shows them.
        assertTrue(idleUntil { notes(pane) == listOf("Tea in the garden") })
        // The screen draws them on its next frame.
        assertTrue(idleUntil { "Tea in the garden" in shownTexts() })

        // Other, "Search user" opens the user search with the words of the search area, and its Search button (the
        // screen before it has one too, so the test presses it through the pane's listener) finds the users.
        type("Ali")
        activity.binding.drawerLayoutArea.bottomToolbarLayout.menuButton.performClick()
        clickInTheDialog(activity.getString(R.string.another_menu))
        clickInTheDialog(activity.getString(R.string.menu_search_user))
        val users = startTheNextScreen(activity).openPane<MkyTimelineFragment2>(PaneType.MKY_SEARCH_USER).viewModel
        assertTrue(idleUntil { users.searchText.value == "Ali" })
        users.listener.onClickSearchButton(users.searchText.value)
        assertTrue(idleUntil { users.uiState.value.items.filterIsInstance<MkyUserListData>().map { it.user.username } == listOf("alice") })
    }
}
