package com.fennoria.pf_fediverse.mky_timeline

import com.fennoria.FennoRia
import com.fennoria.core_fediverse.listdata.MkyNoteListData
import com.fennoria.domain.PaneType
import com.tortafen.allFragments
import com.tortafen.idleUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.FediverseServer

/** A note of the Misskey home pane is opened: the program opens its conversation pane, which shows the thread around it. */
@RunWith(RobolectricTestRunner::class)
class MkyConversationPaneTest {
    private val server = FediverseServer().start()

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        stopKoin()
        server.shutdown()
    }

    @Test
    fun anOpenedNoteShowsItsThread() {
        val question = server.postMisskeyNote(server.alice, "a question")
        val answer = server.postMisskeyNote(server.alice, "the answer", replyId = question)
        val thanks = server.postMisskeyNote(server.me, "thanks", replyId = answer)
        val activity = startWithAStoredMisskeyAccount(server)
        activity.viewModel.setCurrentTab(activity.viewModel.deckValue.indexOfFirst { it.type == PaneType.MKY_HOME_TIMELINE })
        val (home, note) = idleUntil("home pane with the note") {
            activity.allFragments().filterIsInstance<MkyTimelineFragment2>().firstOrNull { it.paneType == PaneType.MKY_HOME_TIMELINE }?.viewModel
                ?.let { model -> model.uiState.value.items.filterIsInstance<MkyNoteListData>().firstNotNullOfOrNull { it.note?.takeIf { n -> n.id == answer } }?.let { model to it } }
        }

        // A tap on the note's conversation area asks the main screen for the note's conversation pane.
        home.listener.onClickConversation(note)
        val intent = idleUntil("conversation screen") { shadowOf(activity).nextStartedActivity }
        val conversation = Robolectric.buildActivity(FennoRia::class.java, intent).setup().get()
        val thread = idleUntil("thread") {
            conversation.allFragments().filterIsInstance<MkyTimelineFragment2>().firstOrNull { it.paneType == PaneType.MKY_CONVERSATION }
                ?.viewModel?.uiState?.value?.items?.filterIsInstance<MkyNoteListData>()?.map { it.note?.id }?.takeIf { it.size == 3 }
        }
        // The note, with the note it answers above it and the reply to it below.
        assertEquals(listOf(question, answer, thanks), thread)

        // Opened from the reply, the two notes above it that the home pane holds run down to it from the oldest.
        home.listener.onClickConversation(idleUntil("the reply on the home pane") { home.lookupNoteInCurrentItems(thanks) })
        val replyIntent = idleUntil("conversation screen of the reply") { shadowOf(activity).nextStartedActivity }
        val replyConversation = Robolectric.buildActivity(FennoRia::class.java, replyIntent).setup().get()
        val replyThread = idleUntil("thread of the reply") {
            replyConversation.allFragments().filterIsInstance<MkyTimelineFragment2>().firstOrNull { it.paneType == PaneType.MKY_CONVERSATION }
                ?.viewModel?.uiState?.value?.items?.filterIsInstance<MkyNoteListData>()?.map { it.note?.id }?.takeIf { it.size == 3 }
        }
        assertEquals(listOf(question, answer, thanks), replyThread)
    }
}
