/*
 * Two Robolectric tests of Mastodon lists against the stub server. In the first, a list chosen in
 * the lists pane opens a new FennoRia screen whose list timeline must hold exactly Alice's posts.
 * In the second, Alice is removed from the list with id 1, "Friends", twice: once from the
 * profile's user menu and, after the test puts her back on the server, once from a home post's tap
 * menu. Both removals go through one helper, which checks that she stays a member until the
 * confirmation dialog's OK is tapped.
 */
package com.fennoria.pf_fediverse.mst_lists

import androidx.compose.ui.platform.AndroidUriHandler
import com.fennoria.FennoRia
import com.fennoria.core_fediverse.listdata.MstStatusListData
import com.fennoria.domain.PaneType
import com.fennoria.pf_core.compose.GeneralPurposeConfirmDialogWithAccountSelectionState
import com.fennoria.pf_fediverse.mst_profile.MstProfileFragment2
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineFragment2
import com.tortafen.allFragments
import com.tortafen.composeNodesOnScreen
import com.tortafen.idleUntil
import com.tortafen.labels
import com.tortafen.showTab
import com.tortafen.startTheNextScreen
import com.tortafen.startWithAStoredMastodonAccount
import com.tortafen.tapOnScreen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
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
        // The expected ids are all of Alice's posts, in reverse of the server's order, which the
        // assertion takes as the timeline's order.
        val members = server.statuses.values.filter { it.account == server.alice }.map { it.id }.reversed()
        val activity = startWithAStoredMastodonAccount(server)
        activity.viewModel.setCurrentTab(activity.viewModel.deckValue.indexOfFirst { it.type == PaneType.MST_LISTS })
        val lists = idleUntil("lists pane") {
            activity.allFragments().filterIsInstance<MstListsFragment>().firstOrNull()?.viewModel?.takeIf { it.uiState.value.items.isNotEmpty() }
        }

        // `single` fails the test unless exactly one list is titled "Friends".
        lists.listener.onClick(lists.uiState.value.items.single { it.title == "Friends" })
        // The tap opens the list in a new activity, so the test reads the intent that the tap
        // started.
        val intent = idleUntil("list screen") { shadowOf(activity).nextStartedActivity }
        // The intent is replayed into a real FennoRia activity, taken through its setup, so that
        // the list's pane is created.
        val screen = Robolectric.buildActivity(FennoRia::class.java, intent).setup().get()
        // `ifEmpty { null }` keeps the wait going while the list timeline is still empty.
        val shown = idleUntil("list timeline") {
            screen.allFragments().filterIsInstance<MstTimelineFragment2>().firstOrNull { it.paneType == PaneType.MST_LIST }
                ?.viewModel?.uiState?.value?.items?.filterIsInstance<MstStatusListData>()?.map { it.id }?.ifEmpty { null }
        }
        assertEquals(members, shown)
    }
}

/** A member leaves a list, from the list dialog of a post's tap menu or of the member's profile menu, only once the user confirms it. */
@RunWith(RobolectricTestRunner::class)
class MstListMemberRemovalTest {
    private val server = FediverseServer().start()

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        stopKoin()
        server.shutdown()
    }

    @Test
    fun aMemberLeavesAListOnlyOnceTheUserConfirms() {
        // Alice's first post on the server is the one the home pane must show and whose tap menu
        // is used later.
        val post = server.statuses.values.first { it.account == server.alice }.id
        val activity = startWithAStoredMastodonAccount(server)
        val home = activity.showTab(PaneType.MST_HOME_TIMELINE) { fragments ->
            fragments.filterIsInstance<MstTimelineFragment2>().firstOrNull { it.paneType == PaneType.MST_HOME_TIMELINE }
                ?.viewModel?.takeIf { it.lookupStatusInCurrentItems(post) != null }
        }
        // Alice's profile first: it reads her relation, so the post's list dialog then finds her followed.
        home.listener.onClickUserIcon(home.lookupStatusInCurrentItems(post)!!.account!!)
        // The profile opens in the next screen, and the wait lasts until its relationship with
        // Alice has loaded.
        val profile = startTheNextScreen(activity).showTab(PaneType.MST_PROFILE) { fragments ->
            fragments.filterIsInstance<MstProfileFragment2>().firstOrNull()?.viewModel?.takeIf { it.uiState.value.relationship != null }
        }
        profile.showUserMenu()
        // The first removal, whose confirmation state lives in the profile's UI state.
        removeAliceFromFriends { profile.uiState.value.confirmDialogWithAccountSelectionState }

        // Alice is put back into Friends, so that the second path, through the post's tap menu,
        // has a member to remove.
        server.lists[1L]!!.accountIds.add(server.alice.id)
        home.listener.onClickStatus(home.lookupStatusInCurrentItems(post)!!, 0f, activity, AndroidUriHandler(activity))
        removeAliceFromFriends { home.uiState.value.confirmDialogWithAccountSelectionState }
    }

    /**
     * The caller supplies where the confirmation dialog's state lives, so the same steps check
     * both menus.
     */
    private fun removeAliceFromFriends(confirmDialog: () -> GeneralPurposeConfirmDialogWithAccountSelectionState?) {
        tapOnScreen("Add to list")
        // Tapping a list that already holds Alice asks to remove her, and the message names both
        // her and the list.
        tapOnScreen("Friends")
        val dialog = idleUntil("remove confirm dialog") { confirmDialog() }
        assertEquals("Remove alice from Friends?", dialog.message)
        // Until OK is tapped, the server still has her on the list.
        assertTrue(server.alice.id in server.lists[1L]!!.accountIds)
        tapOnScreen("OK")
        // Once she is removed, the lists dialog closes.
        idleUntil("the lists dialog closed") { Unit.takeIf { composeNodesOnScreen().none { "Lists" in it.labels() } } }
        // The dialog has closed only once the server has dropped her from the list.
        assertFalse(server.alice.id in server.lists[1L]!!.accountIds)
    }
}
