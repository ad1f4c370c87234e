package com.fennoria.pf_bsky.timeline

import com.fennoria.domain_bsky.BsFeed
import com.fennoria.pf_core.lazy_column.LazyColumnViewModel
import work.socialhub.kbsky.model.app.bsky.embed.EmbedExternalViewExternal
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsPostView
import work.socialhub.kbsky.model.app.bsky.graph.GraphDefsListView
import work.socialhub.kbsky.model.app.bsky.notification.NotificationListNotificationsNotification

/**
 * Effect is nested here, so the timeline screen refers to each one through this view model, as
 * BsTimelineFragmentViewModel.Effect.OpenExternalBrowser.
 */
class BsTimelineFragmentViewModel :
  LazyColumnViewModel() {

  // One-off effects that the timeline sends to its screen, such as opening
  // a browser, showing a conversation, a list, a feed, or a context menu.
  sealed class Effect {
    data class OpenExternalBrowser(val url: String) : Effect()
    data class ShowConversation(val post: FeedDefsPostView): Effect()
    data class ShowList(val list: GraphDefsListView): Effect()
    data class ShowFeed(val feed: BsFeed): Effect()
    data class ShowLikedUsers(val status: FeedDefsFeedViewPost) : Effect()
    data class ShowRepostedUsers(val status: FeedDefsFeedViewPost) : Effect()
    /**
     * index picks which media entry of the post to open; nothing here checks its range, so it must
     * be valid for that post's media.
     */
    data class ShowMediaActivity(val status: FeedDefsFeedViewPost, val index: Int) : Effect()
    data class ShowLikeActionPresenter(val status: FeedDefsFeedViewPost) : Effect()
    data class ShowRepostActionPresenter(val status: FeedDefsFeedViewPost) : Effect()
    data class ShowReplyActionPresenter(val status: FeedDefsFeedViewPost) : Effect()
    /**
     * index selects the media entry the menu acts on, under the same range rule as
     * ShowMediaActivity.
     */
    data class ShowMediaContextMenu(val status: FeedDefsFeedViewPost, val index: Int) : Effect()
    data class ShowNotificationContextMenu(val item: NotificationListNotificationsNotification) : Effect()
    data class ShowLinkAreaSubMenu(val external: EmbedExternalViewExternal) : Effect()

    /**
     * The post travels with the tag so the submenu can act in that post's context.
     */
    data class ShowHashtagSubMenu(val tag: String, val status: FeedDefsFeedViewPost) : Effect()
  }

}
