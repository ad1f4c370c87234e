/*
 * Builds one hard-coded Bluesky post in memory and renders it through the real timeline row,
 * BsPostItem, so a settings screen can show what the theme and action button choices look like.
 * The objects nest inside one another: feedViewPost wraps postView, which carries the author
 * profileViewBasic and the record feedPost, and each is filled in through an also block. A
 * remembered UiState passes the settings into the row through ComposeUIConfig. The listener has an
 * empty body for every callback, so taps in the preview trigger nothing.
 */
package com.fennoria.pf_bsky.compose

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.fennoria.core.config.ComposeUIConfig
import com.fennoria.core_bsky.BsPagerListData
import com.fennoria.db_api.listdata.SimpleLabelListData
import com.fennoria.domain.AccountId
import com.fennoria.domain.InstanceName
import com.fennoria.domain.Theme
import com.fennoria.domain_bsky.BsFeed
import com.fennoria.pf_bsky.timeline.BsTimelineScreenListener
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel
import com.fennoria.pf_bsky.timeline.CheckReadRepostResult
import com.fennoria.pf_bsky.timeline.compose.BsPostItem
import androidx.compose.ui.platform.UriHandler
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileView
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic
import work.socialhub.kbsky.model.app.bsky.embed.EmbedExternalViewExternal
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsPostView
import work.socialhub.kbsky.model.app.bsky.feed.FeedPost
import work.socialhub.kbsky.model.app.bsky.graph.GraphDefsListView
import work.socialhub.kbsky.model.app.bsky.notification.NotificationListNotificationsNotification
import kotlin.time.Clock

/**
 * Draws one fixed sample post so the timeline action settings can show how the action buttons
 * look, without touching real accounts or the network.
 */
