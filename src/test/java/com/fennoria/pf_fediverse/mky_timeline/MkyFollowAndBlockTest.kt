package com.fennoria.pf_fediverse.mky_timeline

import com.fennoria.FennoRia
import com.fennoria.core_fediverse.AppCacheFediverse
import com.fennoria.core_fediverse.listdata.MkyUserListData
import com.fennoria.domain_fediverse.toScreenNameWIN
import com.fennoria.domain.PaneType
import com.fennoria.pf_fediverse.mky_profile.MkyProfileFragment2
import com.fennoria.public_resource.R
import com.tortafen.clickInTheDialog
import com.tortafen.itemsOfTheDialog
import com.tortafen.startTheNextScreen
import misskey4j.Misskey
import misskey4j.api.request.users.UsersRelationRequest
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import stubserver.FediverseServer

/**
 * Other Misskey users: the user menu of a note on the home pane (a long press on its user icon) follows and unfollows
 * its author; a followee's profile (from the Other menu's "Show user") blocks her from its menu, which lists her in
 * the Other menu's block list, unblocks her and follows her again; the Other menu's follow requests list the users
 * who asked to follow the user, whose menus there authorize and reject their requests.
 */
@RunWith(RobolectricTestRunner::class)
class MkyFollowAndBlockTest {
    private val server = FediverseServer().start()

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        stopKoin()
        server.shutdown()
    }

    /** The user's relation to [user] (Alice unless named) that the server holds. */
    private fun relation(user: FediverseServer.Account = server.alice) = Misskey(server.instanceName, "misskey-token").users()
        .relation(UsersRelationRequest().apply { userId = arrayOf(user.id) }).get().single()

    /** The users that the pane of [type] on [screen] lists, as it lists them now. */
    private fun usersOf(screen: FennoRia, type: PaneType): () -> List<String> {
        val pane = screen.openPane<MkyTimelineFragment2>(type)
        return { pane.viewModel.uiState.value.items.filterIsInstance<MkyUserListData>().map { it.user.username } }
    }

    /** Taps the row of [username] on the follow requests pane of [screen], as a finger does (screens under it list her too). */
    private fun tapTheRequestOf(screen: FennoRia, username: String) {
        val model = screen.openPane<MkyTimelineFragment2>(PaneType.MKY_FOLLOW_REQUESTS).viewModel
        model.listener.onClickUserItem(model.uiState.value.items.filterIsInstance<MkyUserListData>().single { it.user.username == username }.user)
    }

    /** Picks Force reload in the dialog by which the pane, once a follow request is done, asks how to reload. */
    private fun forceReloadWhenAsked() {
        assertTrue(idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true && "Force reload" in runCatching { itemsOfTheDialog() }.getOrDefault(listOf()) })
        clickInTheDialog("Force reload")
    }

    @Test
    fun otherUsersAreFollowedUnfollowedBlockedAndUnblocked() {
        val bob = FediverseServer.Account("3", "bob", "Bob").also { server.accounts[it.id] = it }
        val note = server.postMisskeyNote(bob, "A note by Bob")
        server.requestFollow(server.alice)
        val activity = startWithAStoredMisskeyAccount(server)
        val model = activity.openPane<MkyTimelineFragment2>(PaneType.MKY_HOME_TIMELINE).viewModel
        assertTrue(idleUntil { model.lookupNoteInCurrentItems(note) != null })
        val author = model.lookupNoteInCurrentItems(note)!!.user

        // The user menu of Bob's note follows him, and then (the program keeps the relation) unfollows him.
        model.listener.onLongClickUserIcon(author)
        tap("Follow")
        tap("OK")
        assertTrue(idleUntil { relation(bob).isFollowing })
        val relations = AppCacheFediverse.getFediverseFollowRelationRepository(model.accountIdWIN)
        assertTrue(idleUntil { relations.getByFullAcct(author.toScreenNameWIN(model.accountIdWIN.instanceName).toAcct)?.following == true })
        model.listener.onLongClickUserIcon(author)
        tap("Unfollow")
        tap("OK")
        assertTrue(idleUntil { !relation(bob).isFollowing })

        // Other, "Show user" lists the user's followees and opens Alice's profile, which shows the relation.
        activity.binding.drawerLayoutArea.bottomToolbarLayout.menuButton.performClick()
        clickInTheDialog(activity.getString(R.string.another_menu))
        clickInTheDialog(activity.getString(R.string.menu_show_user))
        tap("Alice")
        val screen = startTheNextScreen(activity)
        screen.openPane<MkyProfileFragment2>(PaneType.MKY_PROFILE)
        assertTrue(idleUntil { "Unfollow" in shownTexts() && "1 Followers" in shownTexts() })

        // Block in the profile's menu blocks her (and ends the follow); the block list lists her; Unblock unblocks her.
        tap("…")
        tap("Block user")
        // The menu, whose footer is an OK too, closes as the confirmation opens.
        idleUntil { "Block user" !in shownTexts() }
        tap("OK")
        assertTrue(idleUntil { relation().isBlocking })
        assertFalse(relation().isFollowing)
        screen.binding.drawerLayoutArea.bottomToolbarLayout.menuButton.performClick()
        clickInTheDialog(screen.getString(R.string.another_menu))
        clickInTheDialog(screen.getString(R.string.menu_show_block_users))
        val blocked = usersOf(startTheNextScreen(screen), PaneType.MKY_BLOCKS)
        assertTrue(idleUntil { blocked() == listOf("alice") })
        tap("…")
        tap("Unblock user")
        idleUntil { "Unblock user" !in shownTexts() }
        tap("OK")
        assertTrue(idleUntil { !relation().isBlocking })

        // The profile's Follow (the block ended the follow) follows her again, once the confirmation has closed.
        assertTrue(idleUntil { "Follow" in shownTexts() && "OK" !in shownTexts() })
        tap("Follow")
        tap("OK")
        assertTrue(idleUntil { relation().isFollowing })

        // The follow requests list Alice and Bob, who asked to follow the user; a tap on a user's row opens her menu,
        // which authorizes Alice's request (she then follows the user) and rejects Bob's (he then does not); a force
        // reload then drops the row.
        server.requestFollow(bob)
        screen.binding.drawerLayoutArea.bottomToolbarLayout.menuButton.performClick()
        clickInTheDialog(screen.getString(R.string.another_menu))
        clickInTheDialog(screen.getString(R.string.menu_show_follow_requests))
        val requestScreen = startTheNextScreen(screen)
        val requests = usersOf(requestScreen, PaneType.MKY_FOLLOW_REQUESTS)
        assertTrue(idleUntil { requests().sorted() == listOf("alice", "bob") })
        tapTheRequestOf(requestScreen, "alice")
        tap("Authorize follow request")
        forceReloadWhenAsked()
        assertTrue(idleUntil { requests() == listOf("bob") })
        assertTrue(!relation().hasPendingFollowRequestToYou && relation().isFollowed)
        tapTheRequestOf(requestScreen, "bob")
        tap("Reject follow request")
        forceReloadWhenAsked()
        assertTrue(idleUntil { requests().isEmpty() })
        assertFalse(relation(bob).hasPendingFollowRequestToYou || relation(bob).isFollowed)
    }
}
