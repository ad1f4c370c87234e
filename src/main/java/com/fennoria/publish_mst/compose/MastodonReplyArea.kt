/*
 * Renders a Mastodon status list for a reply area and adds a notice at the end when the first
 * status has Limited visibility. The composable builds a compatibility checker from the instance,
 * one shared timeline UiState and a listener, then passes all three to MstPostItem for each status
 * row. The listener sends only media taps to the caller. Each status shown is also written into
 * the shared status cache while its row composes.
 */
package com.fennoria.publish_mst.compose

import androidx.compose.ui.platform.UriHandler
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import com.fennoria.core_compose.toColor
import com.fennoria.core_fediverse.MstInstanceCompatChecker
import com.fennoria.core_fediverse.listdata.MstPagerListData
import com.fennoria.core_fediverse.listdata.MstStatusListData
import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.listdata.SimpleLabelListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.Theme
import com.fennoria.domain_fediverse.FediverseDBCache2
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListener
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel
import com.fennoria.pf_fediverse.mst_timeline.compose.MstPostItem
import com.fennoria.publish_mst.cmp.components.LimitedReplyNoticeSection
import jp.quasatro.util.MyLogger
import torvanix.api.entity.Account
import torvanix.api.entity.Conversation
import torvanix.api.entity.EmojiReaction
import torvanix.api.entity.Instance
import torvanix.api.entity.Notification
import torvanix.api.entity.PreviewCard
import torvanix.api.entity.Status

/**
 * The order of list matters: it sets the row order, and only its first entry decides the Limited
 * notice. win gives every row the same account id and instance name. When onClickMedia is null,
 * media taps do nothing.
 */