@Composable
fun BlueskyTimelineActionSettingsPreviewContent(
    theme: Theme,
    showActionButtons: Boolean,
    actionButtonScale: Float,
) {
    // This runs on each recomposition and gives an ISO-8601 string; createdAt and indexedAt both
    // take this one value, so the sample post carries the current time for both its creation and
    // index timestamps.
    val now = Clock.System.now().toString()
    // The author's viewer field is left unset, so no follow relationship between the active
    // account and this profile is attached to the sample.
    val profileViewBasic = ActorDefsProfileViewBasic().also {
        // The did, handle and avatar are fixed sample values; nothing in this function looks up an
        // account or loads data from them.
        it.did = "did:example:blueskyuser"
        it.handle = "user"
        it.displayName = "Bluesky User"
        it.avatar = "https://avatars.example/preview/avatar.jpg"
        // Labels are given as an empty list rather than left unset.
        it.labels = emptyList()
    }
    // The record holds only text and a creation time; no embed, facets or reply reference are set
    // on it.
    val feedPost = FeedPost().also {
        it.text = "This is a preview of a Bluesky post."
        it.createdAt = now
    }
    // The counts are fixed sample numbers, so the reply, repost and like buttons in the preview show
    // non-zero counts.
    val postView = FeedDefsPostView().also {
        // The uri and the cid reuse one fixed value, and nothing here resolves either of them.
        it.uri = "at://preview-cid"
        it.cid = "preview-cid"
        it.author = profileViewBasic
        it.record = feedPost
        it.replyCount = 3
        it.repostCount = 5
        it.likeCount = 12
        it.quoteCount = 1
        it.indexedAt = now
    }
    // Only post is set on the feed wrapper; its reply and reason fields stay unset.
    val feedViewPost = FeedDefsFeedViewPost().also {
        it.post = postView
    }
    // The preview state is rebuilt whenever the theme or the action button settings change
    val uiState = remember(theme, showActionButtons, actionButtonScale) {
        // Only showBlueskyActionButtons and theme are passed to ComposeUIConfig, and every other
        // field keeps its default; nothing here writes to this state, so it holds its first value
        // until a remember key changes.
        mutableStateOf(
            BsTimelineViewModel.UiState(
                uiConfig = ComposeUIConfig(
                    showBlueskyActionButtons = showActionButtons,
                    theme = theme,
                ),
            )
        )
    }
    // Read state is Show, so the item draws like a normal row.
    BsPostItem(
        post = feedViewPost,
        state = uiState.value,
        reply = null,
        useReplyCache = false,
        indentLevel = 0,
        activeAccountId = AccountId.DEFAULT,
        instanceName = InstanceName.bsky_social,
        readRepostCheckResult = CheckReadRepostResult.Show,
        isInterceptedOnReplies = false,
        listener = object : BsTimelineScreenListener {
            // Every override in this object has an empty body, so clicks, long clicks, search and
            // zoom events from the sample row change no state and open no screen.
            override fun onClickStatus(post: FeedDefsFeedViewPost, touchY: Float, context: Context, stringCreator: UriHandler) {}
            override fun onLongClickStatus(post: FeedDefsFeedViewPost, touchY: Float, context: Context, stringCreator: UriHandler) {}
            override fun onClickMedia(apStatus: FeedDefsFeedViewPost, mediaIndex: Int) {}
            override fun onLongClickMedia(apStatus: FeedDefsFeedViewPost, mediaIndex: Int) {}
            override fun onClickBookmarkButton(post: FeedDefsFeedViewPost) {}
            // The like, reply and repost buttons are what the preview exists to show, and their
            // handlers are empty as well, so pressing them sends nothing.
            override fun onClickLikeButton(post: FeedDefsFeedViewPost) {}
            override fun onLongClickLikeButton(post: FeedDefsFeedViewPost) {}
            override fun onClickReplyButton(post: FeedDefsFeedViewPost) {}
            override fun onLongClickReplyButton(post: FeedDefsFeedViewPost) {}
            override fun onClickRepostButton(post: FeedDefsFeedViewPost) {}
            override fun onLongClickRepostButton(post: FeedDefsFeedViewPost) {}
            override fun onClickSearchButton(searchQuery: String) {}
            override fun onClickHashTag(hashTag: String) {}
            override fun onLongClickHashTag(hashTag: String, post: FeedDefsFeedViewPost) {}
            override fun onClickSkyblurUri(skyblurUri: String, mediaUrl: String) {}
            override fun onLongClickLinkArea(externalCard: EmbedExternalViewExternal) {}
            override fun onClickTextLink(url: String) {}
            override fun onLongClickTextLink(url: String) {}
            override fun onClickSimpleLabel(listData: SimpleLabelListData) {}
            override fun onClickPager(listData: BsPagerListData) {}
            override fun onLongClickPager(listData: BsPagerListData) {}
            override fun onClickQuote(quotePost: FeedDefsPostView) {}
            override fun onLongClickQuote(quotePost: FeedDefsPostView) {}
            override fun onClickUserIcon(view: ActorDefsProfileViewBasic) {}
            override fun onClickScreenName(screenName: String) {}
            override fun onClickUserItem(user: ActorDefsProfileView) {}
            override fun onLongClickUserItem(user: ActorDefsProfileView) {}
            override fun onClickList(list: GraphDefsListView) {}
            override fun onClickFeedPinned(feed: BsFeed) {}
            override fun onClickFeed(feed: BsFeed) {}
            override fun onClickConversation(post: FeedDefsFeedViewPost) {}
            override fun onClickVideo(post: FeedDefsFeedViewPost) {}
            override fun onLongClickVideo(post: FeedDefsFeedViewPost) {}
            override fun onClickNotification(notification: NotificationListNotificationsNotification) {}
            override fun onLongClickNotification(notification: NotificationListNotificationsNotification) {}
            override fun onClickSearchConfigButton() {}
            override fun onSearchTextChanged(text: String) {}
            override fun onSearchFromUser(user: ActorDefsProfileViewBasic) {}
            override fun onShowUserLists(view: ActorDefsProfileViewBasic) {}
            override fun onShowUserMediaTimeline(view: ActorDefsProfileViewBasic) {}
            override fun onShowUserLikes(view: ActorDefsProfileViewBasic) {}
            // The zoom callbacks are also empty, so a zoom gesture on the row leaves the settings
            // screen unchanged.
            override fun onStartZooming() {}
            override fun onZooming(scale: Float) {}
            override fun onEndZooming() {}
            override fun onClickUserSearchMoreButton() {}
            override fun onClickSaveToTabButton() {}
        },
    )
}
