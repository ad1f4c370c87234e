package com.fennoria.pf_fediverse.mst_timeline

import android.content.DialogInterface
import androidx.compose.ui.platform.AndroidUriHandler
import com.fennoria.domain.PaneType
import com.fennoria.publish_mst.MastodonPublishActivity
import com.tortafen.idleUntil
import com.tortafen.showTab
import com.tortafen.startWithAStoredMastodonAccount
import com.tortafen.tapOnScreen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import stubserver.FediverseServer

/** The account's own post is deleted and redrafted from its tap menu: gone from the server and the pane, its text in a new post. */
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
    }
}
