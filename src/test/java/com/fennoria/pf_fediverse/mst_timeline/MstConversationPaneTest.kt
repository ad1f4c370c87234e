package com.fennoria.pf_fediverse.mst_timeline

import com.fennoria.FennoRia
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.FediverseServer

/** A post of the Mastodon home pane is opened: the program opens its conversation pane, which shows the thread around it. */
@RunWith(RobolectricTestRunner::class)
class MstConversationPaneTest {
    private val server = FediverseServer().start()

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        stopKoin()
        server.shutdown()
    }

    @Test
    fun anOpenedPostShowsItsThread() {
        val question = FediverseServer.Status(server.newId(), server.alice, "<p>a question</p>").also { server.statuses[it.id] = it }
        val answer = FediverseServer.Status(server.newId(), server.alice, "<p>the answer</p>", inReplyToId = question.id).also { server.statuses[it.id] = it }
        val thanks = FediverseServer.Status(server.newId(), server.me, "<p>thanks</p>", inReplyToId = answer.id).also { server.statuses[it.id] = it }
        val activity = startWithAStoredMastodonAccount(server)
        activity.viewModel.setCurrentTab(activity.viewModel.deckValue.indexOfFirst { it.type == PaneType.MST_HOME_TIMELINE })
        val home = idleUntil("home pane with the post") {
            activity.allFragments().filterIsInstance<MstTimelineFragment2>().firstOrNull { it.paneType == PaneType.MST_HOME_TIMELINE }
                ?.viewModel?.takeIf { it.lookupStatusInCurrentItems(answer.id) != null }
        }

        // A tap on the post's conversation area asks the main screen for the post's conversation pane.
        home.listener.onClickConversation(home.lookupStatusInCurrentItems(answer.id)!!)
        val intent = idleUntil("conversation screen") { shadowOf(activity).nextStartedActivity }
        val conversation = Robolectric.buildActivity(FennoRia::class.java, intent).setup().get()
        val thread = idleUntil("thread") {
            conversation.allFragments().filterIsInstance<MstTimelineFragment2>().firstOrNull { it.paneType == PaneType.MST_CONVERSATION }
                ?.viewModel?.uiState?.value?.items?.filterIsInstance<MstStatusListData>()?.map { it.id }?.takeIf { it.size == 3 }
        }
        // The post, with the post it answers above it and the reply to it below.
        assertEquals(listOf(question.id, answer.id, thanks.id), thread)
    }
}

/** A quoted post is opened: its pane shows the post with the posts it answers above it, oldest first, from the posts already loaded. */
@RunWith(RobolectricTestRunner::class)
class MstStatusPaneTest {
    private val server = FediverseServer().start()

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        stopKoin()
        server.shutdown()
    }

    @Test
    fun theAnsweredPostsShowOldestFirst() {
        val question = FediverseServer.Status(server.newId(), server.alice, "<p>a question</p>").also { server.statuses[it.id] = it }
        val followUp = FediverseServer.Status(server.newId(), server.alice, "<p>a follow-up</p>", inReplyToId = question.id).also { server.statuses[it.id] = it }
        val answer = FediverseServer.Status(server.newId(), server.me, "<p>the answer</p>", inReplyToId = followUp.id).also { server.statuses[it.id] = it }
        val activity = startWithAStoredMastodonAccount(server)
        val home = activity.showTab(PaneType.MST_HOME_TIMELINE) { fragments ->
            fragments.filterIsInstance<MstTimelineFragment2>().firstOrNull { it.paneType == PaneType.MST_HOME_TIMELINE }
                ?.viewModel?.takeIf { vm -> listOf(question, followUp, answer).all { vm.lookupStatusInCurrentItems(it.id) != null } }
        }

        // A tap on a quote opens the post's own pane, which asks the server for no thread.
        home.listener.onClickQuote(home.lookupStatusInCurrentItems(answer.id)!!)
        val intent = idleUntil("post screen") { shadowOf(activity).nextStartedActivity }
        val post = Robolectric.buildActivity(FennoRia::class.java, intent).setup().get()
        val shown = idleUntil("post with the posts it answers") {
            post.allFragments().filterIsInstance<MstTimelineFragment2>().firstOrNull { it.paneType == PaneType.MST_CONVERSATION }
                ?.viewModel?.uiState?.value?.items?.filterIsInstance<MstStatusListData>()?.map { it.id }?.takeIf { it.size == 3 }
        }
        assertEquals(listOf(question.id, followUp.id, answer.id), shown)
    }
}
