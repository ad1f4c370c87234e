package com.fennoria.pf_fediverse.mst_timeline

import android.content.DialogInterface
import androidx.compose.ui.platform.AndroidUriHandler
import com.fennoria.domain.PaneType
import com.fennoria.pf_fediverse.mky_timeline.showMastodonPublishScreen
import com.fennoria.pf_fediverse.mky_timeline.shownTexts
import com.fennoria.pf_fediverse.mky_timeline.tap
import com.fennoria.pf_fediverse.mky_timeline.type
import com.fennoria.publish_mst.MastodonPublishActivity
import com.tortafen.idleUntil
import com.tortafen.showTab
import com.tortafen.startWithAStoredMastodonAccount
import com.tortafen.tapOnScreen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import stubserver.FediverseServer

/**
 * The account's own post is deleted and redrafted from its tap menu: gone from the server and the pane, its text in a new
 * post. The publish screen refuses an emptied body, offers the quote approval setting and takes 600 characters (the
 * server states 1000); the preview's Cancel leaves the screen open, its Publish sends the post and closes the screen.
 */
@RunWith(RobolectricTestRunner::class)
class MstDeleteAndRedraftTest {
    private val server = FediverseServer().start()

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        stopKoin()
        server.shutdown()
    }

    @Test
    fun anOwnPostIsDeletedAndRedrafted() {
        val post = FediverseServer.Status(server.newId(), server.me, "<p>say it again</p>").also { server.statuses[it.id] = it }
        val activity = startWithAStoredMastodonAccount(server)
        val model = activity.showTab(PaneType.MST_HOME_TIMELINE) { fragments ->
            fragments.filterIsInstance<MstTimelineFragment2>().firstOrNull { it.paneType == PaneType.MST_HOME_TIMELINE }
                ?.viewModel?.takeIf { it.lookupStatusInCurrentItems(post.id) != null }
        }

        model.listener.onClickStatus(model.lookupStatusInCurrentItems(post.id)!!, 0f, activity, AndroidUriHandler(activity))
        tapOnScreen("Delete and edit...")
        // The program asks first; its OK deletes the post and opens the publish screen with the post's text.
        idleUntil("confirm dialog") { ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing } }
            .getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        val intent = idleUntil("publish screen") { shadowOf(activity).nextStartedActivity }
        assertEquals(MastodonPublishActivity::class.java.name, intent.component?.className)
        assertEquals("say it again", intent.getStringExtra("BODY"))
        assertNull(intent.getStringExtra("EDIT_STATUS_ID"))
        assertNull(server.statuses[post.id])
        assertNull(model.lookupStatusInCurrentItems(post.id))

        // The publish screen offers the quote approval setting (the server states official quotes), and counts the post's
        // text to the server's limit.
        val screen = showMastodonPublishScreen(intent)
        assertTrue(idleUntil { "Fediverse public" in shownTexts() && "988" in shownTexts() })
        // An emptied body is refused before anything is sent, and the screen says why.
        type("")
        assertTrue(idleUntil { "1000" in shownTexts() })
        tap("Publish title new")
        assertTrue(idleUntil { "Publish empty" in shownTexts() })
        // 600 characters are within the server's 1000: the preview opens, and its Cancel leaves the screen open.
        type("x".repeat(600))
        assertTrue(idleUntil { "400" in shownTexts() })
        tap("Publish title new")
        assertTrue(idleUntil { "Check the post before sending" in shownTexts() })
        tap("Cancel")
        assertTrue(idleUntil { "Check the post before sending" !in shownTexts() })
        assertFalse(screen.isFinishing)
        // Its Publish sends the post; the screen closes and opens nothing else.
        tap("Publish title new")
        assertTrue(idleUntil { "Check the post before sending" in shownTexts() })
        tap("Publish")
        assertTrue(idleUntil { screen.isFinishing })
        assertTrue(server.statuses.values.any { it.text == "<p>${"x".repeat(600)}</p>" })
        assertNull(shadowOf(screen).nextStartedActivity)
    }
}
