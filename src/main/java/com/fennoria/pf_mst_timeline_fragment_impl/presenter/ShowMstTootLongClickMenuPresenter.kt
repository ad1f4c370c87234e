/*
 * Builds and shows the long-press menu for a toot in a Mastodon timeline, and returns true so the
 * caller treats the press as handled. Scroll-to-top and scroll-to-bottom entries are always added
 * and call back into the fragment. A block entry appears only for someone else's account, a
 * client-app entry only when the status names an application, and a debug entry only in debug
 * mode. Two statuses are passed in: status supplies the application, while data supplies the id
 * shown in the debug entry and handed to the debug menu.
 */
package com.fennoria.pf_mst_timeline_fragment_impl.presenter

import com.fennoria.domain.TPIcons
import com.fennoria.domain.getScreenName
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_mst_timeline_fragment_impl.MstTimelineFragment
import com.fennoria.pf_timeline_fragment_impl.R
import com.fennoria.pf_timeline_fragment_impl.presenter.MstBlockUserPresenter
import jp.quasatro.util.TkConfig
import jp.quasatro.util.getToCommaSeparatedString
import torvanix.api.entity.Account
import torvanix.api.entity.Status

class ShowMstTootLongClickMenuPresenter(private val fragment: MstTimelineFragment) {
    fun show(data: Status, status: Status, account: Account?): Boolean {
        val acctWithInstance = account?.let { it.getScreenName() }.orEmpty()
        val tabAccountId = fragment.tabAccountIdWIN.accountId
        // This is false when account is null, but the block entry also checks account for null on
        // its own.
        val isMyTootPre = account?.id == tabAccountId.rawValue

        // With no attached activity no dialog appears, yet true is still returned, so the press
        // still counts as consumed.
        val activity = fragment.activity ?: return true
        // ダイアログ準備
        val builder = createIconAlertDialogBuilderFromIconProvider(activity)

        // ダイアログタイトルはユーザ名
        if (account != null) {
            builder.setTitle("@$acctWithInstance")
        }

        // ダイアログに項目追加
        // 先頭へスクロール
        builder.addMenu(R.string.menu_scroll_to_top, TPIcons.scrollToTop) {
            fragment.onClickToolbarScrollToTopButton()
        }

        // 末尾へスクロール
        builder.addMenu(R.string.menu_scroll_to_bottom, TPIcons.scrollToBottom) {
            fragment.onClickToolbarScrollToBottomButton()
        }
        // ユーザブロック
        if (account != null && !isMyTootPre) {
            builder.addMenu(R.string.menu_block_dots, TPIcons.block) {
                // Once the block is confirmed, the callback gives the fragment the updated value
                // so it can refresh itself.
                MstBlockUserPresenter(fragment).confirmBlockUser(account) { newWinAccount ->
                    fragment.onAfterBlockUser(newWinAccount)
                }
            }
        }
        // クライアント名（アプリ名）
        status.application?.let { app ->
            builder.addMenu(app.name, TPIcons.app) {
                fragment.fennoRiaActivity?.openExternalBrowser(app.website)
            }
        }
        // デバッグモードの場合は開発用機能も追加
        if (TkConfig.debugModeValue.value) {
            // The label is the debug string, a colon, and the id of data formatted by
            // getToCommaSeparatedString.
            val debugString = fragment.getString(R.string.menu_debug) + ":" + data.id.getToCommaSeparatedString()
            builder.addMenu(debugString, TPIcons.debugInfo) {
                ShowTootDebugMenuPresenter(fragment).showDebugMenu(data)
            }
        }

        // ダイアログ表示
        builder.create().show()
        return true // consumed
    }
}
