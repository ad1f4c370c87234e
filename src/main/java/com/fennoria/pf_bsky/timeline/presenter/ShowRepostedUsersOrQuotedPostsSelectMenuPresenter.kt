/*
 * Builds a menu for a Bluesky post that offers its reposting users and the posts quoting it. Each
 * entry is added only when the post's count for it is at least one.
 */
package com.fennoria.pf_bsky.timeline.presenter

import com.fennoria.ui_core.domain.MenuActionType
import com.fennoria.ui_core.domain.addMenuByAction
import com.fennoria.core_bsky.presenter.LaunchBsMainActivityPresenter
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_bsky.timeline.BsTimelineFragment
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost

/**
 * リポストしたBlueskyユーザーかこれを引用したポストを選ぶメニューを表示するプレゼンター
 */
class ShowRepostedUsersOrQuotedPostsSelectMenuPresenter(private val f: BsTimelineFragment) {

    fun showMenu(status: FeedDefsFeedViewPost) {
        // Returns without showing a menu when the fragment has no activity.
        val activity = f.activity ?: return
        val builder = createIconAlertDialogBuilderFromIconProvider(activity)
        // リポストしたユーザーを表示する
        val statusRepeatCount = status.post.repostCount ?: 0
        if (statusRepeatCount >= 1) {
            builder.addMenuByAction(MenuActionType.ShowRepostedUsers, "(${statusRepeatCount})") {
                ShowBsRepostUsersPresenter(f).showRepostUsers(status)
            }
        }
        // 引用されたポストを表示する
        val statusQuoteCount = status.post.quoteCount ?: 0
        if (statusQuoteCount >= 1) {
            builder.addMenuByAction(MenuActionType.ShowQuotedPosts, "(${statusQuoteCount})") {
                // Throws if fennoRiaActivity is null when the item is tapped.
                LaunchBsMainActivityPresenter(f.fennoRiaActivity!!, f.tabAccountIdWIN).showQuotedPosts(status.post)
            }
        }
        // The dialog is shown even when both counts are 0, and then it has no items.
        builder.create().show()
    }
}
