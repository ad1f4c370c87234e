package com.fennoria.pf_fediverse.mst_notifications

import com.fennoria.FennoRia
import com.fennoria.core_fediverse.listdata.MstNotificationListData
import com.fennoria.core_fediverse.listdata.MstUserListData
import com.fennoria.domain.PaneType
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineFragment2
import com.tortafen.allFragments
import com.tortafen.idleUntil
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
                ?.viewModel?.takeIf { it.uiState.value.items.any { item -> item is MstNotificationListData } }
        }
        val shown = pane.uiState.value.items.filterIsInstance<MstNotificationListData>()
        // Newest first: Bob's follow request, the mention, then the favourite.
        assertEquals(server.notifications.reversed().map { it.type }, shown.map { it.notification!!.typeValue })

        // A tap on the follow request opens the follow requests screen; Bob's menu there authorizes his request, and Bob follows the user.
        pane.listener.onClickNotification(shown.first().notification!!)
        val intent = idleUntil("follow requests screen") { shadowOf(activity).nextStartedActivity }
        val screen = Robolectric.buildActivity(FennoRia::class.java, intent).setup().get()
        val requests = idleUntil("Bob's request") {
            screen.allFragments().filterIsInstance<MstTimelineFragment2>().firstOrNull { it.paneType == PaneType.MST_FOLLOW_REQUESTS }
                ?.viewModel?.takeIf { it.uiState.value.items.any { item -> item is MstUserListData } }
        }
        requests.listener.onClickUserItem(requests.uiState.value.items.filterIsInstance<MstUserListData>().single().user)
        tapOnScreen(runBlocking { getString(Res.string.authorizeFollowRequestText) })
        idleUntil("Bob following the user") { bob.id.takeIf { it in server.me.followers } }
        idleUntil("the answered request gone from the screen") { requests.uiState.value.items.none { it is MstUserListData }.takeIf { it } }
    }
}
