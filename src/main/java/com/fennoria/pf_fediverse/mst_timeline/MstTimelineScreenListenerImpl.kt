/*
 * Turns each gesture on a Mastodon timeline screen into either an Effect sent through the view
 * model's dispatch or a call on one of the view model's presenters, which then draw the menu or
 * dialog. A status tap or long tap first goes to the tap extension in doTapEx. The default menu
 * opens only when the extension reports that it did not take the tap. A screen-name tap needs an
 * account lookup before any screen opens, so it waits for lookupUser to return a match. Zoom
 * callbacks go through zoomingDelegate, which hands back each new zoom state, and that state is
 * written into the view model's UI state.
 */
package com.fennoria.pf_fediverse.mst_timeline

import android.content.Context
import androidx.compose.ui.platform.UriHandler
import androidx.lifecycle.viewModelScope
import com.fennoria.core_fediverse.TorvanixUtil2
import com.fennoria.core_fediverse.getToUserWrap
import com.fennoria.core_fediverse.listdata.MstPagerListData
import com.fennoria.core_fediverse.presenter.MstUserLookupDelegate2
import com.fennoria.db_api.listdata.SimpleLabelListData
import com.fennoria.domain.FontSize
import com.fennoria.domain.PaneType
import com.fennoria.domain.ServiceType
import com.fennoria.pf_fediverse.FediverseTimelineScreenListenerBase
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel.Effect
import com.fennoria.ui_core.lazy_column.ZoomState.Companion.toEnd
import kotlinx.coroutines.launch
import torvanix.api.entity.Account
import torvanix.api.entity.Conversation
import torvanix.api.entity.EmojiReaction
import torvanix.api.entity.Notification
import torvanix.api.entity.PreviewCard
import torvanix.api.entity.Status

/**
 * Routes every timeline tap, long tap and zoom gesture to the view model, as effects or presenter
 * calls; what the Misskey listener handles alike is in FediverseTimelineScreenListenerBase.
 */
class MstTimelineScreenListenerImpl : FediverseTimelineScreenListenerBase<MstTimelineViewModel>(), MstTimelineScreenListener {
    /**
     * Every Effect raised in this class goes through this one helper to the same view model whose
     * presenters the other handlers call.
     */
    private fun dispatch(effect: Effect) = viewModel.dispatch(effect)

    override fun onClickStatus(status: Status, anchorPosition: Float, anchorImageView: Context, tapMenuContext: UriHandler) {
        logger.dd { "start" }
        // doTapEx returns true when the tap extension took the tap, with anchorPosition passed as
        // the tap's x; in that case the toot tap menu is skipped.
        if (doTapEx(status, anchorPosition, false, anchorImageView, tapMenuContext)) return
        viewModel.tootTapMenuPresenter.showTootTapMenu(status, viewModel)
    }

    override fun onLongClickStatus(status: Status, anchorPosition: Float, anchorImageView: Context, tapMenuContext: UriHandler) {
        logger.dd { "start" }
        // This is the same check as for a tap, with longClick set to true, so the long-tap
        // extension action can take the long tap before the long-tap menu opens.
        if (doTapEx(status, anchorPosition, true, anchorImageView, tapMenuContext)) return
        viewModel.statusLongClickMenuPresenter.showStatusLongClickMenu(status, viewModel)
    }

    /**
     * A follow request opens the request list, a mention its toot menu and a boost the boost menu;
     * follow, favourite, sign-up and reaction notifications open the user's menu. The rest do
     * nothing.
     */
    override fun onClickNotification(notification: Notification) {
        logger.dd { "[${notification.id}], [${notification.type}]" }
        val account = notification.account
        // A Mention without a status and a user-menu type without an account both fall through
        // their let and do nothing, like the else branch.
        when (notification.type) {
            Notification.Type.FollowRequest -> dispatch(Effect.ShowFollowRequests)
            Notification.Type.Mention -> notification.status?.let { viewModel.tootTapMenuPresenter.showTootTapMenu(it, viewModel) }
            Notification.Type.Reblog -> viewModel.boostNotificationClickMenuPresenter.showBoostNotificationClickMenu(notification, viewModel)
            Notification.Type.Follow,
            Notification.Type.Favourite,
            Notification.Type.AdminSignup,
            Notification.Type.EmojiReaction,
            Notification.Type.StatusReference -> account?.let { viewModel.showUserClickMenuDialog(it) }
            else -> {}
        }
    }

