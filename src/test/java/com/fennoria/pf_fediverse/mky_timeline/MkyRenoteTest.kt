package com.fennoria.pf_fediverse.mky_timeline

import androidx.compose.ui.platform.AndroidUriHandler
import com.fennoria.domain.PaneType
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.FediverseServer

/**
 * A note of the Misskey home pane is renoted with the pane's Renote button and the confirmation that it asks for; the
 * note's tap menu then lists who renoted it, and the renote is undone.
 */
@RunWith(RobolectricTestRunner::class)
// A screen tall enough for the whole tap menu (Robolectric shows a lazy list's rows that fit it).
@Config(qualifiers = "w411dp-h3000dp")
class MkyRenoteTest {
    private val server = FediverseServer().start()

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        stopKoin()
        server.shutdown()
    }

    @Test
    fun theRenoteButtonRenotesTheNote() {
        val note = server.postMisskeyNote(server.alice, "A note to renote")
        val activity = startWithAStoredMisskeyAccount(server)
        val pane = activity.openPane<MkyTimelineFragment2>(PaneType.MKY_HOME_TIMELINE)
        idleUntil { "A note to renote" in shownTexts() }

        tap("Renote")
        tap("OK")

        // The server holds the user's renote of the note.
        assertTrue(idleUntil { serverTimeline(server).any { it.userId == server.me.id && it.renoteId == note && it.text == null } })

        // Reloaded, the pane holds the renote; "Unrenote" in the renote's tap menu takes it off the server.
        val renote = serverTimeline(server).first { it.renoteId == note }.id
        idleUntil { !pane.viewModel.isRefreshing.value }
        pane.onRefresh()
        val model = pane.viewModel
        assertTrue(idleUntil { model.lookupNoteInCurrentItems(renote) != null })
        // The renoted note counts its renote, and the tap menu's "Renotes(1)" lists who renoted it.
        model.listener.onClickStatus(model.lookupNoteInCurrentItems(renote)!!, 0f, activity, AndroidUriHandler(activity))
        tap("Renotes(1)")
        assertTrue(idleUntil { "Renoted by" in shownTexts() && "Tester" in shownTexts() })
        tap("OK")
        model.listener.onClickStatus(model.lookupNoteInCurrentItems(renote)!!, 0f, activity, AndroidUriHandler(activity))
        tap("Unrenote")
        tap("OK")
        assertTrue(idleUntil { model.lookupNoteInCurrentItems(renote) == null })
        assertTrue(serverTimeline(server).none { it.renoteId == note })
    }
}
