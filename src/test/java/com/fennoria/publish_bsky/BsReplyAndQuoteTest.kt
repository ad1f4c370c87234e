/*
 * Sets up a stub Bluesky server where Alice follows Bob, whose posts include a plain one, a gated
 * one and two quote posts, then drives the home pane as Alice. Row taps are checked through the
 * pane JSON of the intent they start. Reply and quote actions start the publish screen, which
 * postThroughTheOpenedScreen builds from the next started intent, fills and posts. The server's
 * stored records then give the reply's parent and root and the quote's embed. Each test instance
 * starts its own server, which tearDown shuts down after stopping Koin.
 */
package com.fennoria.publish_bsky

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.text.input.TextFieldValue
import bsky_server.BlueskyServer
import com.fennoria.domain.PaneType
import com.fennoria.publish_bsky.cmp.post
import com.tortafen.bsTimelinePane
import com.tortafen.composeNodesOnScreen
import com.tortafen.idleUntil
import com.tortafen.labels
import com.tortafen.nextStartedIntent
import com.tortafen.shownPosts
import com.tortafen.startTheProgram
import com.tortafen.storeABlueskyAccount
import com.tortafen.touch
import com.tortafen.waitOnMainFor
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import org.jetbrains.compose.resources.getString
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import resources.Res
import resources.bsQuote