    /**
     * A mention with its status opens the toot's long-tap menu; every other notification opens the
     * notification menu.
     */
    override fun onLongClickNotification(notification: Notification) {
        logger.dd { "[${notification.id}], [${notification.type}]" }
        val status = notification.status
        // A mention whose status is null does not return here, so it falls through to the
        // notification menu below.
        if (notification.type == Notification.Type.Mention && status != null) {
            viewModel.statusLongClickMenuPresenter.showStatusLongClickMenu(status, viewModel)
            return
        }
        viewModel.notificationLongClickMenuPresenter.showNotificationLongClickMenu(notification, viewModel)
    }

    override fun onClickEmojiReaction(status: Status, emojiReaction: EmojiReaction) {
        logger.dd { "start" }
        // The presenter call runs in a coroutine in the view model's scope, so the click handler
        // returns at once.
        viewModel.viewModelScope.launch {
            viewModel.emojiReactionMenuPresenter.showEmojiReactionConfirmDialogIfNeeded(status, emojiReaction, viewModel)
        }
    }

    override fun onLongClickEmojiReaction(status: Status, emojiReaction: EmojiReaction) {
        logger.dd { "start" }
        viewModel.emojiReactionMenuPresenter.showReactionUsersDialog(status, emojiReaction, viewModel)
    }

    /**
     * Same checks as the tap extension's reaction action: the picker opens only where the server
     * takes reactions and this status can take one more.
     */
    override fun onClickAddMoreEmojiReaction(status: Status) {
        logger.dd { "start" }
        val compatChecker = viewModel.compatChecker
        // The || short-circuits, so isAbleToAddMoreEmojiReactions is not called when the server
        // takes no reactions; either check failing shows the snackbar instead of the picker.
        if (!compatChecker.canEmojiReaction || !compatChecker.isAbleToAddMoreEmojiReactions(status)) {
            viewModel.showEmojiReactionNotAvailableSnackbar()
            return
        }
        dispatch(Effect.ShowEmojiPickerForReaction(status))
    }

    override fun onLongClickAddMoreEmojiReaction(status: Status) {
        logger.dd { "start" }
        // Unlike a tap, a long tap does not check canEmojiReaction; it passes only this status's
        // limit check and lets the presenter choose between reacting and showing its menu.
        val canEmojiReaction = viewModel.compatChecker.isAbleToAddMoreEmojiReactions(status)
        viewModel.emojiReactionMenuPresenter.startEmojiReactionOrShowMenu(status, canEmojiReaction, viewModel)
    }

    override fun onClickEmojiReactionNotificationIcon(notification: Notification) {
        logger.dd { "start" }
        // A notification without a reaction, or a reaction without an image url, returns early and
        // opens nothing.
        val reaction = notification.emojiReaction ?: return
        val url = reaction.url ?: return
        dispatch(Effect.ShowEmojiImageViewer(url))
    }

    override fun onClickConversation(conversation: Conversation) {
        logger.dd { "start" }
        // A conversation with no last status opens nothing.
        conversation.lastStatus?.let { dispatch(Effect.ShowMstConversation(it)) }
    }

    override fun onLongClickConversation(conversation: Conversation) {
        logger.dd { "start" }
        // The account is taken from the last status, so the menu gets null for it when the
        // conversation has no last status.
        viewModel.conversationLongClickMenuPresenter.showConversationLongClickMenu(
            conversation,
            conversation.lastStatus?.account,
            viewModel,
        )
    }

    /**
     * This overload already has a status, so it opens the conversation view directly without
     * reading a last status.
     */
    override fun onClickConversation(status: Status) {
        logger.dd { "start" }
        dispatch(Effect.ShowMstConversation(status))
    }

    override fun onClickQuoteAreaInConversation(conversation: Conversation) {
        logger.dd { "start" }
        conversation.lastStatus?.let { dispatch(Effect.ShowMstConversation(it)) }
    }

    override fun onClickPager(pager: MstPagerListData) {
        logger.dd { "start" }
        // The first argument is false for a tap and true for a long tap; onExecutePager decides
        // what each one does.
        viewModel.onExecutePager(false, pager)
    }

    override fun onLongClickPager(pager: MstPagerListData) {
        logger.dd { "start" }
        viewModel.onExecutePager(true, pager)
    }

    override fun onClickQuote(status: Status) {
        logger.dd { "start" }
        dispatch(Effect.ShowMstStatus(status))
    }

