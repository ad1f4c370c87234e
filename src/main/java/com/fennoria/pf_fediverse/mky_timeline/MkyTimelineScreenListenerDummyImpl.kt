package com.fennoria.pf_fediverse.mky_timeline

import a3.g4_2
import android.content.Context
import com.fennoria.core_fediverse.listdata.MkyPagerListData
import com.fennoria.db_api.listdata.SimpleLabelListData
import com.fennoria.domain_fediverse.MkyUrlMetadata
import fw.v_2
import fw.x_2
import iw.b_2
import torvanix.api.entity.EmojiReaction
import torvanix.api.entity.Notification

/**
 * No-op listener where every callback ignores its arguments; usable when no real handler is
 * attached, so a call is never dropped with an error.
 */
class MkyTimelineScreenListenerDummyImpl : MkyTimelineScreenListener {
    override fun onClickStatus(status: v_2, textSizeScaleWithLinkButton: Float, context: Context, menuContext: g4_2) {
        // Do nothing.
    }

    override fun onLongClickStatus(status: v_2, textSizeScaleWithLinkButton: Float, context: Context, menuContext: g4_2) {
        // Do nothing.
    }

    override fun onClickScreenName(screenName: String) {
        // Do nothing.
    }

    override fun onLongClickScreenName(screenName: String) {
        // Do nothing.
    }

    override fun onClickTextLink(link: String) {
        // Do nothing.
    }

    override fun onLongClickTextLink(link: String) {
        // Do nothing.
    }

    override fun onClickHashTag(tagString: String) {
        // Do nothing.
    }

    override fun onLongClickHashTag(hashTag: String, note: v_2) {
        // Do nothing.
    }

    override fun onClickMedia(status: v_2, index: Int) {
        // Do nothing.
    }

    override fun onLongClickMedia(note: v_2, index: Int) {
        // Do nothing.
    }

    override fun onClickVideo(status: v_2) {
        // Do nothing.
    }

    override fun onLongClickVideo(note: v_2) {
        // Do nothing.
    }

    override fun onClickPoll(status: v_2) {
        // Do nothing.
    }

    override fun onClickQuote(status: v_2) {
        // Do nothing.
    }

    override fun onLongClickQuote(note: v_2) {
        // Do nothing.
    }

    override fun onClickFavoriteButton(status: v_2) {
        // Do nothing.
    }

    override fun onLongClickFavoriteButton(status: v_2) {
        // Do nothing.
    }

    override fun onClickRenoteButton(status: v_2) {
        // Do nothing.
    }

    override fun onLongClickRenoteButton(status: v_2) {
        // Do nothing.
    }

    override fun onClickReplyButton(status: v_2) {
        // Do nothing.
    }

    override fun onLongClickReplyButton(status: v_2) {
        // Do nothing.
    }

    override fun onClickUserIcon(user: b_2) {
        // Do nothing.
    }

    override fun onLongClickUserIcon(user: b_2) {
        // Do nothing.
    }

    override fun onClickUserItem(user: b_2) {
        // Do nothing.
    }

    override fun onLongClickUserItem(user: b_2) {
        // Do nothing.
    }

    override fun onClickSaveToTabButton() {
        // Do nothing.
    }

    override fun onClickSearchButton(query: String) {
        // Do nothing.
    }

    override fun onClickUserSearchButton(query: String) {
        // Do nothing.
    }

    override fun onSearchTextChanged(query: String) {
        // Do nothing.
    }

    override fun onClickHashTagButton() {
        // Do nothing.
    }

    override fun onClickMkyNotification(notification: x_2) {
        // Do nothing.
    }

    override fun onRequestUrlMetadata(url: String) {
        // Do nothing.
    }

    override fun onStartZooming() {
        // Do nothing.
    }

    override fun onZooming(scale: Float) {
        // Do nothing.
    }

    override fun onEndZooming() {
        // Do nothing.
    }

    override fun onClickClipButton(status: v_2) {
        // Do nothing.
    }

    override fun onClickEmojiReactionNotificationIcon(notification: Notification) {
        // Do nothing.
    }

    override fun onClickAddMoreEmojiReaction(status: v_2) {
        // Do nothing.
    }

    override fun onLongClickAddMoreEmojiReaction(status: v_2) {
        // Do nothing.
    }

    override fun onClickEmojiReaction(status: v_2, reaction: EmojiReaction) {
        // Do nothing.
    }

    override fun onLongClickEmojiReaction(status: v_2, reaction: EmojiReaction) {
        // Do nothing.
    }

    override fun onLongClickMkyNotification(notification: x_2) {
        // Do nothing.
    }

    override fun onLongClickUrlCard(metadata: MkyUrlMetadata) {
        // Do nothing.
    }

    override fun onClickConversation(status: v_2) {
        // Do nothing.
    }

    override fun onClickPager(pager: MkyPagerListData) {
        // Do nothing.
    }

    override fun onLongClickPager(pager: MkyPagerListData) {
        // Do nothing.
    }

    override fun onClickSearchConfigButton() {
        // Do nothing.
    }

    override fun onClickSimpleLabel(label: SimpleLabelListData) {
        // Do nothing.
    }
}
