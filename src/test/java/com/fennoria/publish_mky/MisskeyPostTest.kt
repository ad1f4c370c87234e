package com.fennoria.publish_mky

import android.widget.ImageButton
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import com.fennoria.domain.BottomToolbarFunction
import com.fennoria.domain.getButtonId
import com.fennoria.pf_fediverse.mky_timeline.serverTimeline
import com.fennoria.pf_fediverse.mky_timeline.shownNodes
import com.fennoria.pf_fediverse.mky_timeline.shownTexts
import com.fennoria.pf_fediverse.mky_timeline.startWithAStoredMisskeyAccount
import com.fennoria.pf_fediverse.mky_timeline.tap
import com.fennoria.pf_fediverse.mky_timeline.type
import com.fennoria.shared_core.BottomToolbarConfig
import com.tortafen.idleUntil
import com.tortafen.labels
import com.tortafen.laidOutComposeNodes
import com.tortafen.touch
import com.tortafen.windowRoots
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.FediverseServer

/**
 * A Misskey note from the new-post button: the screen refuses an empty body and one over the length limit; its more
 * menu links the note to one of the user's notes, which the reply section shows; the text and content warning are sent
 * as a reply to it. The preview's Cancel leaves the screen open, its Publish sends the note and closes the screen.
 */
@RunWith(RobolectricTestRunner::class)
class MisskeyPostTest {
    private val server = FediverseServer().start()

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        stopKoin()
        server.shutdown()
    }

    @Test
    fun aNoteLinkedToAnotherIsSentAsItsReply() {
        val earlier = server.postMisskeyNote(server.me, "My earlier note")
        val activity = startWithAStoredMisskeyAccount(server)
        val newPost = BottomToolbarConfig.buttons.first { it.function == BottomToolbarFunction.NEW_POST }
        activity.findViewById<ImageButton>(newPost.getButtonId()).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(MisskeyPublishActivity::class.java.name, intent.component!!.className)
        val screen = Robolectric.buildActivity(MisskeyPublishActivity::class.java, intent).setup().visible().get()

        // An empty body is refused before anything is sent, and the screen says why.
        tap("Publish title new post")
        assertTrue(idleUntil { "Publish empty body" in shownTexts() })
        // A body over the 3000-character limit is refused too, and the snackbar says it is too long.
        type("a".repeat(3001))
        assertTrue(idleUntil { "-1" in shownTexts() })
        tap("Publish title new post")
        assertTrue(idleUntil { "V too long content: 3000" in shownTexts() })

        // The more menu's link dialog lists the user's notes; the one picked is shown as the note's reply target.
        tap("More")
        tap("Link to other post")
        assertTrue(idleUntil { shownTexts().count { it == "My earlier note" } == 2 })
        touch(windowRoots().first { root -> laidOutComposeNodes(root).any { "My earlier note" in it.labels() } }, "My earlier note")
        assertTrue(idleUntil { "Reply to post" in shownTexts() && "My earlier note" in shownTexts() })
        type("hello misskey")
        tap("CW")
        assertTrue(idleUntil { "Write your warning here" in shownTexts() })
        shownNodes().first { "Write your warning here" in it.first }.second.config[SemanticsActions.SetText].action!!(AnnotatedString("cw"))
        assertTrue(idleUntil { "Publish title reply" in shownTexts() && "2985" in shownTexts() })

        // The preview's Cancel leaves the screen open; its Publish sends the reply and closes the screen, opening nothing else.
        tap("Publish title reply")
        assertTrue(idleUntil { "Check the post before sending" in shownTexts() })
        tap("Cancel")
        assertTrue(idleUntil { "Check the post before sending" !in shownTexts() })
        assertFalse(screen.isFinishing)
        tap("Publish title reply")
        assertTrue(idleUntil { "Check the post before sending" in shownTexts() })
        tap("Publish")
        assertTrue(idleUntil { screen.isFinishing })
        assertNull(shadowOf(screen).nextStartedActivity)
        val note = serverTimeline(server).first { it.text == "hello misskey" }
        assertEquals(earlier, note.replyId)
        assertEquals("cw", note.cw)
    }
}
