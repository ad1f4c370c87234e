package com.fennoria.pf_fediverse.mky_timeline

import com.fennoria.core_fediverse.MkyUtil
import com.fennoria.core_fediverse.listdata.MkyUserReactionListData
import com.fennoria.domain.PaneType
import com.fennoria.public_resource.R
import com.tortafen.clickInTheDialog
import com.tortafen.startTheNextScreen
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import com.tortafen.tapOnScreen
import org.junit.After
import misskey4j.Misskey
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubserver.FediverseServer

/**
 * A reaction is put on a note of the Misskey home pane through the pane's Add Reaction button and its emoji picker; a
 * vote, on another user's poll through the poll's dialog. The reaction's menu then lists who reacted, and the pane of
 * the notes that the user reacted to shows the note.
 */
@RunWith(RobolectricTestRunner::class)
class MkyReactionTest {
    private val server = FediverseServer().start()

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        stopKoin()
        server.shutdown()
    }

    @Test
    fun anEmojiPickedForTheNoteIsItsReaction() {
        val poll = server.postMisskeyPoll(server.alice, "Tea or coffee?", listOf("Tea", "Coffee"))
        val note = server.postMisskeyNote(server.alice, "A note to react to")
        server.misskeyEmojis.add(buildJsonObject { put("name", "blobcat"); put("category", "cats"); put("url", server.baseUrl + "/emojis/blobcat.png") })
        val activity = startWithAStoredMisskeyAccount(server)
        val pane = activity.openPane<MkyTimelineFragment2>(PaneType.MKY_HOME_TIMELINE)
        idleUntil { "A note to react to" in shownTexts() }

        tap("Add Reaction")
        tap("blobcat")

        // The server holds the user's reaction, and the pane's row, reloaded, counts it.
        assertTrue(idleUntil { pane.viewModel.lookupNoteInCurrentItems(note)?.reactions == mapOf(":blobcat:" to 1L) })
        assertEquals(":blobcat:", Misskey(server.instanceName, "misskey-token").notes().show(note).get().myReaction)

        // The poll, tapped, asks for a choice; the vote is counted on the server, and the reloaded row shows it as the user's.
        tap("Tea")
        tapOnScreen("Tea")
        tapOnScreen("Dialog first button")
        assertTrue(idleUntil { pane.viewModel.lookupNoteInCurrentItems(poll)?.poll?.choices?.map { it.isVoted } == listOf(true, false) })
        assertEquals(listOf(1L, 0L), Misskey(server.instanceName, "misskey-token").notes().show(poll).get().poll!!.choices.map { it.votes })

        // A long press on the reaction opens the reaction menu, whose "…" beside the reaction lists who reacted.
        val model = pane.viewModel
        val reacted = model.lookupNoteInCurrentItems(note)!!
        val reaction = MkyUtil.convertToMastodonEmojiReactions(reacted, model.uiState.value.serverEmojiMap).single()
        model.listener.onLongClickEmojiReaction(reacted, reaction)
        assertTrue(idleUntil { "Emoji reaction menu" in shownTexts() })
        model.emojiReactionMenuPresenter.showReactionUsersDialog(reacted, reaction, model)
        assertTrue(idleUntil { "Emoji reaction users" in shownTexts() && "Tester" in shownTexts() })

        // Other, "Show emoji reactions notes" opens the pane of the notes that the user reacted to.
        model.emojiReactionMenuPresenter.dismissReactionUsersDialog()
        model.emojiReactionMenuPresenter.dismissDialog()
        activity.binding.drawerLayoutArea.bottomToolbarLayout.menuButton.performClick()
        clickInTheDialog(activity.getString(R.string.another_menu))
        clickInTheDialog(activity.getString(R.string.menu_show_emoji_reactions_notes))
        val reactions = startTheNextScreen(activity).openPane<MkyTimelineFragment2>(PaneType.MKY_EMOJI_REACTIONS)
        val reactedNotes = { reactions.viewModel.uiState.value.items.filterIsInstance<MkyUserReactionListData>().map { it.userReaction?.note?.text } }
        assertTrue(idleUntil { reactedNotes() == listOf("A note to react to") })
    }
}
