/*
 * Shows the long-press menu for a Mastodon user row in a timeline fragment. The menu offers scroll
 * to top, scroll to bottom and mute, plus a debug line in debug mode. The mute target is the
 * screen name resolved against the tab's instance.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

import com.fennoria.ui_core.domain.addMenuByAction
import com.fennoria.ui_core.domain.MenuActionType
import com.fennoria.domain.TPIcons
import com.fennoria.domain_fediverse.toScreenNameWIN
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_core.presenter.MuteUserPresenter
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineFragment
import com.fennoria.public_resource.R

import jp.quasatro.util.toCommaSeparatedStringIfLong
import jp.quasatro.util.TkConfig

import torvanix.api.entity.Account

class ShowMstUserLongClickMenuPresenter(private val f: MstTimelineFragment) {

    /**
     * Returns false when there is no activity, no account or no resolvable screen name, and true
     * only once the dialog is shown.
     */
    fun show(account: Account?): Boolean {
        val activity = f.activity ?: return false
        account ?: return false

        // A null screen name aborts before any dialog is built, so mute never receives an
        // unresolved name.
        val screenName = account.toScreenNameWIN(f.tabAccountIdWIN.instanceName) ?: return false
        val ab = activity.createIconAlertDialogBuilderFromIconProvider()
        ab.setTitle("@" + screenName)

        //fix ScrollToTop
        ab.addMenuByAction(MenuActionType.ScrollToTop) {
            f.pagerFragmentViewModel.scrollToTop()
        }
        //fix ScrollToBottom
        ab.addMenuByAction(MenuActionType.ScrollToBottom) {
            f.pagerFragmentViewModel.scrollToBottom()
        }

        // mute menu
        ab.addMenuByAction(MenuActionType.Mute) {
            MuteUserPresenter(f).confirmMastodonOrMisskeyUserMute(screenName)
        }

        if (TkConfig.debugMode) {
            val menuIcon = MenuIcon(TPIcons.debugInfo)
            // The debug item only displays the user id and does nothing when tapped.
            ab.addMenu(menuIcon, f.getString(R.string.menu_debug) + ":" + "userId[${account.id.toCommaSeparatedStringIfLong}]") {
            }
        }

        ab.create().show()

        return true
    }
}
