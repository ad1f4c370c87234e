/*
 * Declares the callbacks a Misskey timeline screen raises on user input: taps and long taps on
 * notes, users, notifications, reactions, pagers and labels, plus search, zoom and URL-metadata
 * requests. Most note callbacks receive the misskey4j Note, and only the two status callbacks also
 * carry a text scale, a Context and a UriHandler. An implementation receives each event and
 * decides what to do with it; nothing declared here fixes an order of calls.
 */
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
 * Callbacks for taps and long taps on timeline rows; status and note parameters use the same type
 * Note.
 */
interface MkyTimelineScreenListener {
    fun onClickStatus(status: Note, textSizeScaleWithLinkButton: Float, context: Context, menuContext: UriHandler)
    fun onLongClickStatus(status: Note, textSizeScaleWithLinkButton: Float, context: Context, menuContext: UriHandler)

    fun onClickScreenName(screenName: String)
    fun onLongClickScreenName(screenName: String)

    fun onClickTextLink(link: String)
    fun onClickHashTag(tagString: String)
    /**
     * index selects which of the note's media items was tapped.
     */
    fun onClickMedia(status: Note, index: Int)
    fun onClickVideo(status: Note)
    fun onClickPoll(status: Note)
    fun onClickQuote(status: Note)

    fun onLongClickTextLink(link: String)
    /**
     * Unlike onClickHashTag, the long-tap variant also receives the Note that contains the tag.
     */
    fun onLongClickHashTag(hashTag: String, note: Note)
    fun onLongClickMedia(note: Note, index: Int)
    fun onLongClickVideo(note: Note)
    fun onLongClickQuote(note: Note)

    fun onClickFavoriteButton(status: Note)
    fun onLongClickFavoriteButton(status: Note)
    fun onClickRenoteButton(status: Note)
    fun onLongClickRenoteButton(status: Note)

    fun onLongClickReplyButton(status: Note)
    fun onClickReplyButton(status: Note)

    fun onClickUserIcon(user: User)
    fun onLongClickUserIcon(user: User)

    fun onClickUserItem(user: User)
    fun onLongClickUserItem(user: User)

    fun onClickSaveToTabButton()
    fun onClickSearchButton(query: String)
    fun onClickUserSearchButton(query: String)
    /**
     * Reports edits to the query text; running a search is left to onClickSearchButton or
     * onClickUserSearchButton.
     */
    fun onSearchTextChanged(query: String)
    fun onClickHashTagButton()

    fun onClickMkyNotification(notification: misskey4j.entity.Notification)

    fun onRequestUrlMetadata(url: String)

    /**
     * The three zoom callbacks name a start, repeated scale updates and an end, but the interface
     * does not enforce that order.
     */
    fun onStartZooming()
    fun onZooming(scale: Float)
    fun onEndZooming()

    fun onClickClipButton(status: Note)

    /**
     * Takes a torvanix Notification, not the misskey4j.entity.Notification type used by the other notification callbacks.
     */
    fun onClickEmojiReactionNotificationIcon(notification: Notification)

    fun onClickAddMoreEmojiReaction(status: Note)
    fun onLongClickAddMoreEmojiReaction(status: Note)

    fun onClickEmojiReaction(status: Note, reaction: EmojiReaction)
    fun onLongClickEmojiReaction(status: Note, reaction: EmojiReaction)

    fun onLongClickMkyNotification(notification: misskey4j.entity.Notification)

    fun onLongClickUrlCard(metadata: MkyUrlMetadata)

    fun onClickConversation(status: Note)
    /**
     * Pager rows arrive as the list item itself, not as a Note or User.
     */
    fun onClickPager(pager: MkyPagerListData)
    fun onLongClickPager(pager: MkyPagerListData)
    fun onClickSearchConfigButton()
    fun onClickSimpleLabel(label: SimpleLabelListData)
}
