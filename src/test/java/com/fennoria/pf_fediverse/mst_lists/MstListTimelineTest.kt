package com.fennoria.pf_fediverse.mst_lists

import com.fennoria.FennoRia
import com.fennoria.core_fediverse.listdata.MstStatusListData
import com.fennoria.domain.PaneType
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineFragment2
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

/** A list tapped in the lists pane opens its timeline, which holds the posts of the list's members. */
@RunWith(RobolectricTestRunner::class)
class MstListTimelineTest {
    private val server = FediverseServer().start()

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        stopKoin()
        server.shutdown()
    }

    @Test
    fun aListOpensWithItsMembersPosts() {
        val members = server.statuses.values.filter { it.account == server.alice }.map { it.id }.reversed()
        val activity = startWithAStoredMastodonAccount(server)
        activity.viewModel.setCurrentTab(activity.viewModel.deckValue.indexOfFirst { it.type == PaneType.MST_LISTS })
        val lists = idleUntil("lists pane") {
            activity.allFragments().filterIsInstance<MstListsFragment>().firstOrNull()?.viewModel?.takeIf { it.uiState.value.items.isNotEmpty() }
        }

        lists.listener.onClick(lists.uiState.value.items.single { it.title == "Friends" })
        val intent = idleUntil("list screen") { shadowOf(activity).nextStartedActivity }
        val screen = Robolectric.buildActivity(FennoRia::class.java, intent).setup().get()
        val shown = idleUntil("list timeline") {
            screen.allFragments().filterIsInstance<MstTimelineFragment2>().firstOrNull { it.paneType == PaneType.MST_LIST }
                ?.viewModel?.uiState?.value?.items?.filterIsInstance<MstStatusListData>()?.map { it.id }?.ifEmpty { null }
        }
        assertEquals(members, shown)
    }
}
