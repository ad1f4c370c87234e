package com.fennoria.pf_fediverse.mst_timeline

import android.content.Context
import androidx.compose.ui.platform.UriHandler
import androidx.lifecycle.viewModelScope
import com.fennoria.core_fediverse.TorvanixUtil2
import com.fennoria.core_fediverse.listdata.MstPagerListData
import com.fennoria.core_fediverse.toUserWrap
import com.fennoria.db_api.listdata.SimpleLabelListData
import com.fennoria.domain.InstanceName
import com.fennoria.domain.ServiceType
import com.fennoria.domain.ScreenName
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain_fediverse.getBoostedStatusOrStatus
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel.Effect
import com.fennoria.ui_core.lazy_column.DefaultZoomState
import kotlinx.coroutines.launch
import torvanix.api.entity.Account
import torvanix.api.entity.Conversation
import torvanix.api.entity.EmojiReaction
import torvanix.api.entity.Notification
import torvanix.api.entity.PreviewCard
import torvanix.api.entity.Status

/**
 * The timeline screen's callbacks for a Mastodon pane: each tap or long tap opens the presenter or
 * sends the effect of the view model that setViewModel handed in.
 */
class MstTimelineScreenListenerImpl : MstTimelineScreenListener {

    private lateinit var viewModel: MstTimelineViewModel

    fun setViewModel(viewModel: MstTimelineViewModel) {
        this.viewModel = viewModel
    }

    private val logger get() = viewModel.logger

    override fun onClickStatus(status: Status, anchorPosition: Float, anchorImageView: Context, tapMenuContext: UriHandler) {
        viewModel.tootTapMenuPresenter.showTootTapMenu(status, viewModel)
    }

    override fun onLongClickStatus(status: Status, anchorPosition: Float, anchorImageView: Context, tapMenuContext: UriHandler) {
        viewModel.statusLongClickMenuPresenter.showStatusLongClickMenu(status, viewModel)
    }

    override fun onClickNotification(notification: Notification) {
        // Boosts and favourites open the menu of the user who did it; others open the status.
        when (notification.type) {
            Notification.Type.Reblog, Notification.Type.Favourite -> viewModel.boostNotificationClickMenuPresenter.showBoostNotificationClickMenu(notification, viewModel)
            else -> notification.status?.let { viewModel.tootTapMenuPresenter.showTootTapMenu(it, viewModel) }
                ?: notification.account?.let { viewModel.showUserClickMenuDialog(it) }
        }
    }

    override fun onLongClickNotification(notification: Notification) {
        viewModel.notificationLongClickMenuPresenter.showNotificationLongClickMenu(notification, viewModel)
    }

    override fun onClickEmojiReaction(status: Status, emojiReaction: EmojiReaction) {
        viewModel.viewModelScope.launch {
            viewModel.emojiReactionMenuPresenter.showEmojiReactionConfirmDialogIfNeeded(status, emojiReaction, viewModel)
        }
    }

    override fun onLongClickEmojiReaction(status: Status, emojiReaction: EmojiReaction) {
        viewModel.emojiReactionMenuPresenter.showReactionUsersDialog(status, emojiReaction, viewModel)
    }

    override fun onClickAddMoreEmojiReaction(status: Status) {
        viewModel.dispatch(Effect.ShowEmojiPickerForReaction(status))
    }

    override fun onLongClickAddMoreEmojiReaction(status: Status) {
        viewModel.emojiReactionMenuPresenter.showEmojiReactionMenu(status, viewModel.compatChecker.canEmojiReaction, viewModel)
    }

    override fun onClickEmojiReactionNotificationIcon(notification: Notification) {
        notification.status?.let { viewModel.dispatch(Effect.ShowMstStatus(it)) }
    }

    override fun onClickConversation(conversation: Conversation) {
        conversation.lastStatus?.let { viewModel.dispatch(Effect.ShowMstConversation(it)) }
    }

    override fun onLongClickConversation(conversation: Conversation) {
        viewModel.conversationLongClickMenuPresenter.showConversationLongClickMenu(
            conversation, conversation.accounts.firstOrNull(), viewModel
        )
    }

    override fun onClickConversation(status: Status) {
        viewModel.dispatch(Effect.ShowMstConversation(status))
    }

    override fun onClickQuoteAreaInConversation(conversation: Conversation) {
        conversation.lastStatus?.quote?.quotedStatus?.let { viewModel.dispatch(Effect.ShowMstStatus(it)) }
    }

    override fun onClickPager(pager: MstPagerListData) {
        viewModel.onExecutePager(false, pager)
    }

    override fun onLongClickPager(pager: MstPagerListData) {
        viewModel.onExecutePager(true, pager)
    }

    override fun onClickQuote(status: Status) {
        viewModel.dispatch(Effect.ShowMstStatus(status))
    }

    override fun onLongClickQuote(status: Status) {
        viewModel.statusLongClickMenuPresenter.showStatusLongClickMenu(status, viewModel)
    }

    override fun onClickScreenName(screenName: String) {
        logger.dd { "screenName[$screenName]" }
        // "@user" is a user of the tab's server, "@user@host" one of another server.
        val parts = screenName.removePrefix("@").split("@", limit = 2)
        val instanceName = parts.getOrNull(1)?.let { InstanceName(it) } ?: viewModel.accountIdWIN.instanceName
        val win = ScreenNameMstUserWIN(ScreenNameWIN(ScreenName(parts[0]), instanceName), "", null)
        viewModel.dispatch(Effect.ShowUserTimelineWithSNU(win, true))
    }

