/*
 * Implements every timeline screen callback with an empty body, so each click, long click, zoom or
 * search event is accepted and ignored. It fits wherever a MstTimelineScreenListener is required
 * but no reaction is wanted. The class holds no fields, so instances carry no state and can be
 * shared freely. Because the interface gives no default bodies, any method added to
 * MstTimelineScreenListener must also be added here, or this class stops compiling.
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

class MstTimelineScreenListenerDummyImpl : MstTimelineScreenListener {

    /**
     * All four arguments are discarded, and nothing is stored, so the Context passed in is not
     * retained past the call.
     */
    override fun onClickStatus(status: Status, anchorPosition: Float, anchorImageView: Context, tapMenuContext: UriHandler) {
    }

    override fun onLongClickStatus(status: Status, anchorPosition: Float, anchorImageView: Context, tapMenuContext: UriHandler) {
    }

    override fun onClickNotification(notification: Notification) {
    }

    override fun onLongClickNotification(notification: Notification) {
    }

    override fun onClickEmojiReaction(status: Status, emojiReaction: EmojiReaction) {
    }

    override fun onLongClickEmojiReaction(status: Status, emojiReaction: EmojiReaction) {
    }

    override fun onClickAddMoreEmojiReaction(status: Status) {
    }

    override fun onLongClickAddMoreEmojiReaction(status: Status) {
    }

    override fun onClickEmojiReactionNotificationIcon(notification: Notification) {
    }

    /**
     * Gestures on conversations and notifications change nothing here, so tapping them leads
     * nowhere.
     */
    override fun onClickConversation(conversation: Conversation) {
    }

    override fun onLongClickConversation(conversation: Conversation) {
    }

    /**
     * The Status overload has to be overridden separately from the Conversation one, since each
     * overload is its own abstract member.
     */
    override fun onClickConversation(status: Status) {
    }

    override fun onClickQuoteAreaInConversation(conversation: Conversation) {
    }

    override fun onClickPager(pager: MstPagerListData) {
    }

    override fun onLongClickPager(pager: MstPagerListData) {
    }

    override fun onClickQuote(status: Status) {
    }

    override fun onLongClickQuote(status: Status) {
    }

    override fun onClickScreenName(screenName: String) {
    }

    override fun onLongClickScreenName(screenName: String) {
    }

    override fun onClickMedia(status: Status, index: Int) {
    }

    override fun onLongClickMedia(status: Status, index: Int) {
    }

    override fun onClickVideo(status: Status) {
    }

    override fun onLongClickVideo(status: Status) {
    }

    override fun onClickTextLink(url: String) {
    }

    override fun onLongClickTextLink(url: String) {
    }

    /**
     * Zoom callbacks are swallowed, so no zoom level is tracked while this listener is in use.
     */
    override fun onZooming(zoom: Float) {
    }

    override fun onStartZooming() {
    }

    override fun onEndZooming() {
    }

    /**
     * Boost, favorite, bookmark and reply presses here send no request and alter no status state.
     */
    override fun onClickBoostButton(status: Status) {
    }

    override fun onLongClickBoostButton(status: Status) {
    }

    override fun onClickFavoriteButton(status: Status) {
    }

    override fun onLongClickFavoriteButton(status: Status) {
    }

    override fun onClickBookmarkButton(status: Status) {
    }

    override fun onLongClickBookmarkButton(status: Status) {
    }

    override fun onClickReplyButton(status: Status) {
    }

    override fun onLongClickReplyButton(status: Status) {
    }

    override fun onClickPoll(status: Status) {
    }

    override fun onClickUserItem(account: Account) {
    }

    override fun onLongClickUserItem(account: Account) {
    }

    override fun onClickLinkArea(previewCard: PreviewCard) {
    }

    override fun onLongClickLinkArea(previewCard: PreviewCard) {
    }

    /**
     * The query text is dropped, so no user search is started.
     */
    override fun onClickUserSearchButton(queryText: String) {
    }

    override fun onClickHashTag(hashTag: String) {
    }

    /**
     * Both the hashtag and the status are ignored.
     */
    override fun onLongClickHashTag(hashTag: String, status: Status) {
    }

    override fun onClickHashTagButton() {
    }

    override fun onClickUserIcon(account: Account) {
    }

    override fun onLongClickUserIcon(account: Account) {
    }

    override fun onClickSimpleLabel(data: SimpleLabelListData) {
    }

    /**
     * Search text changes and button presses are ignored, so nothing is saved to a tab and no
     * search config opens.
     */
    override fun onSearchTextChanged(newText: String) {
    }

    override fun onClickSearchButton(query: String) {
    }

    override fun onClickSaveToTabButton() {
    }

    override fun onClickSearchConfigButton() {
    }
}
