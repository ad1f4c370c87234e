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
 * Callbacks for taps and long taps on timeline rows; status and note parameters use the same type
 * v_2.
 */
interface MkyTimelineScreenListener {
    /**
     * textSizeScaleWithLinkButton and menuContext are passed through for building the menu for
     * this status.
     */
    fun onClickStatus(status: v_2, textSizeScaleWithLinkButton: Float, context: Context, menuContext: g4_2)
    fun onLongClickStatus(status: v_2, textSizeScaleWithLinkButton: Float, context: Context, menuContext: g4_2)

    fun onClickScreenName(screenName: String)
    fun onLongClickScreenName(screenName: String)

    fun onClickTextLink(link: String)
    fun onClickHashTag(tagString: String)
    /**
     * index selects which attached media of the status was tapped.
     */
    fun onClickMedia(status: v_2, index: Int)
    fun onClickVideo(status: v_2)
    fun onClickPoll(status: v_2)
    fun onClickQuote(status: v_2)

    fun onLongClickTextLink(link: String)
    fun onLongClickHashTag(hashTag: String, note: v_2)
    fun onLongClickMedia(note: v_2, index: Int)
    fun onLongClickVideo(note: v_2)
    fun onLongClickQuote(note: v_2)

    fun onClickFavoriteButton(status: v_2)
    fun onLongClickFavoriteButton(status: v_2)
    fun onClickRenoteButton(status: v_2)
    fun onLongClickRenoteButton(status: v_2)

    fun onLongClickReplyButton(status: v_2)
    fun onClickReplyButton(status: v_2)

    fun onClickUserIcon(user: b_2)
    fun onLongClickUserIcon(user: b_2)

    fun onClickUserItem(user: b_2)
    fun onLongClickUserItem(user: b_2)

    fun onClickSaveToTabButton()
    fun onClickSearchButton(query: String)
    fun onClickUserSearchButton(query: String)
    /**
     * Called as the query text changes, apart from the search button clicks.
     */
    fun onSearchTextChanged(query: String)
    fun onClickHashTagButton()

    fun onClickMkyNotification(notification: x_2)

    fun onRequestUrlMetadata(url: String)

    /**
     * Zoom callbacks come as start, any number of onZooming calls with the current scale, then
     * end.
     */
    fun onStartZooming()
    fun onZooming(scale: Float)
    fun onEndZooming()

    fun onClickClipButton(status: v_2)

    /**
     * Takes a torvanix Notification, not the x_2 type used by the other notification callbacks.
     */
    fun onClickEmojiReactionNotificationIcon(notification: Notification)

    fun onClickAddMoreEmojiReaction(status: v_2)
    fun onLongClickAddMoreEmojiReaction(status: v_2)

    fun onClickEmojiReaction(status: v_2, reaction: EmojiReaction)
    fun onLongClickEmojiReaction(status: v_2, reaction: EmojiReaction)

    fun onLongClickMkyNotification(notification: x_2)

    fun onLongClickUrlCard(metadata: MkyUrlMetadata)

    fun onClickConversation(status: v_2)
    fun onClickPager(pager: MkyPagerListData)
    fun onLongClickPager(pager: MkyPagerListData)
    fun onClickSearchConfigButton()
    fun onClickSimpleLabel(label: SimpleLabelListData)
}
