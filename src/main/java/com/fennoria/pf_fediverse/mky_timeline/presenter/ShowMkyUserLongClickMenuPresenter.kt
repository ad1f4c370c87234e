/*
 * Shows a long-click menu for a user, titled with the user's screen name for the tab's instance.
 * It offers scroll to top, scroll to bottom and mute, plus a user-id line in debug mode. The
 * scroll actions go to the fragment's pagerFragmentViewModel, and mute goes through the
 * MuteUserPresenter confirmation.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter

import com.fennoria.domain.TPIcons
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain_fediverse.toScreenNameWIN
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.pf_core.presenter.MuteUserPresenter
import com.fennoria.public_resource.R
import com.fennoria.ui_core.domain.MenuActionType
import com.fennoria.ui_core.domain.addMenuByAction
import jp.quasatro.util.TkConfig
import misskey4j.entity.User

class ShowMkyUserLongClickMenuPresenter(
    private val fragment: PagerFragmentImpl,
) {
    /**
     * Returns true on every path, including the early exits below where no dialog is shown.
     */
    fun show(user: User?): Boolean {
        user ?: return true
        // A null screen name ends here quietly, just like a null user or a missing activity.
        val screenNameWIN = user.toScreenNameWIN(fragment.tabAccountIdWIN.instanceName) ?: return true
        val activity = fragment.activity ?: return true
        val builder = activity.createIconAlertDialogBuilderFromIconProvider()
        builder.setTitle("@$screenNameWIN")
        builder.addMenuByAction(MenuActionType.ScrollToTop) { scrollToTopAction() }
        builder.addMenuByAction(MenuActionType.ScrollToBottom) { scrollToBottomAction() }
        builder.addMenuByAction(MenuActionType.Mute) { muteUserAction(screenNameWIN) }
        if (TkConfig.debugMode) {
            // This entry only displays the user id, and tapping it does nothing.
            builder.addMenu(MenuIcon(TPIcons.debugInfo), "${fragment.getString(R.string.menu_debug)}:userId[${user.id}]") { noOpAction() }
        }
        builder.create().show()
        return true
    }

    private fun scrollToTopAction() {
        fragment.pagerFragmentViewModel.scrollToTop()
    }

    private fun scrollToBottomAction() {
        fragment.pagerFragmentViewModel.scrollToBottom()
    }

    private fun muteUserAction(screenNameWIN: ScreenNameWIN) {
        MuteUserPresenter(fragment).confirmMastodonOrMisskeyUserMute(screenNameWIN)
    }

    /**
     * Returns Unit so it fits the menu callback while doing nothing.
     */
    private fun noOpAction() = Unit
}
