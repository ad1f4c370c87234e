package com.fennoria.pf_fediverse.mky_timeline

import com.fennoria.domain.PaneType
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubserver.FediverseServer

/** The Misskey home pane, reloaded (pull to refresh) after its first load, shows the note that arrived since. */
@RunWith(RobolectricTestRunner::class)
class MkyReloadTest {
    private val server = FediverseServer().start()

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        stopKoin()
        server.shutdown()
    }

    @Test
    fun aReloadShowsTheNewNote() {
        server.postMisskeyNote(server.alice, "The first note")
        val activity = startWithAStoredMisskeyAccount(server)
        val pane = activity.openPane<MkyTimelineFragment2>(PaneType.MKY_HOME_TIMELINE)
        assertTrue(idleUntil { "The first note" in shownTexts() })
        // The first load has ended: the pane no longer shows itself refreshing.
        assertTrue(idleUntil { !pane.viewModel.isRefreshing.value })

        server.postMisskeyNote(server.alice, "A note that came later")
        pane.onRefresh()

        assertTrue(idleUntil { "A note that came later" in shownTexts() })
    }
}
