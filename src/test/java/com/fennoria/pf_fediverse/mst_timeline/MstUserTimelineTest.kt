/*
 * Starts the program on a stored Mastodon account and waits until the home pane holds the newest
 * of Alice's posts already on the server. A tap on that post's icon starts a user screen, which is
 * built from the recorded intent; its deck is awaited until it has the user posts pane, whose ids
 * must equal all of Alice's posts. The profile tab's menu then blocks her through a confirm
 * dialog, and once the relationship reads as blocking, the main menu opens the blocked users
 * screen, another FennoRia activity, whose list is checked.
 */
package com.fennoria.pf_fediverse.mst_timeline

import com.fennoria.FennoRia
import com.fennoria.core_fediverse.listdata.MstStatusListData
import com.fennoria.core_fediverse.listdata.MstUserListData
import com.fennoria.domain.PaneType
import com.fennoria.pf_fediverse.mst_profile.MstProfileFragment2
import com.fennoria.public_resource.R
import com.tortafen.allFragments
import com.tortafen.clickInTheDialog
import com.tortafen.idleUntil
import com.tortafen.startWithAStoredMastodonAccount
import com.tortafen.tapOnScreen
import kotlinx.coroutines.runBlocking
import org.jetbrains.compose.resources.getString
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import resources.Res
import resources.blockUserText
import stubserver.FediverseServer

/**
 * A tap on a post author's icon in the home pane opens the author's screen, whose posts pane holds the author's posts;
 * the author is blocked from the screen's profile tab and is then listed among the blocked users.
 */
@RunWith(RobolectricTestRunner::class)
class MstUserTimelineTest {
    /**
     * A new instance, and so a new server, for each test method; tearDown shuts it down.
     */
    private val server = FediverseServer().start()

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        // Lets the next test start its own Koin context.
        stopKoin()
        server.shutdown()
    }

    @Test
    fun theAuthorsScreenShowsTheAuthorsPosts() {
        // Only the server's own posts are used, since none are added here; if Alice has none,
        // alices.first() throws. The reversal gives the newest-first order that the posts pane is
        // compared with.
        val alices = server.statuses.values.filter { it.account == server.alice }.map { it.id }.reversed()
        val activity = startWithAStoredMastodonAccount(server)
        activity.viewModel.setCurrentTab(activity.viewModel.deckValue.indexOfFirst { it.type == PaneType.MST_HOME_TIMELINE })
        val home = idleUntil("home pane with Alice's post") {
            activity.allFragments().filterIsInstance<MstTimelineFragment2>().firstOrNull { it.paneType == PaneType.MST_HOME_TIMELINE }
                ?.viewModel?.takeIf { it.lookupStatusInCurrentItems(alices.first()) != null }
        }

        // The status's account is dereferenced with !!, so the post must carry its author.
        home.listener.onClickUserIcon(home.lookupStatusInCurrentItems(alices.first())!!.account!!)
        val intent = idleUntil("user screen") { shadowOf(activity).nextStartedActivity }
        // Robolectric only records the started intent; the screen must be built and set up from
        // it.
        val screen = Robolectric.buildActivity(FennoRia::class.java, intent).setup().get()
        // indexOfFirst gives -1 until the deck has the user posts pane; takeIf turns that into
        // null, which keeps idleUntil waiting.
        screen.viewModel.setCurrentTab(idleUntil("user deck") { screen.viewModel.deckValue.indexOfFirst { it.type == PaneType.MST_USER_TOOTS }.takeIf { it >= 0 } })
        val shown = idleUntil("Alice's posts") {
            screen.allFragments().filterIsInstance<MstTimelineFragment2>().firstOrNull { it.paneType == PaneType.MST_USER_TOOTS }
                ?.viewModel?.uiState?.value?.items?.filterIsInstance<MstStatusListData>()?.map { it.id }?.ifEmpty { null }
        }
        assertEquals(alices, shown)

        // The profile tab's menu blocks Alice: her profile reads the block back, and the main menu's blocked users screen lists her.
        screen.viewModel.setCurrentTab(screen.viewModel.deckValue.indexOfFirst { it.type == PaneType.MST_PROFILE })
        // Waits until the profile has loaded its relationship, because the block is later read
        // back from it.
        val profile = idleUntil("Alice's profile") {
            screen.allFragments().filterIsInstance<MstProfileFragment2>().firstOrNull()?.viewModel?.takeIf { it.uiState.value.relationship != null }
        }
        profile.showUserMenu()
        // The menu label comes from compose resources, whose getString is a suspend function,
        // hence runBlocking.
        tapOnScreen(runBlocking { getString(Res.string.blockUserText) })
        idleUntil("block confirm dialog") { profile.uiState.value.confirmDialogWithAccountSelectionState }.onConfirmClick()
        // Passes only once the relationship reloaded after the block reports isBlocking.
        idleUntil("Alice blocked") { profile.uiState.value.relationship?.takeIf { it.isBlocking } }
        screen.binding.drawerLayoutArea.bottomToolbarLayout.menuButton.performClick()
        clickInTheDialog(screen.getString(R.string.another_menu))
        clickInTheDialog(screen.getString(R.string.menu_show_block_users))
        // The blocked users screen opens as another activity, built from the intent the user
        // screen started.
        val blocks = Robolectric.buildActivity(FennoRia::class.java, idleUntil("blocked users screen") { shadowOf(screen).nextStartedActivity }).setup().get()
        // Only Alice is expected, matched by acct; ifEmpty keeps the wait going while the list is
        // empty.
        assertEquals(listOf("alice"), idleUntil("blocked users") {
            blocks.allFragments().filterIsInstance<MstTimelineFragment2>().firstOrNull { it.paneType == PaneType.MST_BLOCKS }
                ?.viewModel?.uiState?.value?.items?.filterIsInstance<MstUserListData>()?.map { it.user.acct }?.ifEmpty { null }
        })
    }
}
