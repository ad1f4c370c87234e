package com.fennoria.pf_fediverse.mst_timeline

import com.fennoria.core_fediverse.listdata.MstConversationListData
import com.fennoria.domain.PaneType
import com.tortafen.showTab
import com.tortafen.startWithAStoredMastodonAccount
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubserver.FediverseServer

/** The Mastodon direct messages tab lists the user's conversations: a direct post that the user got, and the user's answer as its last post. */
@RunWith(RobolectricTestRunner::class)
class MstDirectMessagesPaneTest {
    private val server = FediverseServer().start()

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        stopKoin()
        server.shutdown()
    }

    @Test
    fun theDirectMessagesTabShowsTheConversation() {
        val question = FediverseServer.Status(server.newId(), server.alice, "<p>@tester a secret?</p>", visibility = "direct").also { server.statuses[it.id] = it }
        val answer = FediverseServer.Status(server.newId(), server.me, "<p>@alice yes</p>", visibility = "direct", inReplyToId = question.id).also { server.statuses[it.id] = it }
        val activity = startWithAStoredMastodonAccount(server)

        val shown = activity.showTab(PaneType.MST_DM_THREAD_LIST) { fragments ->
            fragments.filterIsInstance<MstTimelineFragment2>().filter { it.paneType == PaneType.MST_DM_THREAD_LIST }
                .flatMap { it.viewModel.uiState.value.items.filterIsInstance<MstConversationListData>() }.ifEmpty { null }
        }
        // One conversation, with Alice, whose last post is the answer.
        assertEquals(listOf(listOf("alice") to answer.id), shown.map { row -> row.conversation!!.let { it.accounts.map { a -> a.acct } to it.lastStatus!!.id } })
    }
}
