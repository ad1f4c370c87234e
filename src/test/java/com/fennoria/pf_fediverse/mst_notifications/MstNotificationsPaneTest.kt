package com.fennoria.pf_fediverse.mst_notifications

import com.fennoria.FennoRia
import com.fennoria.core_fediverse.listdata.MstNotificationListData
import com.fennoria.core_fediverse.listdata.MstUserListData
import com.fennoria.domain.PaneType
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineFragment2
import com.tortafen.allFragments
import com.tortafen.idleUntil
import com.tortafen.labels
import com.tortafen.laidOutComposeNodes
import com.tortafen.showTab
import com.tortafen.startWithAStoredMastodonAccount
import com.tortafen.tapOnScreen
import kotlinx.coroutines.runBlocking
import org.jetbrains.compose.resources.getString
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import resources.Res
import resources.authorizeFollowRequestText
import stubserver.FediverseServer

/**
 * The Mastodon notifications pane, as the program opens it from the account's tabs, loads the user's notifications from the server;
 * a follow request among them leads to the follow requests screen, where it is authorized.
 */
@RunWith(RobolectricTestRunner::class)
class MstNotificationsPaneTest {
    private val server = FediverseServer().start()

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        stopKoin()
        server.shutdown()
    }

    @Test
    fun theNotificationsPaneShowsTheUsersNotifications() {
        val bob = FediverseServer.Account("3", "bob", "Bob")
        server.requestFollow(bob)
        val activity = startWithAStoredMastodonAccount(server)

        val pane = activity.showTab(PaneType.MST_NOTIFICATIONS) { fragments ->
            fragments.filterIsInstance<MstTimelineFragment2>().firstOrNull { it.paneInfo.type == PaneType.MST_NOTIFICATIONS }
                ?.takeIf { it.viewModel.uiState.value.items.any { item -> item is MstNotificationListData } }
        }
        // The pane shows Bob's follow request, Alice's mention, and her favourite of the user's toot.
        val rows = listOf("Follow requested by user: Bob", "@tester hi!", "Favourited by user: Alice", "My first toot")
        val shown = idleUntil("the notifications on the screen") { texts(pane).takeIf { rows[0] in it } }
        assertEquals(rows, rows.filter { it in shown })

        // A tap on the follow request opens the follow requests screen; Bob's menu there authorizes his request, and Bob follows the user.
        tapOnScreen(rows[0])
        val intent = idleUntil("follow requests screen") { shadowOf(activity).nextStartedActivity }
        val screen = Robolectric.buildActivity(FennoRia::class.java, intent).setup().get()
        val requests = idleUntil("Bob's request") {
            screen.allFragments().filterIsInstance<MstTimelineFragment2>().firstOrNull { it.paneType == PaneType.MST_FOLLOW_REQUESTS }
                ?.takeIf { it.viewModel.uiState.value.items.any { item -> item is MstUserListData } }
        }
        idleUntil("Bob's row on the screen") { texts(requests).takeIf { "Bob @bob" in it } }
        tapOnScreen("Bob @bob")
        tapOnScreen(runBlocking { getString(Res.string.authorizeFollowRequestText) })
        idleUntil("Bob following the user") { bob.id.takeIf { it in server.me.followers } }
        idleUntil("the answered request gone from the screen") { requests.viewModel.uiState.value.items.none { it is MstUserListData }.takeIf { it } }
    }

    /** The texts that [pane]'s screen shows. */
    private fun texts(pane: MstTimelineFragment2) = laidOutComposeNodes(pane.requireView()).flatMap { it.labels() }
}
