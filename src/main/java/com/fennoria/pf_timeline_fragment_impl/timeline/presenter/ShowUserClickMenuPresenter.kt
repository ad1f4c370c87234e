/*
 * Builds and shows the action dialog for a tapped user. Shared user entries come first from
 * ClickMenuDelegate. List, block-removal, browser and color-label entries follow. The removal
 * entries depend on the fragment's pane type and on who owns the list. The shown dialog is kept on
 * the fragment as currentDialog.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline.presenter

import com.fennoria.domain.PaneType
import com.fennoria.domain.TPIcons
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_timeline_fragment_impl.R
import com.fennoria.pf_timeline_fragment_impl.timeline.TimelineFragment
import com.fennoria.pf_timeline_fragment_impl.util.addColorLabelItem
import com.fennoria.shared_core.util.TwitterUrlUtil
import twitter4j.User

class ShowUserClickMenuPresenter(private val f: TimelineFragment) {
    fun show(user: User?) {
        // A null user shows nothing and leaves currentDialog unchanged.
        user ?: return

        val activity = f.activity ?: return
        val builder = activity.createIconAlertDialogBuilderFromIconProvider()
        builder.setTitle("@" + user.screenName)

        ClickMenuDelegate(f).addUserMenu(builder, user)

        builder.addMenu(R.string.menu_add_list, TPIcons.addToList) {
            ListMemberPresenter(f).addListMember(user)
        }

        // リストメンバーから削除
        val paneInfo = f.paneInfo
        // The entry appears only on a list-member pane whose list screen name is null or equals
        // the tab account's screen name. If that account lookup returns null, only a null list
        // screen name passes.
        if (paneInfo.type == PaneType.TW_LIST_MEMBER &&
            (paneInfo.param.screenName == null || paneInfo.param.screenName == f.pagerFragmentViewModel.getTabAccountScreenNameWIN()?.screenName) // 自分のリストだけ
        ) {
            builder.addMenu(R.string.menu_delete_user_from_list, TPIcons.delete) {
                ListMemberPresenter(f).confirmRemoveListMember(user)
            }
        }

        // ブロックリストから削除
        if (paneInfo.type == PaneType.TW_BLOCKS) {
            // This entry appears only on the block-list pane, and its callback hands the result to
            // the fragment.
            builder.addMenu(R.string.menu_delete_from_block_list, TPIcons.block) {
                BlockUserPresenter(f).confirmUnblockUser(user) {
                    f.onAfterDestroyBlockUser(it)
                }
            }
        }

        builder.addMenu(R.string.browser_open_browser_button, TPIcons.shareWithBrowser) {
            f.fennoRiaActivity?.openExternalBrowser(TwitterUrlUtil.createTwitterUserUrl(user.screenName))
        }

        builder.addColorLabelItem(f.fennoRiaActivity, f.fennoRiaActivity?.getMainUseCaseProvider(), user)

        val dialog = builder.create()
        dialog.show()
        // The dialog is assigned after show(), so currentDialog refers to a dialog that is already
        // visible.
        f.currentDialog = dialog
    }
}
