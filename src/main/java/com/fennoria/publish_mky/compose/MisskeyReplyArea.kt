/*
 * Shows a list of Misskey notes as a scrolling column for the reply pane, drawing each note with
 * the timeline's post item. The emoji list is turned into a map and wrapped in a timeline UiState.
 * That state and a single listener are handed to every post item, and the listener passes only
 * media taps on to the caller. While the column composes, each note it draws is also written into
 * the shared note cache. List entries that are not note rows draw nothing.
 */
package com.fennoria.publish_mky.compose

import androidx.compose.ui.platform.UriHandler
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import com.fennoria.core_compose.toColor
import com.fennoria.core_fediverse.listdata.MkyNoteListData
import com.fennoria.core_fediverse.listdata.MkyPagerListData
import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.listdata.SimpleLabelListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.PaneType
import com.fennoria.domain.TPEmoji
import com.fennoria.domain.Theme
import com.fennoria.domain_fediverse.FediverseDBCache2
import com.fennoria.domain_fediverse.MkyUrlMetadata
import com.fennoria.pf_fediverse.mky_timeline.CheckReadRenoteResult
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineScreenListener
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel
import com.fennoria.pf_fediverse.mky_timeline.compose.MkyPostItem
import misskey4j.entity.Emoji
import misskey4j.entity.Note
import misskey4j.entity.Notification as MkyNotification
import misskey4j.entity.User
import jp.quasatro.util.MyLogger
import torvanix.api.entity.EmojiReaction
import torvanix.api.entity.Notification

/**
 * The account id and instance name are read from myAccountIdWIN and passed to every post item.
 * When onClickMedia is null, media taps do nothing.
 */
