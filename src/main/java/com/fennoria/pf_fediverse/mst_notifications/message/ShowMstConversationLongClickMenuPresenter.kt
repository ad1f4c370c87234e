/*
 * Builds and shows a long-click dialog for a conversation. The dialog has an "@acct" title when an
 * account is given, plus scroll-to-top and scroll-to-bottom entries that call
 * pagerFragmentViewModel. In debug mode it adds one more entry, and that entry opens
 * ShowConversationDebugMenuPresenter's debug menu.
 */
package com.fennoria.pf_fediverse.mst_notifications.message

import com.fennoria.ui_core.domain.MenuActionType
import com.fennoria.ui_core.domain.addMenuByAction
import com.fennoria.domain.TPIcons
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_legacy_timeline.timeline.LegacyTimelineFragment
import com.fennoria.public_resource.R
import jp.quasatro.util.TkConfig
import jp.quasatro.util.toCommaSeparatedStringIfLong
import torvanix.api.entity.Account
import torvanix.api.entity.Conversation

class ShowMstConversationLongClickMenuPresenter(
    private val f: LegacyTimelineFragment
) {
    /**
     * Returns true on every path, even when no activity is attached and no dialog is shown.
     */
    fun show(conversation: Conversation, account: Account?): Boolean {
        val activity = f.activity ?: return true
        var builder = activity.createIconAlertDialogBuilderFromIconProvider()
        if (account != null) {
            builder.setTitle("@" + account.acct)
        }
        builder.addMenuByAction(MenuActionType.ScrollToTop) { f.pagerFragmentViewModel.scrollToTop() }
        builder.addMenuByAction(MenuActionType.ScrollToBottom) { f.pagerFragmentViewModel.scrollToBottom() }
        if (TkConfig.debugMode) {
            // The label is built by string concatenation, so a conversation with no last status
            // reads "status=null".
            builder.addMenu(MenuIcon(TPIcons.debugInfo),
                f.getString(R.string.menu_debug) + ":id=" + conversation.id.toCommaSeparatedStringIfLong + ", status=" + conversation.lastStatus?.id
            ) {
                ShowConversationDebugMenuPresenter(f).showDebugMenu(conversation)
            }
        }
        builder.create().show()
        return true
    }

}