    override fun onLongClickQuote(status: Status) {
        logger.dd { "start" }
        viewModel.statusLongClickMenuPresenter.showStatusLongClickMenu(status, viewModel)
    }

    /**
     * Only the screen name is known here. The account is looked up on the tab's server off the main
     * thread, then the user's timeline opens.
     */
    override fun onClickScreenName(screenName: String) {
        logger.dd { "start: [$screenName]" }
        // The timeline opens only if the lookup finds an account; the found Account is converted
        // with getToUserWrap first.
        lookupUser(screenName) { dispatch(Effect.ShowUserTimeline(it.getToUserWrap(), true)) }
    }

    override fun onLongClickScreenName(screenName: String) {
        logger.dd { "start: [$screenName]" }
        lookupUser(screenName) { viewModel.showUserSubMenuDialog(it) }
    }

    override fun onClickMedia(status: Status, index: Int) {
        logger.dd { "start" }
        dispatch(Effect.ShowMediaActivity(status, index))
    }

    override fun onLongClickMedia(status: Status, index: Int) {
        logger.dd { "start" }
        dispatch(Effect.ShowMediaContextMenu(status, index))
    }

    override fun onClickVideo(status: Status) {
        logger.dd { "start" }
        dispatch(Effect.ShowVideoPlayer(status))
    }

    override fun onLongClickVideo(status: Status) {
        logger.dd { "start" }
        dispatch(Effect.ShowVideoContextMenu(status))
    }

    /**
     * The text link opens through openExternalBrowserOrShowConfirm, the same call used for a
     * preview card tap.
     */
    override fun onClickTextLink(url: String) = openTextLink(url) { viewModel.openExternalBrowserOrShowConfirm(it) }

    /**
     * One of the URL menu's choices sends the text on to the search screen through
     * ShowSearchActivity.
     */
    override fun onLongClickTextLink(url: String) =
        showUrlContextMenu(url, viewModel.urlSubMenuPresenter) { dispatch(Effect.ShowSearchActivity(it)) }

    override fun onZooming(zoom: Float) {
        // Each zoom step also reads FontSize.composeFontScale into the UI config, so the font
        // scale and the zoom state change in a single state update.
        zoomingDelegate.onZooming(zoom) { zoomState ->
            viewModel.setUiState {
                it.copy(uiConfig = it.uiConfig.copy(fontScale = FontSize.composeFontScale), zoomState = zoomState)
            }
        }
    }

    override fun onStartZooming() {
        zoomingDelegate.onStartZooming { zoomState -> viewModel.setUiState { it.copy(zoomState = zoomState) } }
    }

    /**
     * The UI's zoom state is closed first, then the delegate is told that zooming has ended.
     */
    override fun onEndZooming() {
        viewModel.setUiState { it.copy(zoomState = it.toEnd()) }
        zoomingDelegate.onEndZooming()
    }

    override fun onClickBoostButton(status: Status) {
        logger.dd { "start" }
        viewModel.showBoostConfirmDialog(status)
    }

    override fun onLongClickBoostButton(status: Status) {
        logger.dd { "start" }
        viewModel.showBoostedUsersDialog(status)
    }

    override fun onClickFavoriteButton(status: Status) {
        logger.dd { "start" }
        viewModel.showFavoriteConfirmDialog(status)
    }

    override fun onLongClickFavoriteButton(status: Status) {
        logger.dd { "start" }
        viewModel.showFavoritedUsersDialog(status)
    }

    override fun onClickBookmarkButton(status: Status) {
        logger.dd { "start" }
        viewModel.showBookmarkConfirmDialog(status)
    }

    override fun onLongClickBookmarkButton(status: Status) {
        logger.dd { "start" }
        viewModel.showBookmarkAccountSelectDialog(status)
    }

    override fun onClickReplyButton(status: Status) {
        logger.dd { "start" }
        // status.account is passed as is; it is not the boosted toot's author, even when the
        // status is a boost.
        dispatch(Effect.Reply(status, status.account))
    }

    override fun onLongClickReplyButton(status: Status) {
        logger.dd { "start" }
        // A long tap on reply opens the conversation, the same effect as a long tap on the reply's
        // status.
        dispatch(Effect.ShowMstConversation(status))
    }

    override fun onClickPoll(status: Status) {
        logger.dd { "start" }
        viewModel.voteToPollPresenter2.showSelectionDialog(status, viewModel)
    }

    override fun onClickUserItem(account: Account) {
        logger.dd { "start" }
        viewModel.showUserClickMenuDialog(account)
    }

