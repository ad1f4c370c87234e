/*
 * Checks the Bluesky notifications pane against a stub server. Bob likes and replies to alice's
 * post through raw records, and the program starts with alice's stored account. The pane's items
 * are read back through the notification cache, then checked for order, authors, the like's
 * subject and the text the drawn rows show. Every wait polls with idleUntil, because the list and
 * the liked post load asynchronously.
 */
package com.fennoria.pf_bsky.notifications

import androidx.compose.ui.semantics.SemanticsActions
import bsky_server.BlueskyServer
import com.fennoria.core_bsky.BsNotificationListData
import com.fennoria.domain.PaneType
import com.fennoria.domain_bsky.BlueskyDBCache
import com.fennoria.pf_fediverse.mky_timeline.shownTexts
import com.tortafen.bsTimelinePane
import com.tortafen.idleUntil
import com.tortafen.labels
import com.tortafen.laidOutComposeNodes
import com.tortafen.startTheProgram
import com.tortafen.storeABlueskyAccount
import com.tortafen.windowRoots
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** The account's notifications pane, a tab of its deck, lists another user's like and reply on the account's post. */
@RunWith(RobolectricTestRunner::class)
class BsNotificationsPaneTest {
    private val server = BlueskyServer().start()

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        stopKoin()
        server.shutdown()
    }

    @Test
    fun theNotificationsPaneShowsALikeAndAReplyOnTheAccountsPost() {
        val alice = server.createAccount("alice.bsky.social", "secret")
        val bob = server.createAccount("bob.bsky.social", "secret")
        val post = server.post(alice, "my post")
        val like = server.putRecord(bob, "app.bsky.feed.like", null, buildJsonObject {
            // The like's createdAt is one second earlier than the reply's, which gives the
            // newest-first order asserted below.
            put("\$type", "app.bsky.feed.like"); put("createdAt", "2026-01-01T00:00:00.000Z")
            putJsonObject("subject") { put("uri", post.uri); put("cid", post.cid) }
        })
        val reply = server.putRecord(bob, "app.bsky.feed.post", null, buildJsonObject {
            put("\$type", "app.bsky.feed.post"); put("text", "nice one"); put("createdAt", "2026-01-01T00:00:01.000Z")
            // Root and parent both point at alice's post, so it is a direct reply to her and is
            // notified with the reason reply.
            putJsonObject("reply") {
                putJsonObject("root") { put("uri", post.uri); put("cid", post.cid) }
                putJsonObject("parent") { put("uri", post.uri); put("cid", post.cid) }
            }
        })
        storeABlueskyAccount(server, "alice.bsky.social")

        val pane = startTheProgram().bsTimelinePane(PaneType.BS_NOTIFICATIONS)
        // Each listed item is looked up by id in BlueskyDBCache.sBsNotificationCache; the !! fails
        // the test if a listed item has no cached entry.
        fun shown() = pane.viewModel.listItems.filterIsInstance<BsNotificationListData>()
            .map { BlueskyDBCache.sBsNotificationCache[it.id]!! }
        // At least two, not exactly two, so the wait ends as soon as both have loaded; the next
        // assertion then requires exactly these two.
        idleUntil { shown().size >= 2 }

        // Newest first: Bob's reply, then his like, each by Bob and about Alice's post.
        assertEquals(listOf(reply.uri to "reply", like.uri to "like"), shown().map { it.uri to it.reason })
        assertEquals(listOf(bob, bob), shown().map { it.author.did })
        assertEquals(listOf(post.uri), shown().filter { it.reason == "like" }.map { it.reasonSubject })
        // The rows draw the reply's text and, in the like's own row (the one with the like's icon), the liked post,
        // which the pane fetches after the list.
        fun likeRowTexts() = windowRoots().flatMap { laidOutComposeNodes(it) }.firstOrNull { "liked your post" in it.labels() }
            ?.let { icon -> generateSequence(icon) { it.parent }.first { SemanticsActions.OnClick in it.config } }
            ?.let { row -> generateSequence(listOf(row)) { it.flatMap { n -> n.children }.ifEmpty { null } }.flatten().flatMap { it.labels() }.toList() }
        // likeRowTexts finds the node labelled "liked your post" and climbs to its nearest
        // ancestor with a click action, taken as the row. It then collects the labels of all
        // descendants, level by level. It stays null until the row is laid out, so the check keeps
        // polling until the liked post has been fetched.
        assertTrue(idleUntil { "nice one" in shownTexts() && likeRowTexts()?.contains("my post") == true })
    }
}
