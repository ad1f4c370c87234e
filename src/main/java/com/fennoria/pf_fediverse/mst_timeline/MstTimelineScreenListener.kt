/*
 * Declares the callbacks the timeline screen reports to its handler, one per gesture on a timeline
 * element. Most come in click and long-click pairs for the same element: statuses, notifications,
 * emoji reactions, conversations, pagers, quotes, media, links, hashtags and accounts. Further
 * callbacks cover zooming and the search bar. An implementer must supply every method, because
 * none has a default body; MstTimelineScreenListenerDummyImpl shows the minimal form.
 */
package com.fennoria.pf_fediverse.mst_timeline

import androidx.compose.ui.platform.UriHandler
import android.content.Context
import com.fennoria.core_fediverse.listdata.MstPagerListData
import com.fennoria.db_api.listdata.SimpleLabelListData
import torvanix.api.entity.Account
import torvanix.api.entity.Conversation
import torvanix.api.entity.EmojiReaction
import torvanix.api.entity.Notification
import torvanix.api.entity.PreviewCard
import torvanix.api.entity.Status

interface MstTimelineScreenListener {
    /**
     * Besides the status, both status callbacks receive a Float position, a Context and a
     * UriHandler, in that order.
     */
    fun onClickStatus(status: Status, anchorPosition: Float, anchorImageView: Context, tapMenuContext: UriHandler)
    fun onLongClickStatus(status: Status, anchorPosition: Float, anchorImageView: Context, tapMenuContext: UriHandler)
    fun onClickNotification(notification: Notification)
    fun onLongClickNotification(notification: Notification)
    fun onClickEmojiReaction(status: Status, emojiReaction: EmojiReaction)
    fun onLongClickEmojiReaction(status: Status, emojiReaction: EmojiReaction)
    fun onClickAddMoreEmojiReaction(status: Status)
    fun onLongClickAddMoreEmojiReaction(status: Status)
    fun onClickEmojiReactionNotificationIcon(notification: Notification)
    fun onClickConversation(conversation: Conversation)
    fun onLongClickConversation(conversation: Conversation)
    /**
     * Overloads onClickConversation for a Status, so callers choose the variant by argument type.
     */
    fun onClickConversation(status: Status)
    fun onClickQuoteAreaInConversation(conversation: Conversation)
    fun onClickPager(pager: MstPagerListData)
    fun onLongClickPager(pager: MstPagerListData)
    fun onClickQuote(status: Status)
    fun onLongClickQuote(status: Status)
    fun onClickScreenName(screenName: String)
    fun onLongClickScreenName(screenName: String)
    /**
     * Both media callbacks pass an Int index together with the status.
     */
    fun onClickMedia(status: Status, index: Int)
    fun onLongClickMedia(status: Status, index: Int)
    fun onClickVideo(status: Status)
    fun onLongClickVideo(status: Status)
    fun onClickTextLink(url: String)
    fun onLongClickTextLink(url: String)

    /**
     * These three callbacks report a zoom gesture; only onZooming carries the Float zoom value.
     */
    fun onZooming(zoom: Float)
    fun onStartZooming()
    fun onEndZooming()
    fun onClickBoostButton(status: Status)

    fun onLongClickBoostButton(status: Status)
    fun onClickFavoriteButton(status: Status)
    fun onLongClickFavoriteButton(status: Status)
    fun onClickBookmarkButton(status: Status)
    fun onLongClickBookmarkButton(status: Status)
    fun onClickReplyButton(status: Status)
    fun onLongClickReplyButton(status: Status)
    fun onClickPoll(status: Status)
    fun onClickUserItem(account: Account)
    fun onLongClickUserItem(account: Account)
    fun onClickLinkArea(previewCard: PreviewCard)
    fun onLongClickLinkArea(previewCard: PreviewCard)
    fun onClickUserSearchButton(queryText: String)
    fun onClickHashTag(hashTag: String)
    /**
     * Unlike onClickHashTag, the long-click variant also receives a Status.
     */
    fun onLongClickHashTag(hashTag: String, status: Status)
    fun onClickHashTagButton()
    fun onClickUserIcon(account: Account)
    fun onLongClickUserIcon(account: Account)

    fun onClickSimpleLabel(data: SimpleLabelListData)

    /**
     * onSearchTextChanged receives the edited text, while onClickSearchButton receives the query
     * to submit.
     */
    fun onSearchTextChanged(newText: String)
    fun onClickSearchButton(query: String)
    fun onClickSaveToTabButton()
    fun onClickSearchConfigButton()
}
