package com.fennoria.pf_fediverse.mky_timeline

import com.fennoria.domain.PaneType
import com.fennoria.publish_mky.MisskeyPublishActivity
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
 * A note of the Misskey home pane is replied to: its Reply button opens the Misskey publish screen for a reply to
 * the note, with the author's mention, and the screen's send (and its preview's Publish) posts the reply.
 */
@RunWith(RobolectricTestRunner::class)
class MkyReplyTest {
    private val server = FediverseServer().start()

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        stopKoin()
        server.shutdown()
    }

    @Test
    fun theReplyButtonPostsAReplyToTheNote() {
        val note = server.postMisskeyNote(server.alice, "A note to reply to")
        val activity = startWithAStoredMisskeyAccount(server)
        activity.openPane<MkyTimelineFragment2>(PaneType.MKY_HOME_TIMELINE)
        idleUntil { "A note to reply to" in shownTexts() }

        tap("Reply")
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(MisskeyPublishActivity::class.java.name, intent.component!!.className)
        showMisskeyReplyScreen(intent)
        // The publish screen shows the note that it replies to.
        assertTrue(idleUntil { "Reply to post" in shownTexts() && shownTexts().count { it == "A note to reply to" } == 2 })
        tap("Publish title reply")
        tap("Publish")

        // The server holds the reply, which mentions the note's author.
        assertTrue(idleUntil { serverTimeline(server).any { it.replyId == note && it.text == "@alice " && it.userId == server.me.id } })
    }
}
