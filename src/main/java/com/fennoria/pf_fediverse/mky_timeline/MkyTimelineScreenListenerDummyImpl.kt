package com.fennoria.pf_fediverse.mky_timeline

import androidx.compose.ui.platform.UriHandler
import android.content.Context
import com.fennoria.core_fediverse.listdata.MkyPagerListData
import com.fennoria.db_api.listdata.SimpleLabelListData
import com.fennoria.domain_fediverse.MkyUrlMetadata
import misskey4j.entity.Note
import misskey4j.entity.User
import torvanix.api.entity.EmojiReaction
import torvanix.api.entity.Notification

/**
 * No-op listener where every callback ignores its arguments; usable when no real handler is
 * attached, so a call is never dropped with an error.
 */
class MkyTimelineScreenListenerDummyImpl : MkyTimelineScreenListener {
    override fun onClickStatus(status: Note, textSizeScaleWithLinkButton: Float, context: Context, menuContext: UriHandler) {
        // Do nothing.
    }

    override fun onLongClickStatus(status: Note, textSizeScaleWithLinkButton: Float, context: Context, menuContext: UriHandler) {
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

    override fun onLongClickHashTag(hashTag: String, note: Note) {
        // Do nothing.
    }

    override fun onClickMedia(status: Note, index: Int) {
        // Do nothing.
    }

    override fun onLongClickMedia(note: Note, index: Int) {
        // Do nothing.
    }

    override fun onClickVideo(status: Note) {
        // Do nothing.
    }

    override fun onLongClickVideo(note: Note) {
        // Do nothing.
    }

    override fun onClickPoll(status: Note) {
        // Do nothing.
    }

    override fun onClickQuote(status: Note) {
        // Do nothing.
    }

    override fun onLongClickQuote(note: Note) {
        // Do nothing.
    }

    override fun onClickFavoriteButton(status: Note) {
        // Do nothing.
    }

    override fun onLongClickFavoriteButton(status: Note) {
        // Do nothing.
    }

    override fun onClickRenoteButton(status: Note) {
        // Do nothing.
    }

    override fun onLongClickRenoteButton(status: Note) {
        // Do nothing.
    }

    override fun onClickReplyButton(status: Note) {
        // Do nothing.
    }

    override fun onLongClickReplyButton(status: Note) {
        // Do nothing.
    }

    override fun onClickUserIcon(user: User) {
        // Do nothing.
    }

    override fun onLongClickUserIcon(user: User) {
        // Do nothing.
    }

    override fun onClickUserItem(user: User) {
        // Do nothing.
    }

    override fun onLongClickUserItem(user: User) {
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

    override fun onClickMkyNotification(notification: misskey4j.entity.Notification) {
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

    override fun onClickClipButton(status: Note) {
        // Do nothing.
    }

    override fun onClickEmojiReactionNotificationIcon(notification: Notification) {
        // Do nothing.
    }

    override fun onClickAddMoreEmojiReaction(status: Note) {
        // Do nothing.
    }

    override fun onLongClickAddMoreEmojiReaction(status: Note) {
        // Do nothing.
    }

    override fun onClickEmojiReaction(status: Note, reaction: EmojiReaction) {
        // Do nothing.
    }

    override fun onLongClickEmojiReaction(status: Note, reaction: EmojiReaction) {
        // Do nothing.
    }

    override fun onLongClickMkyNotification(notification: misskey4j.entity.Notification) {
        // Do nothing.
    }

    override fun onLongClickUrlCard(metadata: MkyUrlMetadata) {
        // Do nothing.
    }

    override fun onClickConversation(status: Note) {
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
