package com.fennoria.publish_bsky

import androidx.compose.ui.text.input.TextFieldValue
import bsky_server.BlueskyServer
import com.fennoria.domain.PaneType
import com.fennoria.publish_bsky.cmp.post
import com.tortafen.bsTimelinePane
import com.tortafen.idleUntil
import com.tortafen.nextStartedIntent
import com.tortafen.shownPosts
import com.tortafen.startTheProgram
import com.tortafen.storeABlueskyAccount
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A post in the home pane is replied to and quoted through the publish screen that its reply and quote actions open. */
@RunWith(RobolectricTestRunner::class)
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
        storeABlueskyAccount(server, "alice.bsky.social")
        val main = startTheProgram()
        val home = main.bsTimelinePane(PaneType.BS_HOME_TIMELINE)
        idleUntil { home.shownPosts().isNotEmpty() }
        fun postThroughTheOpenedScreen(text: String) {
            val screen = Robolectric.buildActivity(BlueskyPublishActivity::class.java, main.nextStartedIntent()).setup().get()
            val model = screen.blueskyPublishViewModel
            // The screen has taken the account and the post it replies to or quotes from its intent.
            idleUntil { model.uiState.value.let { it.accountIdWIN != null && (it.replyToUri ?: it.quoteUri) != null } }
            model.updateTextFieldValue(TextFieldValue(text))
            model.post {}
            idleUntil { server.recordsOf(alice, "app.bsky.feed.post").any { it.value["text"]?.jsonPrimitive?.content == text } }
        }
        fun sent(text: String) = server.recordsOf(alice, "app.bsky.feed.post").single { it.value["text"]!!.jsonPrimitive.content == text }.value

        home.viewModel.listener.onClickReplyButton(home.shownPosts().single())
        postThroughTheOpenedScreen("all of it")
        home.viewModel.showQuotePost(home.shownPosts().single())
        postThroughTheOpenedScreen("look at this")

        val reply = sent("all of it")["reply"]!!.jsonObject
        assertEquals(original.uri, reply["parent"]!!.jsonObject["uri"]!!.jsonPrimitive.content)
        assertEquals(original.uri, reply["root"]!!.jsonObject["uri"]!!.jsonPrimitive.content)
        assertEquals(original.uri, sent("look at this")["embed"]!!.jsonObject["record"]!!.jsonObject["uri"]!!.jsonPrimitive.content)
    }
}
