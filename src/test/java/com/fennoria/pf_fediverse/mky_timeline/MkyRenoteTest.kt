package com.fennoria.pf_fediverse.mky_timeline

import com.fennoria.domain.PaneType
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubserver.FediverseServer

/** A note of the Misskey home pane is renoted with the pane's Renote button and the confirmation that it asks for. */
@RunWith(RobolectricTestRunner::class)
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
        activity.openPane<MkyTimelineFragment2>(PaneType.MKY_HOME_TIMELINE)
        idleUntil { "A note to renote" in shownTexts() }

        tap("Renote")
        tap("OK")

        // The server holds the user's renote of the note.
        assertTrue(idleUntil { serverTimeline(server).any { it.userId == server.me.id && it.renoteId == note && it.text == null } })
    }
}
