/*
 * Declares the callbacks through which a Bluesky timeline screen reports user input to its
 * handler. These cover taps and long presses on posts, action buttons, media, links, hashtags,
 * users, feeds, lists, notifications and pagers, plus search text, zoom gestures and profile
 * shortcuts. The interface holds no state and sets no call order, so each implementer decides what
 * every gesture does.
 */
package com.fennoria.pf_bsky.timeline

import android.content.Context
import com.fennoria.core_bsky.BsPagerListData
import com.fennoria.db_api.listdata.SimpleLabelListData
import com.fennoria.domain_bsky.BsFeed
import androidx.compose.ui.platform.UriHandler
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileView
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic
import work.socialhub.kbsky.model.app.bsky.embed.EmbedExternalViewExternal
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsPostView
import work.socialhub.kbsky.model.app.bsky.graph.GraphDefsListView
import work.socialhub.kbsky.model.app.bsky.notification.NotificationListNotificationsNotification

/**
 * Most post-level callbacks receive the whole FeedDefsFeedViewPost, but onClickQuote and
 * onLongClickQuote receive a FeedDefsPostView instead.
 */
public interface BsTimelineScreenListener {
    public fun onClickBookmarkButton(status: FeedDefsFeedViewPost)

    public fun onClickConversation(status: FeedDefsFeedViewPost)

    public fun onClickFeed(bsFeed: BsFeed)

    public fun onClickFeedPinned(bsFeed: BsFeed)

    public fun onClickHashTag(hashtag: String)

    public fun onClickLikeButton(status: FeedDefsFeedViewPost)

    public fun onClickList(listView: GraphDefsListView)

    /**
     * Takes the same post-plus-position pair of arguments as onLongClickMedia.
     */
    public fun onClickMedia(
        status: FeedDefsFeedViewPost,
        position: Int,
    )

    public fun onClickNotification(notification: NotificationListNotificationsNotification)

    public fun onClickPager(pager: BsPagerListData)

    public fun onClickQuote(quoted: FeedDefsPostView)

    public fun onClickReplyButton(status: FeedDefsFeedViewPost)

    public fun onClickRepostButton(status: FeedDefsFeedViewPost)

    /**
     * Like onClickSearchConfigButton and onClickUserSearchMoreButton, this takes no arguments, so
     * any context it needs has to come from the implementer.
     */
    public fun onClickSaveToTabButton()

    public fun onClickScreenName(screenName: String)

    public fun onClickSearchButton(query: String)

    public fun onClickSearchConfigButton()

    public fun onClickSimpleLabel(simpleLabel: SimpleLabelListData)

    public fun onClickSkyblurUri(
        subject: String,
        labeler: String,
    )

    /**
     * Besides the post, the handler gets a density Float, a Context and a UriHandler named
     * pointerInfoX. onLongClickStatus takes the same four arguments.
     */
    public fun onClickStatus(
        status: FeedDefsFeedViewPost,
        statusAreaDensity: Float,
        context: Context,
        pointerInfoX: UriHandler,
    )

    public fun onClickTextLink(link: String)

    public fun onClickUserIcon(profile: ActorDefsProfileViewBasic)

    public fun onClickUserItem(profile: ActorDefsProfileView)

    public fun onClickUserSearchMoreButton()

    public fun onClickVideo(status: FeedDefsFeedViewPost)

    /**
     * Of the three zoom callbacks, only onZooming carries a value, a Float scale.
     */
    public fun onEndZooming()

    /**
     * Unlike onClickHashTag, the long press passes a post alongside the hashtag.
     */
    public fun onLongClickHashTag(
        hashtag: String,
        status: FeedDefsFeedViewPost,
    )

    public fun onLongClickLikeButton(status: FeedDefsFeedViewPost)

    public fun onLongClickLinkArea(externalView: EmbedExternalViewExternal)

    public fun onLongClickMedia(
        status: FeedDefsFeedViewPost,
        position: Int,
    )

    public fun onLongClickNotification(notification: NotificationListNotificationsNotification)

    public fun onLongClickPager(pager: BsPagerListData)

    public fun onLongClickQuote(quoted: FeedDefsPostView)

    public fun onLongClickReplyButton(status: FeedDefsFeedViewPost)

    public fun onLongClickRepostButton(status: FeedDefsFeedViewPost)

    public fun onLongClickStatus(
        status: FeedDefsFeedViewPost,
        statusAreaDensity: Float,
        context: Context,
        pointerInfoX: UriHandler,
    )

    public fun onLongClickTextLink(link: String)

    public fun onLongClickUserItem(profile: ActorDefsProfileView)

    public fun onLongClickVideo(status: FeedDefsFeedViewPost)

    /**
     * This and the other three profile shortcuts below take ActorDefsProfileViewBasic, as
     * onClickUserIcon does, while onClickUserItem and onLongClickUserItem take
     * ActorDefsProfileView.
     */
    public fun onSearchFromUser(profile: ActorDefsProfileViewBasic)

    public fun onSearchTextChanged(query: String)

    public fun onShowUserLikes(profile: ActorDefsProfileViewBasic)

    public fun onShowUserLists(profile: ActorDefsProfileViewBasic)

    public fun onShowUserMediaTimeline(profile: ActorDefsProfileViewBasic)

    public fun onStartZooming()

    public fun onZooming(scale: Float)
}