    override fun onLongClickUserItem(account: Account) {
        logger.dd { "start" }
        viewModel.userLongClickMenuPresenter.showUserLongClickMenu(account, viewModel)
    }

    override fun onClickLinkArea(previewCard: PreviewCard) {
        logger.dd { "start" }
        viewModel.openExternalBrowserOrShowConfirm(previewCard.url)
    }

    override fun onLongClickLinkArea(previewCard: PreviewCard) {
        logger.dd { "start" }
        dispatch(Effect.ShowCardSubMenu(previewCard))
    }

    override fun onClickUserSearchButton(queryText: String) {
        logger.dd { "start" }
        dispatch(Effect.ShowUserSearchScreen(queryText))
    }

    override fun onClickHashTag(hashTag: String) {
        logger.dd { "start" }
        // The tag is searched with a leading #, so a tap on "kotlin" searches "#kotlin".
        dispatch(Effect.ShowSearchActivity("#$hashTag"))
    }

    override fun onLongClickHashTag(hashTag: String, status: Status) {
        logger.dd { "start" }
        // The trailing lambda is empty, so nothing extra runs once the submenu is done.
        viewModel.hashtagSubMenuPresenter.showHashtagSubMenu(hashTag, status.account, viewModel) {}
    }

    /**
     * A hashtag picked from the recent list goes through onClickSearchButton, as if it had been
     * typed and the search button pressed.
     */
    override fun onClickHashTagButton() =
        searchRecentHashtag(viewModel.hashtagListMenuPresenter, viewModel.searchText) { onClickSearchButton(it) }

    override fun onClickUserIcon(account: Account) {
        logger.dd { "start" }
        dispatch(Effect.ShowUserTimeline(account.getToUserWrap(), true))
    }

    override fun onLongClickUserIcon(account: Account) {
        logger.dd { "start" }
        viewModel.showUserSubMenuDialog(account)
    }

    override fun onClickSimpleLabel(data: SimpleLabelListData) {
        logger.dd { "start" }
        viewModel.searchDelegate.onClickSearchGuide(data)
    }

    /**
     * Only the text is kept; the search runs from the search button.
     */
    override fun onSearchTextChanged(newText: String) {
        viewModel.searchText.value = newText
    }

    override fun onClickSearchButton(query: String) {
        viewModel.apply {
            // The keyboard is hidden before the search coroutine starts, so it closes even on a
            // pane where nothing is searched.
            dispatch(Effect.HideKeyboard)
            viewModelScope.launch {
                // The pane type decides the search: a general search pane and a user search pane
                // call different delegate methods, and any other pane does nothing.
                when (paneInfo.type) {
                    PaneType.MST_SEARCH -> searchDelegate.executeSearch(query, mastodonDBLoader)
                    PaneType.MST_SEARCH_USER -> searchDelegate.searchUser(query, null, true)
                    else -> {}
                }
            }
        }
    }

    /**
     * The current search text is saved as a tab marked with ServiceType.Mastodon.
     */
    override fun onClickSaveToTabButton() =
        saveSearchToTab(viewModel.searchText.value, viewModel.saveSearchToTabPresenter, ServiceType.Mastodon)

    override fun onClickSearchConfigButton() {
        logger.dd { "start" }
        dispatch(Effect.ShowSearchConfigScreen)
    }

    /**
     * The dispatcher gets both the status as shown and status.reblog ?: status, so for a boost it
     * sees the boosted toot too; the account is always the shown status's own.
     */
    private fun doTapEx(status: Status, x: Float, longClick: Boolean, context: Context, tapMenuContext: UriHandler): Boolean =
        doTapEx(x, longClick) { action ->
            MastodonActionTapExDispatcher2(viewModel, status, status.reblog ?: status, status.account)
                .doAction(action, context, tapMenuContext)
        }

    private fun lookupUser(screenName: String, onFound: (Account) -> Unit) {
        // The tab's account is read once, before the lookup block runs, and the Mastodon client is
        // built from it inside that block.
        val win = viewModel.pagerFragmentViewModel.tabAccountIdWIN
        lookupUser({
            val client = TorvanixUtil2.getMastodonClient(win, logger)
            // Only one leading @ is removed, so "@alice" becomes "alice", and a name without a
            // leading @ is passed unchanged.
            MstUserLookupDelegate2(logger).findUserOnOtherInstance(client, screenName.removePrefix("@"))
        }, onFound)
    }
}
