/*
 * Starts the stored account with one post of Alice's and waits until the home pane holds it. A
 * long press on that post opens its menu, and screen taps reach the setting in the design dialog.
 * Both the in-memory config value and the stored preference are then checked.
 */
package com.fennoria.pf_fediverse.mst_timeline

import androidx.compose.ui.platform.AndroidUriHandler
import com.fennoria.common.config.PrefUtil2
import com.fennoria.core.config.TPConfig2
import com.fennoria.domain.PaneType
import com.tortafen.showTab
import com.tortafen.startWithAStoredMastodonAccount
import com.tortafen.tapOnScreen
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubserver.FediverseServer

/** A post's long-press menu in the Mastodon home pane opens the design dialog, and a choice made there is saved. */
@RunWith(RobolectricTestRunner::class)
class MstDesignConfigTest {
    private val server = FediverseServer().start()

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        stopKoin()
        server.shutdown()
    }

    @Test
    fun theDesignDialogOpensFromAPostAndSavesTheChoice() {
        val post = FediverseServer.Status(server.newId(), server.alice, "<p>design me</p>").also { server.statuses[it.id] = it }
        val activity = startWithAStoredMastodonAccount(server)
        val model = activity.showTab(PaneType.MST_HOME_TIMELINE) { fragments ->
            fragments.filterIsInstance<MstTimelineFragment2>().firstOrNull { it.paneType == PaneType.MST_HOME_TIMELINE }
                ?.viewModel?.takeIf { it.lookupStatusInCurrentItems(post.id) != null }
        }

        // The long press goes straight to the pane's listener with the activity and a URI handler
        // built from it.
        model.listener.onLongClickStatus(model.lookupStatusInCurrentItems(post.id)!!, 0f, activity, AndroidUriHandler(activity))
        tapOnScreen("Design config")
        // The test expects this tap to switch the shown-by-default action buttons off.
        tapOnScreen("Action buttons shown(Mastodon)")

        assertFalse(TPConfig2.showMastodonActionButtons.value)
        // The read defaults to true, so this passes only when false was actually written.
        assertFalse(PrefUtil2.current.getBoolean("ShowMastodonActionButtons", true))
    }
}
