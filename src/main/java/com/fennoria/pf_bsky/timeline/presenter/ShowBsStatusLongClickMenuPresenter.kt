/*
 * Builds and shows the long-press menu for a timeline post. The title shows the author's handle.
 * Items cover design settings, scrolling, mute, block or unblock, reload, copy and, in debug mode,
 * a debug entry. Each item hands off to the fragment, its view models or another presenter.
 */
package com.fennoria.pf_bsky.timeline.presenter

import com.fennoria.ui_core.domain.addMenuByAction
import com.fennoria.ui_core.domain.MenuActionType
import com.fennoria.ui_core.presenter.ShowDesignConfigDialogPresenter
import com.fennoria.core_bsky.handleWithoutDefaultDomain
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_bsky.timeline.BsTimelineFragment

import jp.quasatro.util.TkConfig

import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost

class ShowBsStatusLongClickMenuPresenter(
    private val f: BsTimelineFragment,
) {
    private val logger = f.logger

    fun show(status: FeedDefsFeedViewPost) {
        val activity = f.activity ?: return
        val builder = activity.createIconAlertDialogBuilderFromIconProvider()
        val statusUser = status.post.author
        // The title is set only when the post has an author.
        statusUser?.apply {
            builder.setTitle("@" + this.handleWithoutDefaultDomain)
        }
        builder.addMenuByAction(MenuActionType.DesignConfig) {
            // When the design settings dialog finishes, all tabs are refreshed so they pick up the
            // change.
            ShowDesignConfigDialogPresenter(f).show {
                f.pagerFragmentViewModel.updateAllTabs()
            }
        }
        builder.addMenuByAction(MenuActionType.ScrollToTop) {
            f.pagerFragmentViewModel.scrollToTop()
        }
        builder.addMenuByAction(MenuActionType.ScrollToBottom) {
            f.pagerFragmentViewModel.scrollToBottom()
        }
        builder.addMenuByAction(MenuActionType.Mute) {
            ShowBsMuteMenuPresenter(f).showMuteMenu(status)
        }
        statusUser?.apply {
            // Block and unblock are offered only for authors whose did differs from this tab's
            // account id, so users are never offered to block themselves.
            if (this.did != f.tabAccountId.rawValue) {
                // A null viewer blocking value means the user is not blocked, so Block is offered;
                // otherwise Unblock is offered. Both items close the current dialog right after
                // starting the confirmation.
                if (this.viewer?.blocking == null) {
                    builder.addMenuByAction(MenuActionType.BlockUserDots) {
                        BsBlockUserPresenter(f).confirmBlockUser(this) {
                        }
                        f.safeCloseCurrentDialog()
                    }
                } else {
                    builder.addMenuByAction(MenuActionType.UnblockUserDots) {
                        BsBlockUserPresenter(f).confirmUnblockUser(this) {
                            // Only a confirmed unblock reloads the timeline; the block callback
                            // does nothing.
                            f.doReload()
                        }
                        f.safeCloseCurrentDialog()
                    }
                }
            }
        }
        builder.addMenuByAction(MenuActionType.Reload) {
            f.viewModel.reloadStatus(status)
        }
        builder.addMenuByAction(MenuActionType.CopyContent) {
            BsSelectCopyContentPresenter(f).selectCopyContent(status, statusUser)
        }
        if (TkConfig.debugMode) {
            builder.addMenuByAction(MenuActionType.Debug) {
                ShowBsStatusDebugMenuPresenter(f).showDebugMenu(status)
            }
        }
        val dialog = builder.create()
        dialog.show()
    }
}
