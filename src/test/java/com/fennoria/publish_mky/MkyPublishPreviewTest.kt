/*
 * Stores a Misskey account whose saved default is public and local-only, opens the home timeline
 * pane and taps Reply on a note. It then opens the started reply intent through
 * showMisskeyReplyScreen and waits on MisskeyPublishViewModel until localOnly is set before asking
 * for the preview. Every step after a tap waits in idleUntil, and tearDown stops Koin and the
 * server so that each test builds them anew.
 */
package com.fennoria.publish_mky

import androidx.lifecycle.ViewModelProvider
import com.fennoria.core.repository.InitialVisibilityRepository
import com.fennoria.core_fediverse.util.MkyVisibilityUtil2
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.PaneType
import com.fennoria.domain_fediverse.MkyVisibilityType
import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineFragment2
import com.fennoria.pf_fediverse.mky_timeline.idleUntil
import com.fennoria.pf_fediverse.mky_timeline.openPane
import com.fennoria.pf_fediverse.mky_timeline.showMisskeyReplyScreen
import com.fennoria.pf_fediverse.mky_timeline.shownTexts
import com.fennoria.pf_fediverse.mky_timeline.startWithAStoredMisskeyAccount
import com.fennoria.pf_fediverse.mky_timeline.tap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.FediverseServer

/** The preview of a Misskey note names what the note is sent with: a local-only note (the account's default) shows its visibility alone. */
@RunWith(RobolectricTestRunner::class)
class MkyPublishPreviewTest {
    private val server = FediverseServer().start()

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        stopKoin()
        server.shutdown()
    }

    @Test
    fun thePreviewShowsTheVisibilityOfALocalOnlyReply() {
        // Puts a note by another user on the server so that the home timeline has one to reply to.
        server.postMisskeyNote(server.alice, "A note to reply to")
        val activity = startWithAStoredMisskeyAccount(server)
        // The account's default, as its initial-visibility setting keeps it: public and local only.
        InitialVisibilityRepository.instance.save(listOf(InitialVisibilityRepository.InitialVisibility(
            AccountIdWIN.of(server.me.id, server.instanceName), MkyVisibilityType.Public.rawValue, true)))
        activity.openPane<MkyTimelineFragment2>(PaneType.MKY_HOME_TIMELINE)
        // The result of this wait is not checked, so if the note never shows, the failure comes
        // from the Reply tap below.
        idleUntil { "A note to reply to" in shownTexts() }

        tap("Reply")
        // The timeline only starts the reply intent; the shadow activity hands it over so that the
        // screen can be built here.
        val publish = showMisskeyReplyScreen(shadowOf(activity).nextStartedActivity)
        // The screen takes the account's default visibility a moment after it shows (after the account's header).
        val model = ViewModelProvider(publish)[MisskeyPublishViewModel::class.java]
        // Tapping Publish before localOnly is true would preview the note without the local-only
        // default, so the preview would not test it.
        assertTrue(idleUntil { "Reply to post" in shownTexts() && model.uiState.value.localOnly })
        tap("Publish title reply")

        val visibility = "Visibility: " + MkyVisibilityUtil2.getVisibilityShortDisplayName(MkyVisibilityType.Public)
        assertTrue(idleUntil { shownTexts().any { it.startsWith(visibility) } })
        // The first wait accepts any text that starts with the label. This equality then requires
        // the whole text to be just "Visibility: " plus the short name, so any extra local-only
        // wording after it fails the test.
        assertEquals(visibility, shownTexts().first { it.startsWith(visibility) })
    }
}
