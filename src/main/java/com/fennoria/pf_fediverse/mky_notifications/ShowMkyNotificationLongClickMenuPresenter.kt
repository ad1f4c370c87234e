/*
 * Builds the long-press menu for a Misskey notification: a title with the user's screen name and
 * host when a user is given, actions to scroll to the top and to the bottom, and, only in debug
 * mode, an entry that lists the notification's fields and opens the debug dialog. show returns
 * true on every path, even when there is no activity and no menu appears.
 */
package com.fennoria.pf_fediverse.mky_notifications

import com.fennoria.domain.TPIcons
import com.fennoria.core_fediverse.notificationType
import com.fennoria.domain_fediverse.getScreenNameWithHost
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.public_resource.R
import com.fennoria.ui_core.domain.MenuActionType
import com.fennoria.ui_core.domain.addMenuByAction
import jp.quasatro.util.TkConfig
import jp.quasatro.util.toCommaSeparatedStringIfLong
import misskey4j.entity.Notification
import misskey4j.entity.User

class ShowMkyNotificationLongClickMenuPresenter(
    private val f: PagerFragmentImpl) {

    fun show(
        notification: Notification,
        user: User?
    ): Boolean {
        // アクティビティへの参照が取れなければ何もしない
        val activity = f.activity ?: return true

        val dialogBuilder = activity.createIconAlertDialogBuilderFromIconProvider()
        // タイトル
        if (user != null) {
            // Without a user, the dialog has no title; the @ prefix is added here.
            dialogBuilder.setTitle("@" + user.getScreenNameWithHost())
        }

        // 先頭にスクロール
        dialogBuilder.addMenuByAction(MenuActionType.ScrollToTop) {
            f.pagerFragmentViewModel.scrollToTop()
        }

        // 最後にスクロール
        dialogBuilder.addMenuByAction(MenuActionType.ScrollToBottom) {
            f.pagerFragmentViewModel.scrollToBottom()
        }

        // デバッグ
        if (TkConfig.debugMode) {
            // The label puts the id, type, reaction and other fields on separate lines, so they
            // can be read straight from the menu. The id is passed through
            // toCommaSeparatedStringIfLong.
            dialogBuilder.addMenu(
                MenuIcon(TPIcons.debugInfo),
                f.getString(R.string.menu_debug) +
                        ":id=${notification.id.toCommaSeparatedStringIfLong}" +
                        "\ntype=${notification.notificationType}" +
                        "\nreaction=${notification.reaction}" +
                        "\nbody=${notification.body}" +
                        "\nchoice=${notification.choice}" +
                        "\nheader=${notification.header}" +
                        "\nicon=${notification.icon}" +
                        "\nachievement=${notification.achievement}"
            ) {
                // Tapping the entry opens the separate debug dialog for the same notification.
                ShowMkyNotificationDebugMenuPresenter(f).showDebugMenu(notification)
            }
        }

        // 表示
        dialogBuilder.create().show()

        return true
    }
}
