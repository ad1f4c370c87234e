package com.fennoria.pf_fediverse.mst_notifications

import com.fennoria.core_fediverse.listdata.MstNotificationListData
import com.fennoria.domain.PaneType
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineFragment2
import com.tortafen.showTab
import com.tortafen.startWithAStoredMastodonAccount
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubserver.FediverseServer

/** The Mastodon notifications pane, as the program opens it from the account's tabs, loads the user's notifications from the server. */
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
        val activity = startWithAStoredMastodonAccount(server)

        val shown = activity.showTab(PaneType.MST_NOTIFICATIONS) { fragments ->
            fragments.filterIsInstance<MstTimelineFragment2>().filter { it.paneInfo.type == PaneType.MST_NOTIFICATIONS }
                .flatMap { pane -> pane.viewModel.uiState.value.items.filterIsInstance<MstNotificationListData>() }.ifEmpty { null }
        }
        // Newest first: the mention, then the favourite.
        assertEquals(server.notifications.reversed().map { it.type }, shown.map { it.notification!!.typeValue })
    }
}
