package com.fennoria.pf_fediverse.mky_timeline

import androidx.lifecycle.ViewModelProvider
import com.fennoria.domain.PaneType
import com.fennoria.publish_mky.MisskeyPublishActivity
import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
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
        val publish = Robolectric.buildActivity(MisskeyPublishActivity::class.java, intent).setup().get()
        // The publish screen replies to the note: it shows its reply section and loads the note into it (a moment
        // after it shows, after the account's header).
        val model = ViewModelProvider(publish)[MisskeyPublishViewModel::class.java]
        assertTrue(idleUntil { "Reply to post" in shownTexts() && model.uiState.value.replyToPost?.id == note })
        tap("Publish title reply")
        tap("Publish")

        // The server holds the reply, which mentions the note's author.
        assertTrue(idleUntil { serverTimeline(server).any { it.replyId == note && it.text == "@alice " && it.userId == server.me.id } })
    }
}
