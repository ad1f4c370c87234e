package com.fennoria.publish_bsky

import android.widget.ImageButton
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import bsky_server.BlueskyServer
import com.fennoria.domain.BottomToolbarFunction
import com.fennoria.domain.getButtonId
import com.fennoria.shared_core.BottomToolbarConfig
import com.tortafen.labels
import com.tortafen.laidOutComposeNodes
import com.tortafen.nextStartedIntent
import com.tortafen.startTheProgram
import com.tortafen.storeABlueskyAccount
import com.tortafen.touch
import com.tortafen.waitOnMainFor
import com.tortafen.windowRoots
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The new-post button opens the Bluesky publish screen, whose send button is disabled on an empty body. A typed post,
 * linked in the link dialog to the account's earlier post (which the reply section then shows), is published from the
 * preview as that post's reply, and the screen closes.
 */
@RunWith(RobolectricTestRunner::class)
class BsPublishFromScreenTest {
    private val server = BlueskyServer().start()

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        stopKoin()
        server.shutdown()
    }

    /** The nodes of the windows, the topmost first, each laid out (the link dialog makes its list's rows then). */
    private fun nodes() = windowRoots().flatMap { laidOutComposeNodes(it) }

    private fun SemanticsNode.enabled() = generateSequence(this) { it.parent }.none { SemanticsProperties.Disabled in it.config }

    private fun shown(label: String) = nodes().firstOrNull { label in it.labels() }

    /** Taps the first enabled button that shows [label]. */
    private fun tap(label: String) = waitOnMainFor(label) {
        nodes().firstNotNullOfOrNull { node -> generateSequence(node) { it.parent }.firstOrNull { SemanticsActions.OnClick in it.config }?.takeIf { label in node.labels() && node.enabled() } }
    }.config[SemanticsActions.OnClick].action!!.invoke()

    @Test
    fun aTypedPostIsPublishedAsTheReplyOfTheLinkedPost() {
        val alice = server.createAccount("alice.bsky.social", "secret")
        val earlier = server.post(alice, "The oaks are dropping acorns")
        storeABlueskyAccount(server, "alice.bsky.social")
        val main = startTheProgram()
        main.findViewById<ImageButton>(BottomToolbarConfig.buttons.first { it.function == BottomToolbarFunction.NEW_POST }.getButtonId()).performClick()
        val screen = Robolectric.buildActivity(BlueskyPublishActivity::class.java, main.nextStartedIntent()).setup().visible().get()
        // Text is typed once the body has taken the focus, 100 ms after the screen shows (Robolectric lays no window out: a focus
        // request over text typed before it throws in Compose's text field and stops the screen). An empty body can't be sent.
        val body = waitOnMainFor("the focused body") { nodes().firstOrNull { it.config.getOrNull(SemanticsProperties.Focused) == true && SemanticsActions.SetText in it.config } }
        waitOnMainFor("the disabled send button") { nodes().firstOrNull { "Publish title new" in it.labels() && !it.enabled() } }

        body.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Acorns everywhere this week"))
        tap("More")
        tap("More menu link to other post")
        // The dialog lists the account's posts; a row takes a finger's tap (a gesture, not a click).
        val dialog = waitOnMainFor("the earlier post in the link dialog") {
            windowRoots().firstOrNull { laidOutComposeNodes(it).flatMap { n -> n.labels() }.containsAll(listOf("Link to other post", "The oaks are dropping acorns")) }
        }
        touch(dialog, "The oaks are dropping acorns")
        // The dialog closes; the screen's reply section shows the linked post, and the send button is the reply's.
        waitOnMainFor("the reply section") {
            laidOutComposeNodes(screen.window.decorView).flatMap { it.labels() }.takeIf { it.containsAll(listOf("The oaks are dropping acorns", "Publish title reply")) && shown("Link to other post") == null }
        }
        tap("Publish title reply")
        tap("Publish")
        // The dialog shows the posting's progress.
        waitOnMainFor("the progress") { shown("Sending...") }

        val sent = waitOnMainFor("the post on the server") { server.recordsOf(alice, "app.bsky.feed.post").firstOrNull { it.value["text"]?.jsonPrimitive?.content == "Acorns everywhere this week" } }
        assertEquals(earlier.uri, sent.value["reply"]!!.jsonObject["parent"]!!.jsonObject["uri"]!!.jsonPrimitive.content)
        // The dialog tells that the post is sent (after the ad's countdown); closing it closes the screen.
        tap("Close")
        assertTrue(screen.isFinishing)
    }
}
