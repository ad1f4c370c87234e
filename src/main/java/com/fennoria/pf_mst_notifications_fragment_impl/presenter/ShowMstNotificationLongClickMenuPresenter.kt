/*
 * Builds and shows a long-press menu for one notification, with scroll-to-top and scroll-to-bottom
 * entries and, only when debug mode is on, a debug entry. Choosing the debug entry hands the
 * notification to ShowNotificationDebugMenuPresenter, which opens a second dialog.
 */
package com.fennoria.pf_mst_notifications_fragment_impl.presenter

import com.fennoria.domain.TPIcons
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_mst_notifications_fragment_impl.R
import com.fennoria.pf_timeline_fragment_impl.timeline.TimelineFragment
import jp.quasatro.util.TkConfig
import jp.quasatro.util.toCommaSeparatedString
import torvanix.api.entity.Account
import torvanix.api.entity.Notification

class ShowMstNotificationLongClickMenuPresenter(
    private val f: TimelineFragment
) {
    /**
     * Returns true on every path, including when there is no activity and no dialog is shown.
     */
    fun show(notification: Notification, account: Account?): Boolean {
        val activity = f.activity ?: return true

        val builder = activity.createIconAlertDialogBuilderFromIconProvider()

        // Without an account the dialog has no title.
        if (account != null) {
            builder.setTitle("@" + account.acct)
        }

        val icons = TPIcons
        builder.addMenu(R.string.menu_scroll_to_top, icons.scrollToTop) {
            f.onClickToolbarScrollToTopButton()
        }
        builder.addMenu(R.string.menu_scroll_to_bottom, icons.scrollToBottom) {
            f.onClickToolbarScrollToBottomButton()
        }

        // debug menu
        if (TkConfig.debugModeValue.value) {
            // The label shows the id, formatted with toCommaSeparatedString, and the raw type
            // value, so both can be read before the entry is chosen.
            builder.addMenu(
                f.getString(R.string.menu_debug) + ":id=" + notification.id.toCommaSeparatedString + ", type=" + notification.typeValue,
                icons.debugInfo
            ) {
                ShowNotificationDebugMenuPresenter(f)
                    .showDebugMenu(notification)
            }
        }

        builder.create().show()

        return true
    }
}
