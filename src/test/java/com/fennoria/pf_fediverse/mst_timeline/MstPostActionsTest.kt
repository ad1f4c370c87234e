package com.fennoria.pf_fediverse.mst_timeline

import com.fennoria.domain.PaneType
import com.fennoria.publish_mst.MastodonPublishActivity
import com.tortafen.allFragments
import com.tortafen.idleUntil
import com.tortafen.startWithAStoredMastodonAccount
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.FediverseServer

/** A post in the Mastodon home pane is favourited, boosted and replied to through the pane's own buttons. */
@RunWith(RobolectricTestRunner::class)
class MstPostActionsTest {
    private val server = FediverseServer().start()

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        stopKoin()
        server.shutdown()
    }

    @Test
    fun aPostIsFavouritedBoostedAndRepliedTo() {
        val post = FediverseServer.Status(server.newId(), server.alice, "<p>act on me</p>")
        server.statuses[post.id] = post
        val activity = startWithAStoredMastodonAccount(server)
        activity.viewModel.setCurrentTab(activity.viewModel.deckValue.indexOfFirst { it.type == PaneType.MST_HOME_TIMELINE })
        val model = idleUntil("home pane with the post") {
            activity.allFragments().filterIsInstance<MstTimelineFragment2>().firstOrNull { it.paneType == PaneType.MST_HOME_TIMELINE }
                ?.viewModel?.takeIf { it.lookupStatusInCurrentItems(post.id) != null }
        }
        val status = model.lookupStatusInCurrentItems(post.id)!!

        // The star and boost buttons ask first (the default settings); the dialog's OK sends the action.
        model.listener.onClickFavoriteButton(status)
        idleUntil("favourite confirm dialog") { model.uiState.value.confirmDialogWithAccountSelectionState }.onConfirmClick()
        idleUntil("favourite on the server") { post.id.takeIf { it in server.favourites } }
        model.listener.onClickBoostButton(status)
        idleUntil("boost confirm dialog") { model.uiState.value.confirmDialogWithAccountSelectionState }.onConfirmClick()
        idleUntil("boost on the server") { post.id.takeIf { it in server.reblogs } }
        // The pane reloads the post after the action, and the row shows it favourited and boosted.
        idleUntil("reloaded post") { model.lookupStatusInCurrentItems(post.id)?.takeIf { it.isFavourited && it.isReblogged } }

        // The reply button opens the publish screen addressed to the post's author, as a reply to it.
        model.listener.onClickReplyButton(status)
        val intent = idleUntil("publish screen") { shadowOf(activity).nextStartedActivity }
        assertEquals(MastodonPublishActivity::class.java.name, intent.component?.className)
        assertEquals(post.id, intent.getStringExtra("IN_REPLY_TO_STATUS_ID"))
        assertTrue(intent.getStringExtra("BODY")!!.startsWith("@alice"))
    }
}
