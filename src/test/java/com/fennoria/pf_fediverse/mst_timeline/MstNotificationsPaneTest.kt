package com.fennoria.pf_fediverse.mst_timeline

import com.fennoria.core_fediverse.listdata.MstNotificationListData
import com.fennoria.domain.PaneType
import com.tortafen.allFragments
import com.tortafen.idleUntil
import com.tortafen.startWithAStoredMastodonAccount
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubserver.FediverseServer

/** The Mastodon notifications pane, as the program opens it, holds the server's notifications, newest first. */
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
    fun theNotificationsPaneShowsTheServersNotifications() {
        val activity = startWithAStoredMastodonAccount(server)
        activity.viewModel.setCurrentTab(activity.viewModel.deckValue.indexOfFirst { it.type == PaneType.MST_NOTIFICATIONS })
        val shown = idleUntil("notifications") {
            activity.allFragments().filterIsInstance<MstTimelineFragment2>().firstOrNull { it.paneType == PaneType.MST_NOTIFICATIONS }
                ?.viewModel?.uiState?.value?.items?.filterIsInstance<MstNotificationListData>()?.map { it.id }?.ifEmpty { null }
        }
        assertEquals(server.notifications.map { it.id }.reversed(), shown)
    }
}
