/*
 * Builds and shows the long-press menu for a Mastodon toot as an icon dialog whose entries depend
 * on the pane, the account and debug mode. The title and the block entry use the passed account.
 * Mute, application, copy and the Calckey id line read the account and fields of `status`. Reload
 * and the debug text use `data`. Each entry only hands work to another presenter or view model
 * when tapped, so `show` just assembles the dialog and displays it.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

import android.text.SpannableStringBuilder

import com.fennoria.ui_core.domain.addMenuByAction
import com.fennoria.ui_core.domain.MenuActionType
import com.fennoria.ui_core.presenter.ShowDesignConfigDialogPresenter
import com.fennoria.core_fediverse.loadMstInstanceInfoFromFileOrNull
import com.fennoria.core_fediverse.util.isCalckeyInstance
import com.fennoria.domain.PaneType
import com.fennoria.domain.TPIcons
import com.fennoria.domain_fediverse.screenName
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.pf_core.TimelineViewModel
import com.fennoria.pf_api.ShowMoreBodyTextSupportFragmentInterface
import com.fennoria.pf_fediverse.mst_timeline.MastodonFragmentViewModel
import com.fennoria.public_resource.R

import jp.quasatro.util.toCommaSeparatedString
import jp.quasatro.util.toCommaSeparatedStringIfLong
import jp.quasatro.util.TkConfig

import kotlinx.coroutines.runBlocking

import torvanix.api.entity.Account
import torvanix.api.entity.Status
import torvanix.api.entity.util.CalckeyCompatUtil

/**
 * Holds the pager fragment and the timeline view model so each menu action can reach pane state,
 * tab account and list refresh.
 */
class ShowMstTootLongClickMenuPresenter(
    private val f: PagerFragmentImpl,
    private val viewModel: TimelineViewModel,
) {
    private val logger = viewModel.logger

    /**
     * Returns true both after showing the dialog and when the fragment has no activity, so callers
     * cannot tell the two apart by the result.
     */
    fun show(data: Status, status: Status, account: Account?): Boolean {
        // With no account the screen name is empty, but the title is then skipped anyway.
        val screenName = account?.screenName ?: ""
        // True when the toot's account is the tab's own account, which hides the block entry so
        // users cannot block themselves.
        val b1 = account?.id == f.tabAccountIdWIN.accountId.rawValue
        val activity = f.activity ?: return true

        val ab = activity.createIconAlertDialogBuilderFromIconProvider()
        if (account != null) {
            ab.setTitle("@" + screenName)
        }

        // app menu
        ab.addMenuByAction(MenuActionType.DesignConfig) {
            ShowDesignConfigDialogPresenter(f).show {
                f.pagerFragmentViewModel.updateAllTabs()
            }
        }
        //fix ScrollToTop
        ab.addMenuByAction(MenuActionType.ScrollToTop) {
            f.pagerFragmentViewModel.scrollToTop()
        }
        //fix ScrollToBottom
        ab.addMenuByAction(MenuActionType.ScrollToBottom) {
            f.pagerFragmentViewModel.scrollToBottom()
        }

        // Virtual Mastodon accounts get no mute or block entries.
        if (!f.pagerFragmentViewModel.isMastodonVirtualAccount) {
            // mute menu
            ab.addMenuByAction(MenuActionType.Mute) {
                ShowMstMuteMenuPresenter(f).showMuteMenu(status)
            }


            // block user
            if (account != null && !b1) {
                // status user
                ab.addMenuByAction(MenuActionType.BlockUserDots) {
                    val mstBlockUserPresenter = MstBlockUserPresenter(viewModel)
                    // The callback runs only after the block is confirmed; it strips the blocked
                    // user's toots from this timeline and then redraws the list.
                    mstBlockUserPresenter.confirmBlockUser(account) {
                        MstRemoveUserTweetsPresenter(f, viewModel).remove(account)
                        viewModel.notifyListDataChanged()
                    }
                }
            }
        }


        // app name
        val application = status.application
        if (application != null) {
            // A null or empty application name adds no entry, so a nameless application never
            // shows a blank item.
            if (application.name?.isNotEmpty() == true) {
                ab.addMenu(MenuIcon(TPIcons.app), application.name) {
                    f.fennoRiaActivity?.openExternalBrowser(application.website)
                }
            }
        }


        // Reply and notification panes get no Reload entry; every other pane reloads the toot by
        // `data.id` through the Mastodon view model.
        if (f.paneType == PaneType.MST_REPLY ||
            f.paneType == PaneType.MST_NOTIFICATIONS) {
            logger.dd { "返信や通知の場合はリロードできない" }
        } else {
            ab.addMenuByAction(MenuActionType.Reload) {
                (f.mastodonFragmentViewModel as MastodonFragmentViewModel).reloadStatus(data.id, f.tabAccountIdWIN, viewModel)
            }
        }

        ab.addMenuByAction(MenuActionType.CopyContent) {
            val actionsHelper = MstSelectCopyContentPresenter(viewModel)
            actionsHelper.selectCopyContent(status, account)
        }

        // Debug builds add one extra item whose label is the multi-line text built below and whose
        // tap opens the toot debug menu.
        if (TkConfig.debugMode) {
            val sb = SpannableStringBuilder()
            // Example: an id of 1234567 shows as "1,234,567" when it parses as a long, otherwise
            // unchanged.
            sb.append(f.getString(R.string.menu_debug) + ":" + data.id.toCommaSeparatedStringIfLong)
            sb.append("\n")
            sb.append("account: @${data.account?.acct}=${data.account?.id?.toCommaSeparatedStringIfLong}")
            sb.append("\n")
            if (f is ShowMoreBodyTextSupportFragmentInterface) {
                sb.append("「もっと見る」押下または不要判定: ${f.isShowMoreBodyText(data.id)}")
            }

            // `runBlocking` holds the calling thread until the instance info file has been read or
            // has returned null.
            val instance = runBlocking {
                // インスタンス情報取得
                loadMstInstanceInfoFromFileOrNull(f.tabAccountIdWIN.instanceName, f.logger)
            }
            // Only for Calckey instances is the account id also converted and appended; a null
            // instance or null account id adds nothing.
            if (instance != null && instance.isCalckeyInstance()) {
                    val originalUserId = data.account?.id
                    if (originalUserId != null) {
                        sb.append("\n")
                        val calckeyId = CalckeyCompatUtil.aidToCalckeyId(originalUserId)
                        sb.append("calckeyId=${calckeyId.toCommaSeparatedString}")
                    }
            }

            ab.addMenu(MenuIcon(TPIcons.debugInfo), sb) {
                val presenter = ShowTootDebugMenuPresenter(f)
                presenter.showDebugMenu(data)
            }
        }
        // The dialog is created and shown directly, not stored on the fragment as the user-click
        // menu does.
        ab.create().show()

        return true
    }
}
