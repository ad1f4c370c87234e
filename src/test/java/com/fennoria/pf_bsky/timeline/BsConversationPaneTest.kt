/*
 * Writes carol's reply as a raw post record whose reply root and parent both point at bob's post,
 * making it a direct answer one level deep. Alice follows only bob, so her home pane shows the
 * question alone. The test opens that post's conversation and checks that the thread lists the
 * question followed by the reply.
 */
package com.fennoria.pf_bsky.timeline

import bsky_server.BlueskyServer
import com.fennoria.domain.PaneType
import com.tortafen.bsTimelinePane
import com.tortafen.idleUntil
import com.tortafen.shownPosts
import com.tortafen.startTheNextScreen
import com.tortafen.startTheProgram
import com.tortafen.storeABlueskyAccount
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** Tapping a post's conversation in the home pane opens its thread in a pane of its own, with the replies under it. */
@RunWith(RobolectricTestRunner::class)
class BsConversationPaneTest {
    private val server = BlueskyServer().start()

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        stopKoin()
        server.shutdown()
    }

    @Test
    fun theConversationPaneShowsThePostAndItsReply() {
        val alice = server.createAccount("alice.bsky.social", "secret")
        val bob = server.createAccount("bob.bsky.social", "secret")
        val carol = server.createAccount("carol.bsky.social", "secret")
        server.follow(alice, bob)
        val question = server.post(bob, "what is new?")
        // Root and parent are the same reference because the reply answers the top post directly,
        // not another reply.
        val reply = server.putRecord(carol, "app.bsky.feed.post", null, buildJsonObject {
            put("\$type", "app.bsky.feed.post"); put("text", "all of it"); put("createdAt", "2026-01-01T00:00:00.000Z")
            putJsonObject("reply") {
                putJsonObject("root") { put("uri", question.uri); put("cid", question.cid) }
                putJsonObject("parent") { put("uri", question.uri); put("cid", question.cid) }
            }
        })
        storeABlueskyAccount(server, "alice.bsky.social")
        // Keeps the activity together with the home pane, because startTheNextScreen needs that
        // activity later.
        val home = startTheProgram().let { it to it.bsTimelinePane(PaneType.BS_HOME_TIMELINE) }
        idleUntil { home.second.shownPosts().isNotEmpty() }

        // single() also checks that carol's reply is not in alice's home pane, since she does not
        // follow carol.
        home.second.viewModel.listener.onClickConversation(home.second.shownPosts().single())
        val conversation = startTheNextScreen(home.first).bsTimelinePane(PaneType.BS_CONVERSATION)
        // Waits for two rows so that the reply has loaded under the question.
        idleUntil { conversation.shownPosts().size >= 2 }

        assertEquals(listOf(question.uri, reply.uri), conversation.shownPosts().map { it.post.uri })
    }
}
