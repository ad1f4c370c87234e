package com.fennoria.pf_fediverse.mky_timeline

import com.fennoria.domain.PaneType
import misskey4j.Misskey
import misskey4j.api.request.notes.IFavoritesRequest
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubserver.FediverseServer

/** A note of the Misskey home pane is favourited with the pane's Favorite button and the confirmation that it asks for. */
@RunWith(RobolectricTestRunner::class)
class MkyFavoriteTest {
    private val server = FediverseServer().start()

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        stopKoin()
        server.shutdown()
    }

    @Test
    fun theFavoriteButtonFavoritesTheNote() {
        val note = server.postMisskeyNote(server.alice, "A note to keep")
        val activity = startWithAStoredMisskeyAccount(server)
        activity.openPane<MkyTimelineFragment2>(PaneType.MKY_HOME_TIMELINE)
        idleUntil { "A note to keep" in shownTexts() }

        tap("Favorite")
        tap("OK")

        // The server holds the note among the user's favourites.
        val favorites = { Misskey(server.instanceName, "misskey-token").accounts().iFavorites(IFavoritesRequest()).get().map { it.noteId } }
        assertTrue(idleUntil { favorites() == listOf(note) })
    }
}
