/*
 * Shows the menu for a tapped user in a Mastodon timeline, and does nothing when the account is
 * null or the fragment has no activity. MstClickMenuDelegate adds the shared user actions first.
 * An unblock entry is added only in the block-list pane, followed by a browser entry and a
 * colour-label entry. The built dialog is shown and kept on the fragment so it can be closed
 * later.
 */
package com.fennoria.pf_mst_timeline_fragment_impl.presenter

import com.fennoria.domain.PaneType
import com.fennoria.domain.TPIcons
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_mst_timeline_fragment_impl.MstTimelineFragment
import com.fennoria.pf_timeline_fragment_impl.R
import com.fennoria.pf_timeline_fragment_impl.presenter.MstBlockUserPresenter
import com.fennoria.pf_timeline_fragment_impl.util.addColorLabelItem
import torvanix.api.entity.Account

class ShowMstUserClickMenuPresenter(
    private val fragment: MstTimelineFragment
) {
    fun show(account: Account?) {
        account ?: return
        // アクティビティ取得
        val activity = fragment.activity ?: return

        // ダイアログ準備
        val builder = createIconAlertDialogBuilderFromIconProvider(activity)
        builder.setTitle("@${account.acct}")

        // ユーザ系アクションメニュー項目追加
        MstClickMenuDelegate(fragment).addUserMenu(builder, account)

        // ブロックリスト表示中の場合、ブロックリストから外す
        if (fragment.paneInfo.type == PaneType.MST_BLOCKS) {
            builder.addMenu(R.string.menu_delete_from_block_list, TPIcons.block) {
                MstBlockUserPresenter(fragment).confirmUnblockUser(account) { newW ->
                    fragment.onAfterDestroyBlockUser(newW)
                }
            }
        }

        // 外部ブラウザで開く
        builder.addMenu(R.string.browser_open_browser_button, TPIcons.shareWithBrowser) {
            fragment.fennoRiaActivity?.openExternalBrowser(account.url)
        }

        // ラベルカラー設定
        builder.addColorLabelItem(
            activity,
            fragment.fennoRiaActivity?.mainUseCaseProvider,
            fragment.pagerFragmentViewModel.tabAccountInstanceName,
            account
        )

        // ダイアログ表示
        val dialog = builder.create()
        dialog.show()

        // あとで閉じるようにダイアログインスタンス保持
        fragment.currentDialog = dialog
    }
}
