package com.fennoria.pf_fediverse.mky_timeline

import com.fennoria.core_fediverse.listdata.MkyNoteListData
import com.fennoria.domain.PaneType
import com.fennoria.pf_fediverse.mky_profile.MkyProfileFragment2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubserver.FediverseServer

/** The Misskey profile pane shows the user's profile, and the user's notes pane beside it the user's notes. */
@RunWith(RobolectricTestRunner::class)
class MkyProfilePaneTest {
    private val server = FediverseServer().start()

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        stopKoin()
        server.shutdown()
    }

    @Test
    fun theProfilePaneShowsTheUserAndTheNotesPaneTheNotes() {
        server.me.note = "Tests things for a living"
        server.postMisskeyNote(server.me, "My first Misskey note")
        server.postMisskeyNote(server.alice, "Not a note of mine")
        val activity = startWithAStoredMisskeyAccount(server)

        activity.openPane<MkyProfileFragment2>(PaneType.MKY_PROFILE)
        assertTrue(idleUntil { "Tests things for a living" in shownTexts() && "1 Posts" in shownTexts() })

        val notes = activity.openPane<MkyTimelineFragment2>(PaneType.MKY_USER_NOTES)
        // Only the user's own notes: the pane beside it (home) shows the other user's, and this one too.
        val shown = { notes.viewModel.uiState.value.items.filterIsInstance<MkyNoteListData>().map { it.note?.text } }
        assertTrue(idleUntil { shown().isNotEmpty() })
        assertEquals(listOf("My first Misskey note"), shown())
    }
}
