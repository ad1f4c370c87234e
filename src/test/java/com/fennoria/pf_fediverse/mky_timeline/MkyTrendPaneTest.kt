package com.fennoria.pf_fediverse.mky_timeline

import com.fennoria.domain.PaneType
import com.fennoria.pf_fediverse.mky_trend.MkyTrendFragment
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubserver.FediverseServer

/** The Misskey trend pane (a tab of the default deck) shows the hashtags of the server's notes, the most used first, and the count of users online. */
@RunWith(RobolectricTestRunner::class)
class MkyTrendPaneTest {
    private val server = FediverseServer().start()

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        stopKoin()
        server.shutdown()
    }

    @Test
    fun theTrendPaneShowsTheNotesHashtagsAndTheUsersOnline() {
        server.postMisskeyNote(server.alice, "Morning #tea")
        server.postMisskeyNote(server.me, "More #tea and #cake")
        val activity = startWithAStoredMisskeyAccount(server)

        val pane = activity.openPane<MkyTrendFragment>(PaneType.MKY_TREND)
        assertTrue(idleUntil { pane.viewModel.items.value.map { it.tag to it.usersCount } == listOf("tea" to 2L, "cake" to 1L) })
        assertTrue(idleUntil { shownTexts().containsAll(listOf("#tea", "Trend users count: 2", "Online users: 2")) })
    }
}
