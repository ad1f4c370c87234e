package com.fennoria.pf_fediverse.mky_timeline

import com.fennoria.core_fediverse.listdata.MkyNoteListData
import com.fennoria.domain.PaneType
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubserver.FediverseServer

/** The Misskey search pane finds the notes that hold the words typed into its search area. */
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
    }
}