/**
 * In the home pane, a quoted post's tap opens its conversation and a quoted list's tap opens the list (a tall screen
 * shows both rows); a post is replied to and quoted through the publish screen that its reply and quote actions open;
 * a post whose threadgate lets nobody reply and whose postgate forbids quoting opens no reply screen, and its menu
 * tells of the restriction and offers no quote.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class BsReplyAndQuoteTest {
    private val server = BlueskyServer().start()

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        stopKoin()
        server.shutdown()
    }

    @Test
    fun aReplyAndAQuoteArePostedFromTheHomePane() {
        val alice = server.createAccount("alice.bsky.social", "secret")
        val bob = server.createAccount("bob.bsky.social", "secret")
        server.follow(alice, bob)
        val original = server.post(bob, "what is new?")
        val gated = server.post(bob, "no answers, please")
        // The threadgate is stored under the gated post's own record key, which ties it to that
        // post. An empty allow array leaves no group of accounts that may reply.
        server.putRecord(bob, "app.bsky.feed.threadgate", gated.rkey, buildJsonObject {
            put("\$type", "app.bsky.feed.threadgate"); put("post", gated.uri); put("createdAt", BlueskyServer.now())
            put("allow", buildJsonArray {})
        })
        // A single disableRule in embeddingRules is what keeps the gated post from being quoted.
        server.putRecord(bob, "app.bsky.feed.postgate", gated.rkey, buildJsonObject {
            put("\$type", "app.bsky.feed.postgate"); put("post", gated.uri); put("createdAt", BlueskyServer.now())
            put("embeddingRules", buildJsonArray { add(buildJsonObject { put("\$type", "app.bsky.feed.postgate#disableRule") }) })
        })
        val list = server.putRecord(bob, "app.bsky.graph.list", null, buildJsonObject {
            put("\$type", "app.bsky.graph.list"); put("name", "cat lovers"); put("createdAt", BlueskyServer.now())
        })
        // The embed is a record reference made of the target's uri and cid. The same helper
        // therefore quotes a list record as well as a post.
        fun bobQuotes(text: String, quoted: BlueskyServer.Rec) = server.putRecord(bob, "app.bsky.feed.post", null, buildJsonObject {
            put("\$type", "app.bsky.feed.post"); put("text", text); put("createdAt", BlueskyServer.now())
            put("embed", buildJsonObject {
                put("\$type", "app.bsky.embed.record"); put("record", buildJsonObject { put("uri", quoted.uri); put("cid", quoted.cid) })
            })
        })
        // The list is quoted first, so "read this" is the newest row and sits on top.
        bobQuotes("join my list", list)
        bobQuotes("read this", original)
        storeABlueskyAccount(server, "alice.bsky.social")
        val main = startTheProgram()
        val home = main.bsTimelinePane(PaneType.BS_HOME_TIMELINE)
        // Four rows are expected: original, gated and the two quote posts. The list record is not
        // a post and gets no row.
        idleUntil { home.shownPosts().size == 4 }
        fun openedByATapOn(label: String): String {
            touch(home.requireView(), label)
            // Each tap starts one activity. Only its pane JSON extra is read, and the tests check
            // that the quoted record's uri appears in it.
            return main.nextStartedIntent().getStringExtra("SERIALIZED_PANE_INFO_JSON_1")!!
        }
        // The quoted post (in the newest row, on top) opens its conversation; the quoted list opens the list.
        assertTrue(original.uri in openedByATapOn("what is new?"))
        assertTrue(list.uri in openedByATapOn("cat lovers\nList by @bob.bsky.social\n"))
        // single fails if the home pane shows the post in no row or in more than one.
        fun shown(post: BlueskyServer.Rec) = home.shownPosts().single { it.post.uri == post.uri }
        fun postThroughTheOpenedScreen(text: String) {
            // The helper pops the next started intent, so it must run right after the action that
            // opened the screen.
            val screen = Robolectric.buildActivity(BlueskyPublishActivity::class.java, main.nextStartedIntent()).setup().get()
            val model = screen.blueskyPublishViewModel
            // The screen has taken the account and the post it replies to or quotes from its intent.
            idleUntil { model.uiState.value.let { it.accountIdWIN != null && (it.replyToUri ?: it.quoteUri) != null } }
            model.updateTextFieldValue(TextFieldValue(text))
            model.post {}
            // Posting runs in the background, so the helper waits until the server holds a record
            // with exactly this text.
            idleUntil { server.recordsOf(alice, "app.bsky.feed.post").any { it.value["text"]?.jsonPrimitive?.content == text } }
        }
        fun sent(text: String) = server.recordsOf(alice, "app.bsky.feed.post").single { it.value["text"]!!.jsonPrimitive.content == text }.value

        // The gated post is tapped first. If that tap had started a screen, the helper would have
        // taken its intent, original's intent would remain, and the assertNull below would fail.
        home.viewModel.listener.onClickReplyButton(shown(gated))
        home.viewModel.listener.onClickReplyButton(shown(original))
        postThroughTheOpenedScreen("all of it")
        // The gated post's reply button, tapped first, opened no screen.
        assertNull(shadowOf(main).nextStartedActivity)
        home.viewModel.showQuotePost(shown(original))
        postThroughTheOpenedScreen("look at this")

        val reply = sent("all of it")["reply"]!!.jsonObject
        assertEquals(original.uri, reply["parent"]!!.jsonObject["uri"]!!.jsonPrimitive.content)
        // The original post is top-level, so the reply names it both as parent and as root.
        assertEquals(original.uri, reply["root"]!!.jsonObject["uri"]!!.jsonPrimitive.content)
        assertEquals(original.uri, sent("look at this")["embed"]!!.jsonObject["record"]!!.jsonObject["uri"]!!.jsonPrimitive.content)
        // The tap menu for the gated post is what shows the restriction label and the quote item.
        home.viewModel.showStatusTapMenu(shown(gated))
        waitOnMainFor("the restriction") { composeNodesOnScreen().firstOrNull { "Replies restricted: Disable reply" in it.labels() } }
        val quote = composeNodesOnScreen().first { runBlocking { getString(Res.string.bsQuote) } in it.labels() }
        // The walk goes up through the parents because the Disabled flag may sit on an ancestor of
        // the node that carries the label.
        assertTrue("the quote item is disabled", generateSequence(quote) { it.parent }.any { SemanticsProperties.Disabled in it.config })
    }
}