@Composable
fun MastodonReplyArea(
    list: List<ListData>,
    win: AccountIdWIN,
    instance: Instance?,
    theme: Theme,
    logger: MyLogger,
    modifier: Modifier = Modifier,
    onClickMedia: ((Status, Int) -> Unit)? = null,
) {
    // The checker is rebuilt only when instance changes. A null instance is passed to it as is.
    val checker = remember(instance) { MstInstanceCompatChecker(logger, instance) }
    // One UiState is kept for as long as this composable lives, and every row shares it.
    val uiState = remember { MstTimelineViewModel.UiState() }
    // Only media clicks are forwarded; all other actions are ignored in the reply area
    val currentOnClickMedia = rememberUpdatedState(onClickMedia)
    val listener = remember {
        object : MstTimelineScreenListener {
            override fun onClickStatus(status: Status, y: Float, context: Context, tapMenuContext: UriHandler) {}
            override fun onLongClickStatus(status: Status, y: Float, context: Context, tapMenuContext: UriHandler) {}
            /**
             * The safe call drops the tap when the current callback is null.
             */
            override fun onClickMedia(status: Status, imageIndex: Int) {
                currentOnClickMedia.value?.invoke(status, imageIndex)
            }

            override fun onLongClickMedia(status: Status, imageIndex: Int) {}
            override fun onEndZooming() {}
            override fun onZooming(scaleFactor: Float) {}
            override fun onStartZooming() {}
            override fun onClickReplyButton(status: Status) {}
            override fun onLongClickReplyButton(status: Status) {}
            override fun onClickBoostButton(status: Status) {}
            override fun onLongClickBoostButton(status: Status) {}
            override fun onClickQuote(status: Status) {}
            override fun onLongClickQuote(status: Status) {}
            override fun onClickFavoriteButton(status: Status) {}
            override fun onLongClickFavoriteButton(status: Status) {}
            override fun onClickAddMoreEmojiReaction(status: Status) {}
            override fun onLongClickAddMoreEmojiReaction(status: Status) {}
            override fun onClickEmojiReaction(status: Status, reaction: EmojiReaction) {}
            override fun onLongClickEmojiReaction(status: Status, reaction: EmojiReaction) {}
            override fun onClickBookmarkButton(status: Status) {}
            override fun onLongClickBookmarkButton(status: Status) {}
            override fun onClickPager(item: MstPagerListData) {}
            override fun onLongClickPager(item: MstPagerListData) {}
            override fun onClickConversation(conversation: Conversation) {}
            override fun onLongClickConversation(item: Conversation) {}
            override fun onClickConversation(status: Status) {}
            override fun onClickNotification(status: Notification) {}
            override fun onLongClickNotification(status: Notification) {}
            override fun onClickEmojiReactionNotificationIcon(notification: Notification) {}
            override fun onClickUserItem(user: Account) {}
            override fun onLongClickUserItem(user: Account) {}
            override fun onClickUserSearchButton(screenName: String) {}
            override fun onClickSearchConfigButton() {}
            override fun onClickHashTagButton() {}
            override fun onClickSearchButton(hashTag: String) {}
            override fun onLongClickHashTag(hashTag: String, status: Status) {}
            override fun onClickHashTag(hashTag: String) {}
            override fun onClickPoll(status: Status) {}
            override fun onClickUserIcon(user: Account) {}
            override fun onLongClickUserIcon(user: Account) {}
            override fun onLongClickScreenName(screenName: String) {}
            override fun onClickScreenName(screenName: String) {}
            override fun onClickSimpleLabel(labelListData: SimpleLabelListData) {}
            override fun onClickTextLink(link: String) {}
            override fun onLongClickTextLink(link: String) {}
            override fun onClickLinkArea(card: PreviewCard) {}
            override fun onLongClickLinkArea(card: PreviewCard) {}
            override fun onClickVideo(status: Status) {}
            override fun onLongClickVideo(status: Status) {}
            override fun onClickQuoteAreaInConversation(conversation: Conversation) {}
            override fun onSearchTextChanged(text: String) {}
            override fun onClickSaveToTabButton() {}
        }
    }
    // The caller's modifier is applied first. fillMaxSize and the theme background are then
    // chained after it.
    LazyColumn(
        modifier = modifier
            .fillMaxSize()
            .background(theme.bgColor.toColor, RectangleShape)
    ) {
        // Rows are built by index over the whole list. An entry that is not MstStatusListData
        // emits nothing for its slot.
        items(list.size) { index ->
            val listData = list[index]
            if (listData is MstStatusListData) {
                val status = listData.status
                if (status != null) {
                    // This runs each time the row composes, keyed by status id. A later entry with
                    // the same id overwrites the cached one.
                    FediverseDBCache2.sMstStatusCache.put(status.id, status)
                    // The account id and instance name come from win, and the read state comes
                    // from this list entry. The other literal arguments are the same for every
                    // row.
                    MstPostItem(
                        checker,
                        status,
                        uiState,
                        false,
                        0,
                        win.accountId,
                        win.instanceName,
                        false,
                        listener,
                        listData.readStatus,
                    )
                    // Dividers go only under rows that are not at the last index. With three
                    // status entries, rows 0 and 1 get a divider and row 2 does not. The check
                    // uses the list size, so if the last entry is not a status, the status row
                    // before it still gets a divider.
                    if (index < list.size - 1) {
                        HorizontalDivider(thickness = 0.5.dp, color = Color.LightGray)
                    }
                } else {
                    // Empty placeholder for list data without a status
                    Spacer(modifier = Modifier.height(0.dp))
                }
            }
        }
        // This trailing item is always added, even when it draws nothing. An empty list, or a
        // first entry that is not a status or has no status, gives a null status here, so no
        // notice is shown.
        item {
            val status = (list.firstOrNull() as? MstStatusListData)?.status
            // Only the first entry's visibility is checked, and later entries never trigger the
            // notice.
            if (status?.visibilityEx == Status.Visibility.Limited) {
                LimitedReplyNoticeSection(
                    theme = theme,
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        }
    }
}
