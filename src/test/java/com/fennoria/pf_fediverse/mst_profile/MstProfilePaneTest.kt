package com.fennoria.pf_fediverse.mst_profile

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

/** The Mastodon profile pane, as the program opens it from the account's tabs, loads the user's profile from the server. */
@RunWith(RobolectricTestRunner::class)
class MstProfilePaneTest {
    private val server = FediverseServer().start()

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        stopKoin()
        server.shutdown()
    }

    @Test
    fun theProfilePaneShowsTheUsersProfile() {
        server.me.note = "<p>About me</p>"
        val activity = startWithAStoredMastodonAccount(server)

        val state = activity.showTab(PaneType.MST_PROFILE) { fragments ->
            fragments.filterIsInstance<MstProfileFragment2>().firstOrNull()?.viewModel?.uiState?.value?.takeIf { it.profile != null }
        }
        assertEquals("Tester", state.profile!!.displayName)
        assertEquals("<p>About me</p>", state.profile!!.note)
        assertEquals(true, state.isMe)
    }
}