@Composable
fun MisskeyReplyArea(
    statusList: List<ListData>,
    myAccountIdWIN: AccountIdWIN,
    emojis: List<TPEmoji>,
    theme: Theme,
    logger: MyLogger,
    modifier: Modifier = Modifier,
    onClickMedia: ((Note, Int) -> Unit)? = null,
) {
    // shortcode -> emoji info, rebuilt only when the emoji list changes
    val emojiMap = remember(emojis) {
        // associateBy keeps the last entry for a repeated key, so if two TPEmoji share the
        // shortcode "x", the map holds the Emoji built from the second one. Only name and url are
        // filled in on each Emoji.
        emojis
            .associateBy({ it.shortcode }, { tpEmoji ->
                Emoji().also {
                    it.name = tpEmoji.shortcode
                    it.url = tpEmoji.url
                }
            })
    }
    // Keyed on emojiMap, so a new UiState is made only when the map is rebuilt. Only
    // serverEmojiMap is given, and every other field takes the UiState constructor's default.
    val uiState = remember(emojiMap) {
        MkyTimelineViewModel.UiState(
            serverEmojiMap = emojiMap,
        )
    }
    // only media clicks are handled here; everything else is ignored
    val currentOnClickMedia = rememberUpdatedState(onClickMedia)
    // One listener object is shared by every row, so no row can tell the caller which list
    // position was tapped. Only the note and the media index are passed on.
    val listener = remember {
        object : MkyTimelineScreenListener {
            override fun onClickStatus(note: Note, offset: Float, context: Context, tapMenuContext: UriHandler) {}
            override fun onLongClickStatus(note: Note, offset: Float, context: Context, tapMenuContext: UriHandler) {}
            override fun onClickUserIcon(user: User) {}
            override fun onClickUserItem(user: User) {}
            override fun onLongClickUserIcon(user: User) {}
            override fun onLongClickUserItem(user: User) {}
            override fun onEndZooming() {}
            override fun onClickPoll(note: Note) {}
            override fun onClickScreenName(screenName: String) {}
            override fun onLongClickScreenName(screenName: String) {}
            override fun onClickRenoteButton(note: Note) {}
            override fun onLongClickRenoteButton(note: Note) {}
            override fun onClickFavoriteButton(note: Note) {}
            override fun onLongClickFavoriteButton(note: Note) {}
            override fun onClickAddMoreEmojiReaction(note: Note) {}
            override fun onLongClickAddMoreEmojiReaction(note: Note) {}
            override fun onClickConversation(note: Note) {}
            override fun onClickClipButton(note: Note) {}
            override fun onClickReplyButton(note: Note) {}
            override fun onLongClickReplyButton(note: Note) {}
            override fun onClickEmojiReaction(note: Note, reaction: EmojiReaction) {}
            override fun onLongClickEmojiReaction(note: Note, reaction: EmojiReaction) {}
            override fun onClickTextLink(text: String) {}
            override fun onLongClickTextLink(text: String) {}
            override fun onLongClickHashTag(tag: String, note: Note) {}
            override fun onClickMedia(note: Note, index: Int) {
                // The safe call makes a tap a no-op when the caller passed no callback.
                currentOnClickMedia.value?.invoke(note, index)
            }
            override fun onLongClickMedia(note: Note, index: Int) {}
            override fun onLongClickVideo(note: Note) {}
            override fun onLongClickQuote(note: Note) {}
            override fun onClickVideo(note: Note) {}
            override fun onClickQuote(note: Note) {}
            override fun onStartZooming() {}
            override fun onZooming(scale: Float) {}
            override fun onRequestUrlMetadata(url: String) {}
            override fun onLongClickUrlCard(metadata: MkyUrlMetadata) {}
            override fun onClickHashTagButton() {}
            override fun onClickHashTag(tag: String) {}
            override fun onClickSearchButton(text: String) {}
            override fun onClickSearchConfigButton() {}
            override fun onSearchTextChanged(text: String) {}
            override fun onClickUserSearchButton(text: String) {}
            override fun onClickSaveToTabButton() {}
            override fun onLongClickPager(pagerData: MkyPagerListData) {}
            override fun onClickPager(pagerData: MkyPagerListData) {}
            override fun onClickEmojiReactionNotificationIcon(notification: Notification) {}
            override fun onLongClickMkyNotification(notification: MkyNotification) {}
            override fun onClickMkyNotification(notification: MkyNotification) {}
            override fun onClickSimpleLabel(data: SimpleLabelListData) {}
        }
    }

    // The caller's modifier comes first, and full size and the theme background are added after
    // it. The background therefore covers the whole area, even when only a few notes are shown.
    val boxModifier = modifier
        .fillMaxSize()
        .background(theme.bgColor.toColor, RectangleShape)
    LazyColumn(modifier = boxModifier) {
        // No key is given, so rows are identified by their position. The when below has no else
        // branch, so an entry of any other ListData type emits nothing at all.
        itemsIndexed(statusList) { index: Int, listData: ListData ->
            when (listData) {
                is MkyNoteListData -> {
                    val mkyNote = listData.note
                    // A note row may carry no note. It then gets a zero-height spacer below
                    // instead of a post.
                    if (mkyNote != null) {
                        // Each shown note is put in the shared note cache under its id,
                        // so code that looks notes up by that key can find ones shown only in this
                        // area.
                        FediverseDBCache2.sMkyNoteCache.put(mkyNote.id, mkyNote)
                        // The pane type is fixed to the reply pane and the renote check result is
                        // always Show. The read state comes from each row's own list data.
                        MkyPostItem(
                            mkyNote,
                            uiState,
                            PaneType.MKY_REPLY,
                            false,
                            0,
                            myAccountIdWIN.accountId,
                            myAccountIdWIN.instanceName,
                            false,
                            CheckReadRenoteResult.Show,
                            listener,
                            listData.readStatus,
                        )
                        // A divider goes under every row except the last index. With 3 entries,
                        // dividers follow index 0 and 1 but not 2. If the last entry is not a
                        // drawn note, the note above it still keeps its divider.
                        if (index < statusList.size - 1) {
                            HorizontalDivider(thickness = 0.5.dp, color = Color.LightGray)
                        }
                    } else {
                        // Zero height, so an empty note row takes up no space and adds no divider.
                        Spacer(modifier = Modifier.height(0.dp))
                    }
                }
            }
        }
    }
}
