/*
 * Builds the action menu for one Bluesky user, identified by a ScreenNameBsUserBasicWIN. It offers
 * these actions: timeline, media timeline, likes, lists, add to list, post search and mute. A
 * block or unblock entry is added too, unless the user is the tab's own account. Most handlers
 * launch a screen through LaunchBsMainActivityPresenter with the tab's account, or hand off to a
 * list, mute or view-model presenter. Every handler except the post search then calls
 * safeCloseCurrentDialog. The dialog shows the user's avatar when one exists and appears without
 * an icon otherwise.
 */
package com.fennoria.pf_bsky.timeline.presenter

import com.fennoria.domain.TPIcons
import com.fennoria.core_bsky.presenter.LaunchBsMainActivityPresenter
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel
import com.fennoria.pf_core.FragmentUtil
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.pf_core.presenter.MuteUserPresenter
import com.fennoria.public_resource.R
import com.fennoria.ui_core.domain.MenuActionType
import com.fennoria.ui_core.domain.addMenuByAction
import jp.quasatro.util.MyLogger
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic

class ShowBsUserSubMenuPresenter(
    private val fragment: PagerFragmentImpl,
    private val viewModel: BsTimelineViewModel,
) {
    private val logger: MyLogger = fragment.logger

    fun showUserSubMenu(win: ScreenNameBsUserBasicWIN) {
        // When the fragment has no activity, the method returns and no menu is shown.
        val activity = fragment.activity ?: return
        val dialogBuilder = activity.createIconAlertDialogBuilderFromIconProvider()
        dialogBuilder.setTitle("@" + win.screenNameWIN)

        dialogBuilder.addMenu(MenuIcon(TPIcons.profile), R.string.menu_user_show_timeline) {
            openUserTimeline(win)
        }
        dialogBuilder.addMenu(
            MenuIcon(TPIcons.picture),
            R.string.menu_show_image_timeline_bluesky,
        ) { openUserMediaTimeline(win) }
        dialogBuilder.addMenu(MenuIcon(TPIcons.taiLiked), R.string.menu_user_show_favorite_like) { openUserLikes(win) }
        dialogBuilder.addMenu(MenuIcon(TPIcons.listsView), R.string.menu_user_show_list) { openUserListsForUser(win) }
        dialogBuilder.addMenu(MenuIcon(TPIcons.addToList), R.string.menu_add_list) { addUserToList(win) }
        dialogBuilder.addMenu(MenuIcon(TPIcons.search), R.string.menu_search_from_user_posts) { searchUserPosts(win) }
        dialogBuilder.addMenuByAction(MenuActionType.MuteUser) { muteUser(win) }
        // The user's did is compared with the tab account's raw id, so the account's own entry
        // offers neither block nor unblock.
        if (win.user.did != fragment.tabAccountId.rawValue) {
            // A non-null viewer.blocking means this account already blocks the user, so unblock is
            // offered; otherwise block is offered.
            if (win.user.viewer?.blocking != null) {
                dialogBuilder.addMenuByAction(MenuActionType.UnblockUserDots) { unblockUser(win.user) }
            } else {
                dialogBuilder.addMenuByAction(MenuActionType.BlockUser) { blockUser(win.user) }
            }
        }

        val imageUrl = win.user.avatar
        if (imageUrl == null) {
            // With no avatar URL, the builder shows the dialog directly, without the user-icon
            // helper.
            dialogBuilder.show()
            return
        }
        FragmentUtil.createDialogAndShowDialogWithUserIcon(dialogBuilder, imageUrl, fragment)
    }

    private fun openUserListsForUser(win: ScreenNameBsUserBasicWIN) {
        // These handlers assert fennoRiaActivity is non-null; they run from a dialog on a shown
        // fragment.
        LaunchBsMainActivityPresenter(fragment.fennoRiaActivity!!, fragment.tabAccountIdWIN).showLists(win.userId, win.screenNameWIN)
        fragment.safeCloseCurrentDialog()
    }

    private fun openUserMediaTimeline(win: ScreenNameBsUserBasicWIN) {
        LaunchBsMainActivityPresenter(fragment.fennoRiaActivity!!, fragment.tabAccountIdWIN).showMediaUserTimeline(win.userId, win.screenNameWIN)
        fragment.safeCloseCurrentDialog()
    }

    /**
     * This handler is internal rather than private, so code in the same module can open the user
     * timeline directly.
     */
    internal fun openUserTimeline(win: ScreenNameBsUserBasicWIN) {
        logger.dd { "click: -> [${win.screenNameWIN}]" }
        LaunchBsMainActivityPresenter(fragment.fennoRiaActivity!!, fragment.tabAccountIdWIN).showUserTimeline(win.userId, win.screenNameWIN, false)
        fragment.safeCloseCurrentDialog()
    }

    private fun openUserLikes(win: ScreenNameBsUserBasicWIN) {
        LaunchBsMainActivityPresenter(fragment.fennoRiaActivity!!, fragment.tabAccountIdWIN).showLike(win.userId, win.screenNameWIN)
        fragment.safeCloseCurrentDialog()
    }

    private fun addUserToList(win: ScreenNameBsUserBasicWIN) {
        // The list context comes from the view model's listInfo.
        BsListMemberPresenter(fragment, viewModel.listInfo).addListMember(win.user)
        fragment.safeCloseCurrentDialog()
    }

    private fun searchUserPosts(win: ScreenNameBsUserBasicWIN) {
        // For the handle alice.example the query is "from:alice.example ", including the trailing
        // space.
        val query = "from:${win.user.handle} "
        // This launch is not followed by a safeCloseCurrentDialog call.
        LaunchBsMainActivityPresenter(fragment.fennoRiaActivity!!, fragment.tabAccountIdWIN).showSearch(query, null)
    }

    private fun muteUser(win: ScreenNameBsUserBasicWIN) {
        // Mute receives the screen name's raw string, not the user object that block and unblock
        // use.
        MuteUserPresenter(fragment).confirmBlueskyUserMute(win.screenNameWIN.screenName.rawValue)
        fragment.safeCloseCurrentDialog()
    }

    private fun blockUser(user: ActorDefsProfileViewBasic) {
        // The view model shows the confirmation; the menu closes right after that request.
        viewModel.showBlockConfirmDialog(user)
        fragment.safeCloseCurrentDialog()
    }

    private fun unblockUser(user: ActorDefsProfileViewBasic) {
        viewModel.showUnblockConfirmDialog(user)
        fragment.safeCloseCurrentDialog()
    }
}
