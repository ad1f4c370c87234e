/*
 * Builds the menu shown when a Mastodon user is tapped. `show` creates the dialog and then shows
 * it with the user's avatar. The dialog is kept as the fragment's current dialog.
 * `addUserClickMenu` fills any given builder, so other presenters can reuse the same entries.
 * Which extra items appear depends on the pane type: list members, blocks or follow requests.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

import androidx.fragment.app.FragmentActivity

import com.fennoria.ui_core.domain.addMenuByAction
import com.fennoria.ui_core.domain.MenuActionType
import com.fennoria.core_fediverse.toUserWrap
import com.fennoria.domain.PaneType
import com.fennoria.domain.TPIcons
import com.fennoria.icon_api.IconAlertDialogBuilder
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_core.FragmentUtil
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.pf_fediverse.mst_timeline.MastodonFragmentViewModel
import com.fennoria.public_resource.R
import com.fennoria.shared_core.util.addColorLabelItem

import torvanix.api.entity.Account

class ShowMstUserClickMenuPresenter(
    private val f: PagerFragmentImpl,
    private val mastodonFragmentViewModel: MastodonFragmentViewModel
) {

    /**
     * Adds entries in a fixed order: mention, the delegate's user items, add to list,
     * pane-specific remove or unblock, open in browser, color label, then follow-request actions.
     */
    fun addUserClickMenu(
        ab: IconAlertDialogBuilder,
        activity: FragmentActivity,
        user: Account
    ) {
        val delegate = MstClickMenuDelegate(f, mastodonFragmentViewModel)
        with(TPIcons) {
            ab.addMenu(MenuIcon(reply), R.string.send_mention_button_mastodon) {
                val intent = f.activityProvider.createMastodonPublishActivityIntent(activity, f.tabAccountIdWIN)
                // The compose screen opens with "@acct " already typed; the trailing space lets
                // the user start writing straight after the mention.
                intent.putExtra("BODY", "@" + user.acct + " ")
                f.startActivity(intent)
            }
        }
        delegate.addUserMenu(ab, user)

        with(TPIcons) {
            ab.addMenu(MenuIcon(addToList), R.string.menu_add_list) {
                MstListMemberPresenter(f, mastodonFragmentViewModel).addListMember(user)
            }
            val paneInfo = f.paneInfo
            // Removing from a list is offered only while viewing that list's members.
            if (paneInfo.type == PaneType.MST_LIST_MEMBER) {
                ab.addMenu(MenuIcon(delete), R.string.menu_delete_user_from_list) {
                    MstListMemberPresenter(f, mastodonFragmentViewModel).confirmRemoveListMember(user)
                }
            }
            if (paneInfo.type == PaneType.MST_BLOCKS) {
                ab.addMenuByAction(MenuActionType.UnblockUserDots) {
                    // The confirm callback is empty, so unblocking leaves the blocks list as it
                    // is.
                    MstBlockUserPresenter(f.pagerFragmentViewModel, f.mainActivityViewModel).confirmUnblockUser(user) {
                        // do nothing
                    }
                }
            }
            ab.addMenu(MenuIcon(shareWithBrowser), R.string.browser_open_browser_button) {
                f.fennoRiaActivity?.openExternalBrowser(user.url)
            }
        }


        // The color label item is keyed by the tab's instance name and the user wrapped for the
        // shared label store.
        ab.addColorLabelItem(
            activity,
            f.fennoRiaActivity?.mainUseCaseProvider,
            f.pagerFragmentViewModel.tabAccountInstanceName,
            user.toUserWrap
        )

        with(TPIcons) {
            // フォローリクエスト
            val paneInfo = f.paneInfo
            // Authorize and reject appear only in the follow-requests pane; each tap builds a
            // fresh presenter.
            if (paneInfo.type == PaneType.MST_FOLLOW_REQUESTS) {
                ab.addMenu(MenuIcon(authorizeFollowRequest), R.string.menu_authorize_follow_request) {
                    MstFollowRequestPresenter(f).authorizeFollowRequest(user)
                }
                ab.addMenu(MenuIcon(rejectFollowRequest), R.string.menu_reject_follow_request) {
                    MstFollowRequestPresenter(f).rejectFollowRequest(user)
                }
            }
        }
    }

    /**
     * Does nothing if the account is null or the fragment has no activity.
     */
    fun show(account: Account?) {
        account ?: return
        val activity = f.activity ?: return

        val ab = activity.createIconAlertDialogBuilderFromIconProvider()
        ab.setTitle("@" + account.acct)
        addUserClickMenu(ab, activity, account)
        val dialog = FragmentUtil.createDialogAndShowDialogWithUserIcon(
            ab,
            account.avatar,
            f
        )
        // Keeps the dialog on the fragment so it can be reached later through `currentDialog`.
        f.currentDialog = dialog
    }
}
