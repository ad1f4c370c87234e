package com.fennoria.pf_fediverse.mst_timeline

import com.fennoria.FennoRia
import com.fennoria.core_fediverse.listdata.MstStatusListData
import com.fennoria.domain.PaneType
import com.tortafen.allFragments
import com.tortafen.idleUntil
import com.tortafen.startWithAStoredMastodonAccount
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.FediverseServer

/** A tap on a post author's icon in the home pane opens the author's screen, whose posts pane holds the author's posts. */
@RunWith(RobolectricTestRunner::class)
class MstUserTimelineTest {
    private val server = FediverseServer().start()

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        stopKoin()
        server.shutdown()
    }

    @Test
    fun theAuthorsScreenShowsTheAuthorsPosts() {
        val alices = server.statuses.values.filter { it.account == server.alice }.map { it.id }.reversed()
        val activity = startWithAStoredMastodonAccount(server)
        activity.viewModel.setCurrentTab(activity.viewModel.deckValue.indexOfFirst { it.type == PaneType.MST_HOME_TIMELINE })
        val home = idleUntil("home pane with Alice's post") {
            activity.allFragments().filterIsInstance<MstTimelineFragment2>().firstOrNull { it.paneType == PaneType.MST_HOME_TIMELINE }
                ?.viewModel?.takeIf { it.lookupStatusInCurrentItems(alices.first()) != null }
        }

        home.listener.onClickUserIcon(home.lookupStatusInCurrentItems(alices.first())!!.account!!)
        val intent = idleUntil("user screen") { shadowOf(activity).nextStartedActivity }
        val screen = Robolectric.buildActivity(FennoRia::class.java, intent).setup().get()
        screen.viewModel.setCurrentTab(idleUntil("user deck") { screen.viewModel.deckValue.indexOfFirst { it.type == PaneType.MST_USER_TOOTS }.takeIf { it >= 0 } })
        val shown = idleUntil("Alice's posts") {
            screen.allFragments().filterIsInstance<MstTimelineFragment2>().firstOrNull { it.paneType == PaneType.MST_USER_TOOTS }
                ?.viewModel?.uiState?.value?.items?.filterIsInstance<MstStatusListData>()?.map { it.id }?.ifEmpty { null }
        }
        assertEquals(alices, shown)
    }
}
