/*
 * Builds and shows a long-click dialog for a notification, laid out like the conversation menu. It
 * has an optional "@acct" title and scroll-to-top and scroll-to-bottom entries. In debug mode it
 * adds an entry labelled with the notification id and typeValue, which opens
 * ShowMstNotificationDebugMenuPresenter.
 */
package com.fennoria.pf_fediverse.mst_notifications.presenter

import com.fennoria.ui_core.domain.MenuActionType
import com.fennoria.ui_core.domain.addMenuByAction
import com.fennoria.domain.TPIcons
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.public_resource.R
import jp.quasatro.util.TkConfig
import jp.quasatro.util.toCommaSeparatedStringIfLong
import torvanix.api.entity.Account
import torvanix.api.entity.Notification

class ShowMstNotificationLongClickMenuPresenter(
    private val f: PagerFragmentImpl
) {
    /**
     * Unlike the conversation variant this returns nothing, and it silently does nothing when no
     * activity is attached.
     */
    fun show(notification: Notification, account: Account?) {
        val activity = f.activity ?: return
        var builder = activity.createIconAlertDialogBuilderFromIconProvider()
        // A null account only leaves the dialog untitled; the menu entries are added either way.
        if (account != null) {
            builder.setTitle("@" + account.acct)
        }
        builder.addMenuByAction(MenuActionType.ScrollToTop) { f.pagerFragmentViewModel.scrollToTop() }
        builder.addMenuByAction(MenuActionType.ScrollToBottom) { f.pagerFragmentViewModel.scrollToBottom() }
        if (TkConfig.debugMode) {
            builder.addMenu(MenuIcon(TPIcons.debugInfo),
                f.getString(R.string.menu_debug) + ":id=" + notification.id.toCommaSeparatedStringIfLong + ", type=" + notification.typeValue
            ) {
                ShowMstNotificationDebugMenuPresenter(f).showDebugMenu(notification)
            }
        }
        builder.create().show()
    }

}
