package com.fennoria.pf_fediverse.mst_timeline

import com.fennoria.common.util.PrefUtil
import com.fennoria.core.config.TPConfig2
import com.fennoria.core.config.getTweetGetCount
import com.fennoria.core_fediverse.listdata.MstConversationListData
import com.fennoria.core_fediverse.listdata.MstPagerListData
import com.fennoria.domain.PaneType
import com.fennoria.domain.ScrollPosTypeForGapFetch
import com.tortafen.composeNodesOnScreen
import com.tortafen.idleUntil
import com.tortafen.labels
import com.tortafen.laidOutComposeNodes
import com.tortafen.showTab
import com.tortafen.startWithAStoredMastodonAccount
import com.tortafen.tapOnScreen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.FediverseServer

/**
 * The Mastodon direct messages tab shows the user's conversations, each with its other account and its last post: a direct post
 * that the user got and the user's answer to it, and Bob's direct post; a tap on a conversation opens its thread.
 */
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
    fun theDirectMessagesTabShowsTheConversations() {
        val bob = FediverseServer.Account("3", "bob", "Bob").also { server.accounts[it.id] = it }
        val question = FediverseServer.Status(server.newId(), server.alice, "<p>@tester a secret?</p>", visibility = "direct").also { server.statuses[it.id] = it }
        val answer = FediverseServer.Status(server.newId(), server.me, "<p>@alice yes</p>", visibility = "direct", inReplyToId = question.id).also { server.statuses[it.id] = it }
        FediverseServer.Status(server.newId(), bob, "<p>@tester lunch?</p>", visibility = "direct").also { server.statuses[it.id] = it }
        val activity = startWithAStoredMastodonAccount(server)

        val pane = activity.showTab(PaneType.MST_DM_THREAD_LIST) { fragments ->
            fragments.filterIsInstance<MstTimelineFragment2>().firstOrNull { it.paneType == PaneType.MST_DM_THREAD_LIST }
                ?.takeIf { it.viewModel.uiState.value.items.any { item -> item is MstConversationListData } }
        }
        // Bob's conversation, and Alice's with the user's answer as its last post.
        val rows = listOf("Alice", "@alice", "@alice yes", "Bob", "@bob", "@tester lunch?")
        val shown = idleUntil("the conversations on the screen") { laidOutComposeNodes(pane.requireView()).flatMap { it.labels() }.takeIf { "Bob" in it } }
        assertEquals(rows, rows.filter { it in shown })

        // A tap on the conversation with Alice opens the thread of its last post, the answer.
        tapOnScreen("@alice yes")
        val thread = idleUntil("the conversation's thread") { shadowOf(activity).nextStartedActivity }
        assertTrue(""""MST_CONVERSATION".*"STATUS_ID":"${answer.id}"""".toRegex() in thread.getStringExtra("SERIALIZED_PANE_INFO_JSON_1")!!)
    }
}

/**
 * A reload of the direct messages tab that brings a full page of new conversations leaves a gap row above the older
 * conversation; with the setting that asks for the scroll position after each gap, a tap on the gap row asks for it.
 */
@RunWith(RobolectricTestRunner::class)
class MstDirectMessagesGapTest {
    private val server = FediverseServer().start()

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        stopKoin()
        server.shutdown()
    }

    @Test
    fun aTapOnTheGapAboveAConversationAsksForTheScrollPosition() {
        val older = FediverseServer.Status(server.newId(), server.alice, "<p>@tester a secret?</p>", visibility = "direct").also { server.statuses[it.id] = it }
        val activity = startWithAStoredMastodonAccount(server)
        PrefUtil.getSharedPreferences().edit().putString("ScrollPosAfterAcquiredGap", "${ScrollPosTypeForGapFetch.ConfirmEachTime.rawValue}").commit()
        val pane = activity.showTab(PaneType.MST_DM_THREAD_LIST) { fragments ->
            fragments.filterIsInstance<MstTimelineFragment2>().firstOrNull { it.paneType == PaneType.MST_DM_THREAD_LIST }
                ?.takeIf { it.viewModel.uiState.value.items.any { item -> item is MstConversationListData } }
        }
        idleUntil("the first load's end") { true.takeIf { !pane.viewModel.isRefreshing.value } }

        // A full page of new conversations, each a direct post of Bob's: the reload does not reach the older one.
        val bob = FediverseServer.Account("3", "bob", "Bob").also { server.accounts[it.id] = it }
        repeat(TPConfig2.getTweetGetCount()) { FediverseServer.Status(server.newId(), bob, "<p>@tester news $it</p>", visibility = "direct").also { s -> server.statuses[s.id] = s } }
        pane.doReload()
        val gap = idleUntil("the gap row above the older conversation") {
            pane.viewModel.uiState.value.items.zipWithNext().firstOrNull { (row, next) -> row is MstPagerListData && next is MstConversationListData && next.id == older.id }?.first as MstPagerListData?
        }

        pane.viewModel.listener.onClickPager(gap)
        idleUntil("the scroll position dialog") { composeNodesOnScreen().flatMap { it.labels() }.takeIf { "Scroll position" in it } }
    }
}
