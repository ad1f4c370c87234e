package com.fennoria.pf_bsky.timeline

import com.fennoria.core_compose.tap_menu.TapMenuShortcutButtonViewModelInterface
import com.fennoria.pf_core.AutoPagerViewModelInterface
import com.fennoria.pf_core.CmpTabContentViewModel
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost
import work.socialhub.kbsky.model.app.bsky.notification.NotificationListNotificationsNotification

/**
 * View model for a Bluesky timeline tab; it also implements the tap-menu shortcut and auto-pager
 * interfaces so shared UI can drive it.
 */
class BsTimelineViewModel : CmpTabContentViewModel(),
    TapMenuShortcutButtonViewModelInterface, AutoPagerViewModelInterface {
    /**
     * One-shot UI requests; being sealed, a `when` over them must cover every subclass.
     */
    sealed class Effect {
        /**
         * All fields default to null, so a bare instance opens an empty composer; set one of the
         * post fields for a reply or quote.
         */
        data class ShowPublishActivity(
            val inReplyToStatus: FeedDefsFeedViewPost? = null,
            val quoteStatus: FeedDefsFeedViewPost? = null,
            val initialText: String? = null,
            val initialPosition: Int? = null,
        ) : Effect()

        data class ShowSearchActivity(val query: String) : Effect()
        /**
         * Carries no data, so a single shared instance serves every emission.
         */
        data object ShowSearchConfigScreen : Effect()
        data class ShowUserLikes(val userId: String, val screenName: String) : Effect()
        data class ShowUserLists(val userId: String, val screenName: String) : Effect()
        data class ShowNotificationContextMenu(val item: NotificationListNotificationsNotification) : Effect()
        data class ShowQuotedPosts(val status: FeedDefsFeedViewPost) : Effect()
        data class ShowRepostedUsersOrQuotedPostsSelectMenu(val status: FeedDefsFeedViewPost) : Effect()
        data class ShowMediaUserTimeline(val userId: String, val screenName: String) : Effect()
        data class ShowReplyActionPresenter(val status: FeedDefsFeedViewPost) : Effect()
        data class ShowRepostedUsers(val status: FeedDefsFeedViewPost) : Effect()
        data class ShowQuotePost(val status: FeedDefsFeedViewPost) : Effect()
    }
}
