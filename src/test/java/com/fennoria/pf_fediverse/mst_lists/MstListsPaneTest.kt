package com.fennoria.pf_fediverse.mst_lists

import com.fennoria.domain.PaneType
import com.tortafen.showTab
import com.tortafen.startWithAStoredMastodonAccount
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubserver.FediverseServer

/** The Mastodon lists pane, as the program opens it from the account's tabs, loads the user's lists from the server. */
@RunWith(RobolectricTestRunner::class)
class MstListsPaneTest {
    private val server = FediverseServer().start()

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        stopKoin()
        server.shutdown()
    }

    @Test
    fun theListsPaneShowsTheUsersLists() {
        server.lists[2L] = FediverseServer.MstList(2L, "Work")
        val activity = startWithAStoredMastodonAccount(server)

        val titles = activity.showTab(PaneType.MST_LISTS) { fragments ->
            fragments.filterIsInstance<MstListsFragment>().firstOrNull()?.viewModel?.uiState?.value?.items?.map { it.title }?.ifEmpty { null }
        }
        // Newest list first.
        assertEquals(listOf("Work", "Friends"), titles)
    }
}
