package com.fennoria.pf_fediverse.mky_timeline

import com.fennoria.core_fediverse.listdata.MkyNotificationListData
import com.fennoria.domain.PaneType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubserver.FediverseServer

/** The Misskey notifications pane shows another user's reply to the user's note, as the server reports it. */
@RunWith(RobolectricTestRunner::class)
class MkyNotificationsPaneTest {
    private val server = FediverseServer().start()

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        stopKoin()
        server.shutdown()
    }

    @Test
    fun theNotificationsPaneShowsAReplyToTheUser() {
        val mine = server.postMisskeyNote(server.me, "My own note")
        server.postMisskeyNote(server.alice, "Nice note!", replyId = mine)
        val activity = startWithAStoredMisskeyAccount(server)

        val pane = activity.openPane<MkyTimelineFragment2>(PaneType.MKY_NOTIFICATIONS)

        // The home pane beside it shows the replying note too, so the wait is for this pane's own rows.
        fun notifications() = pane.viewModel.uiState.value.items.filterIsInstance<MkyNotificationListData>()
        assertTrue(idleUntil { notifications().isNotEmpty() && shownTexts().any { "Nice note!" in it } })
        assertEquals(listOf("reply"), notifications().map { it.notification?.type })
    }
}