    override fun onLongClickScreenName(screenName: String) {
        onClickScreenName(screenName)
    }

    override fun onClickMedia(status: Status, index: Int) {
        viewModel.dispatch(Effect.ShowMediaActivity(status, index))
    }

    override fun onLongClickMedia(status: Status, index: Int) {
        viewModel.dispatch(Effect.ShowMediaContextMenu(status, index))
    }

    override fun onClickVideo(status: Status) {
        viewModel.dispatch(Effect.ShowVideoPlayer(status))
    }

    override fun onLongClickVideo(status: Status) {
        viewModel.dispatch(Effect.ShowVideoContextMenu(status))
    }

    override fun onClickTextLink(url: String) {
        viewModel.openExternalBrowserOrShowConfirm(url)
    }

    override fun onLongClickTextLink(url: String) {
        viewModel.urlSubMenuPresenter.showUrlContextMenu(url, viewModel.pagerFragmentViewModel) {
            viewModel.dispatch(Effect.ShowSearchActivity(it))
        }
    }

    override fun onZooming(zoom: Float) {
        viewModel.setUiState { it.copy(zoomState = DefaultZoomState(it.zooming, (zoom * 100).toInt())) }
    }

    override fun onStartZooming() {
        viewModel.setUiState { it.copy(zoomState = DefaultZoomState(true, it.zoomScale)) }
    }

    override fun onEndZooming() {
        viewModel.setUiState { it.copy(zoomState = DefaultZoomState(false, it.zoomScale)) }
    }

    override fun onClickBoostButton(status: Status) {
        // A status boosted by this tab's account is unboosted; otherwise it is boosted.
        if (TorvanixUtil2.isBoostedByMe(status, viewModel.accountIdWIN)) {
            viewModel.deleteBoost(status, viewModel.accountIdWIN)
        } else {
            viewModel.showBoostConfirmDialog(status)
        }
    }

    override fun onLongClickBoostButton(status: Status) {
        viewModel.showBoostAccountSelectDialog(status)
    }

    override fun onClickFavoriteButton(status: Status) {
        if (status.getBoostedStatusOrStatus().isFavourited) {
            viewModel.removeFavorite(status, viewModel.accountIdWIN)
        } else {
            viewModel.showFavoriteConfirmDialog(status)
        }
    }

    override fun onLongClickFavoriteButton(status: Status) {
        viewModel.showFavoriteAccountSelectDialog(status)
    }

    override fun onClickBookmarkButton(status: Status) {
        if (status.getBoostedStatusOrStatus().isBookmarked) {
            viewModel.removeBookmark(status, viewModel.accountIdWIN)
        } else {
            viewModel.showBookmarkConfirmDialog(status)
        }
    }

    override fun onLongClickBookmarkButton(status: Status) {
        viewModel.showBookmarkAccountSelectDialog(status)
    }

    override fun onClickReplyButton(status: Status) {
        viewModel.dispatch(Effect.Reply(status, status.getBoostedStatusOrStatus().account))
    }

    override fun onLongClickReplyButton(status: Status) {
        viewModel.dispatch(Effect.QuoteToot(status.getBoostedStatusOrStatus()))
    }

    override fun onClickPoll(status: Status) {
        viewModel.voteToPollPresenter2.showVoteToPollDialog(status.getBoostedStatusOrStatus(), viewModel)
    }

    override fun onClickUserItem(account: Account) {
        viewModel.showUserClickMenuDialog(account)
    }

    override fun onLongClickUserItem(account: Account) {
        viewModel.userLongClickMenuPresenter.showUserLongClickMenu(account, viewModel)
    }

    override fun onClickLinkArea(previewCard: PreviewCard) {
        viewModel.openExternalBrowserOrShowConfirm(previewCard.url)
    }

    override fun onLongClickLinkArea(previewCard: PreviewCard) {
        viewModel.dispatch(Effect.ShowCardSubMenu(previewCard))
    }

    override fun onClickUserSearchButton(queryText: String) {
        viewModel.dispatch(Effect.ShowUserSearchScreen(queryText))
    }

    override fun onClickHashTag(hashTag: String) {
        viewModel.dispatch(Effect.ShowSearchActivity("#$hashTag"))
    }

    override fun onLongClickHashTag(hashTag: String, status: Status) {
        viewModel.hashtagSubMenuPresenter.showHashtagSubMenu(hashTag, status.account, viewModel) { }
    }

    override fun onClickHashTagButton() {
        viewModel.searchText.value = viewModel.searchText.value.let { if (it.startsWith("#")) it else "#$it" }
    }

    override fun onClickUserIcon(account: Account) {
        viewModel.dispatch(Effect.ShowUserTimeline(account.toUserWrap, true))
    }

    override fun onLongClickUserIcon(account: Account) {
        viewModel.userLongClickMenuPresenter.showUserLongClickMenu(account, viewModel)
    }

    override fun onClickSimpleLabel(data: SimpleLabelListData) {
        viewModel.searchDelegate.onClickSearchGuide(data)
    }

    override fun onSearchTextChanged(newText: String) {
        viewModel.searchText.value = newText
    }

    override fun onClickSearchButton(query: String) {
        viewModel.searchText.value = query
        viewModel.dispatch(Effect.HideKeyboard)
        viewModel.refresh()
    }

    override fun onClickSaveToTabButton() {
        viewModel.saveSearchToTabPresenter.showSaveSearchToTabDialog(viewModel.searchText.value, ServiceType.Mastodon)
    }

    override fun onClickSearchConfigButton() {
        viewModel.dispatch(Effect.ShowSearchConfigScreen)
    }
}
