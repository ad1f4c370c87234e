/*
 * Turns each gesture on a Misskey timeline into view-model work. Most handlers log and send an
 * Effect through dispatch; the rest open a presenter's menu or call a view-model method directly.
 * Note taps and long taps first go through doTapEx, and the regular menu opens only when it
 * returns false. Screen names are resolved to a User through lookupUser before anything is shown.
 * The search pane keeps its text in viewModel.searchText until the search button runs a search,
 * and zoom gestures pair zoomingDelegate with setUiState so the UI zoom state follows the gesture.
 */
package com.fennoria.pf_fediverse.mky_timeline

import android.content.Context
import androidx.compose.ui.platform.UriHandler
import androidx.lifecycle.viewModelScope
import com.fennoria.core_fediverse.MkyNotificationType
import com.fennoria.core_fediverse.notificationType
import com.fennoria.core_fediverse.listdata.MkyPagerListData
import com.fennoria.core_fediverse.presenter.MkyUserLookupDelegate2
import com.fennoria.core_fediverse.toUserWrap
import com.fennoria.core_fediverse.util.MisskeyUtil2
import com.fennoria.db_api.listdata.SimpleLabelListData
import com.fennoria.domain.FontSize
import com.fennoria.domain.InstanceName
import com.fennoria.domain.PaneType
import com.fennoria.domain.ScreenName
import com.fennoria.domain.ServiceType
import com.fennoria.domain_fediverse.MkyUrlMetadata
import com.fennoria.domain_fediverse.getRenotedNoteOrNote
import com.fennoria.pf_fediverse.FediverseTimelineScreenListenerBase
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel.Effect
import com.fennoria.ui_core.lazy_column.ZoomState.Companion.toEnd
import kotlinx.coroutines.launch
import misskey4j.entity.Note
import misskey4j.entity.User
import torvanix.api.entity.EmojiReaction
import torvanix.api.entity.Notification

/**
 * Routes every timeline tap, long tap and zoom gesture to the view model, as effects or presenter
 * calls; what the Mastodon listener handles alike is in FediverseTimelineScreenListenerBase.
 */
class MkyTimelineScreenListenerImpl : FediverseTimelineScreenListenerBase<MkyTimelineViewModel>(), MkyTimelineScreenListener {
    /**
     * Every Effect in this class goes out through this one helper to viewModel.dispatch.
     */
    private fun dispatch(effect: Effect) = viewModel.dispatch(effect)

    override fun onClickStatus(status: Note, textSizeScaleWithLinkButton: Float, context: Context, menuContext: UriHandler) {
        logger.dd { "start" }
        // A true result means the configured tap action took the tap, so the tap menu is not
        // opened; longClick is false here and true in onLongClickStatus.
        if (doTapEx(status, textSizeScaleWithLinkButton, false, context, menuContext)) return
        viewModel.noteTapMenuPresenter.showNoteTapMenu(status, viewModel)
    }

    override fun onLongClickStatus(status: Note, textSizeScaleWithLinkButton: Float, context: Context, menuContext: UriHandler) {
        logger.dd { "start" }
        if (doTapEx(status, textSizeScaleWithLinkButton, true, context, menuContext)) return
        // The second argument is the note's own id here, while onLongClickMkyNotification passes
        // the notification id to the same menu.
        viewModel.noteLongClickMenuPresenter.showNoteLongClickMenu(status, status.id, viewModel)
    }

    /**
     * Only the screen name is known here. The user is looked up on the tab's server off the main
     * thread, then the user's timeline opens.
     */
    override fun onClickScreenName(screenName: String) {
        logger.dd { "start: [$screenName]" }
        lookupUser(screenName) { dispatch(Effect.ShowUserTimeline(it.toUserWrap, true)) }
    }

    override fun onLongClickScreenName(screenName: String) {
        logger.dd { "start: [$screenName]" }
        lookupUser(screenName) { viewModel.showUserSubMenuDialog(it) }
    }

    override fun onClickTextLink(link: String) = openTextLink(link) { viewModel.openExternalBrowserOrShowConfirm(it) }

    override fun onClickHashTag(tagString: String) {
        logger.dd { "start" }
        // The tag arrives without its hash, so it is prefixed: a tap on "cats" searches for
        // "#cats".
        dispatch(Effect.ShowSearchActivity("#$tagString"))
    }

    override fun onClickMedia(status: Note, index: Int) {
        logger.dd { "start" }
        dispatch(Effect.ShowMediaActivity(status, index))
    }

    override fun onClickVideo(status: Note) {
        logger.dd { "start" }
        dispatch(Effect.ShowVideoPlayer(status))
    }

    override fun onClickPoll(status: Note) {
        logger.dd { "start" }
        // The dialog gets both the tapped note and the result of getRenotedNoteOrNote for it.
        viewModel.voteToPollPresenter2.showVoteToPollDialog(status, status.getRenotedNoteOrNote(), viewModel)
    }

    override fun onClickQuote(status: Note) {
        logger.dd { "start" }
        dispatch(Effect.ShowMkyNote(status))
    }

    /**
     * The URL menu's search option comes back through the callback and opens the search screen
     * with the text it supplies.
     */
    override fun onLongClickTextLink(link: String) =
        showUrlContextMenu(link, viewModel.urlSubMenuPresenter) { dispatch(Effect.ShowSearchActivity(it)) }

    override fun onLongClickHashTag(hashTag: String, note: Note) {
        logger.dd { "start" }
        viewModel.hashtagSubMenuPresenter.showHashtagSubMenu(hashTag, note.user, viewModel) {}
    }

    override fun onLongClickMedia(note: Note, index: Int) {
        logger.dd { "start" }
        dispatch(Effect.ShowMediaContextMenu(note, index))
    }

    override fun onLongClickVideo(note: Note) {
        logger.dd { "start" }
        dispatch(Effect.ShowVideoContextMenu(note))
    }

    override fun onLongClickQuote(note: Note) {
        logger.dd { "start" }
        viewModel.noteLongClickMenuPresenter.showNoteLongClickMenu(note, note.id, viewModel)
    }

    /**
     * A plain tap asks for confirmation through showFavoriteConfirmDialog, while a long tap goes
     * to showFavoriteAccountSelectDialog instead.
     */
    override fun onClickFavoriteButton(status: Note) {
        logger.dd { "start" }
        viewModel.showFavoriteConfirmDialog(status, false)
    }

    override fun onLongClickFavoriteButton(status: Note) {
        logger.dd { "start" }
        viewModel.showFavoriteAccountSelectDialog(status)
    }

    override fun onClickRenoteButton(status: Note) {
        logger.dd { "start" }
        viewModel.showRenoteConfirmDialog(status, false, null)
    }

    override fun onLongClickRenoteButton(status: Note) {
        logger.dd { "start" }
        viewModel.showRenotedUsersDialog(status)
    }

    /**
     * A long tap on reply shows the conversation, the same as onClickConversation, while a plain
     * tap starts a reply.
     */
    override fun onLongClickReplyButton(status: Note) {
        logger.dd { "start" }
        viewModel.showConversation(status)
    }

    override fun onClickReplyButton(status: Note) {
        logger.dd { "start" }
        viewModel.replyTo(status)
    }

    override fun onClickUserIcon(user: User) {
        logger.dd { "start" }
        dispatch(Effect.ShowUserTimeline(user.toUserWrap, true))
    }

    override fun onLongClickUserIcon(user: User) {
        logger.dd { "start" }
        viewModel.showUserSubMenuDialog(user)
    }

    /**
     * A user item opens the click menu, whereas a tap on a user icon goes straight to the user's
     * timeline.
     */
    override fun onClickUserItem(user: User) {
        logger.dd { "start" }
        dispatch(Effect.ShowMkyUserClickMenu(user))
    }

    override fun onLongClickUserItem(user: User) {
        logger.dd { "start" }
        dispatch(Effect.ShowMkyUserLongClickMenu(user))
    }

    /**
     * The current value of searchText is saved as a Misskey search tab.
     */
    override fun onClickSaveToTabButton() =
        saveSearchToTab(viewModel.searchText.value, viewModel.saveSearchToTabPresenter, ServiceType.Misskey)

    override fun onClickSearchButton(query: String) {
        viewModel.apply {
            // The keyboard is hidden before the search starts, and the search then runs in
            // viewModelScope.
            dispatch(Effect.HideKeyboard)
            viewModelScope.launch {
                // The pane type picks the search: MKY_SEARCH searches notes with misskeyDBLoader,
                // MKY_SEARCH_USER searches users, and any other pane ignores the button.
                when (paneInfo.type) {
                    PaneType.MKY_SEARCH -> searchDelegate.executeSearch(query, misskeyDBLoader)
                    PaneType.MKY_SEARCH_USER -> searchDelegate.executeUserSearch(query)
                    else -> {}
                }
            }
        }
    }

    override fun onClickUserSearchButton(query: String) {
        logger.dd { "start" }
        dispatch(Effect.ShowUserSearchScreen(query))
    }

    /**
     * Only the text is kept; the search runs from the search button.
     */
    override fun onSearchTextChanged(query: String) {
        viewModel.searchText.value = query
    }

    /**
     * A hashtag picked from the recent list is run through onClickSearchButton, so it hides the
     * keyboard and searches the same way as a typed query.
     */
    override fun onClickHashTagButton() =
        searchRecentHashtag(viewModel.hashtagListMenuPresenter, viewModel.searchText) { onClickSearchButton(it) }

    /**
     * A mention or reply opens its note's menu, follow, quote, reaction and accepted follow request
     * the sender's menu, and a renote the renote menu. The other types do nothing.
     */
    override fun onClickMkyNotification(notification: misskey4j.entity.Notification) {
        logger.dd { "[${notification.id}], [${notification.type}]" }
        // Both note and user may be null; each branch below acts only when the value it needs is
        // present.
        val note = notification.note
        val user = notification.user
        when (notification.notificationType) {
            MkyNotificationType.Mention,
            MkyNotificationType.Reply -> note?.let { viewModel.noteTapMenuPresenter.showNoteTapMenu(it, viewModel) }
            MkyNotificationType.Follow,
            MkyNotificationType.Quote,
            MkyNotificationType.Reaction,
            MkyNotificationType.FollowRequestAccepted -> user?.let { dispatch(Effect.ShowMkyUserClickMenu(it)) }
            // A renote needs its user to be present, but the effect carries the whole notification
            // rather than the user.
            MkyNotificationType.Renote -> if (user != null) dispatch(Effect.ShowMkyRenoteNotificationClickMenu(notification))
            else -> {}
        }
    }

    override fun onRequestUrlMetadata(url: String) {
        viewModel.fetchUrlMetadataIfNeeded(url)
    }

    override fun onStartZooming() {
        // The delegate supplies the zoom state that the UI should show when a pinch begins.
        zoomingDelegate.onStartZooming { zoomState -> viewModel.setUiState { copy(zoomState = zoomState) } }
    }

    override fun onZooming(scale: Float) {
        zoomingDelegate.onZooming(scale) { zoomState ->
            viewModel.setUiState {
                // Each step copies in the font scale read from FontSize.composeFontScale together
                // with the delegate's zoom state, so uiConfig picks up the current font scale on
                // every step.
                copy(uiConfig = uiConfig.copy(fontScale = FontSize.composeFontScale), zoomState = zoomState)
            }
        }
    }

    /**
     * The UI's zoom state is closed first, then the delegate is told that zooming has ended.
     */
    override fun onEndZooming() {
        viewModel.setUiState { copy(zoomState = toEnd()) }
        zoomingDelegate.onEndZooming()
    }

    override fun onClickClipButton(status: Note) {
        logger.dd { "start" }
        viewModel.showAddToClipDialog(status)
    }

    override fun onClickEmojiReactionNotificationIcon(notification: Notification) {
        logger.dd { "start" }
        // A notification without an emoji reaction, or whose reaction has no URL, returns here
        // without showing anything.
        val url = notification.emojiReaction?.url ?: return
        dispatch(Effect.ShowEmojiImageViewer(url))
    }

    override fun onClickAddMoreEmojiReaction(status: Note) {
        logger.dd { "start" }
        dispatch(Effect.ShowEmojiPickerForReaction(status))
    }

    override fun onLongClickAddMoreEmojiReaction(status: Note) {
        logger.dd { "start" }
        viewModel.emojiReactionMenuPresenter.startEmojiReactionOrShowMenu(status, viewModel)
    }

    override fun onClickEmojiReaction(status: Note, reaction: EmojiReaction) {
        logger.dd { "start" }
        dispatch(Effect.OnClickEmojiReaction(status, reaction))
    }

    override fun onLongClickEmojiReaction(status: Note, reaction: EmojiReaction) {
        logger.dd { "start" }
        dispatch(Effect.OnLongClickEmojiReaction(status, reaction))
    }

    /**
     * A mention or reply with its note opens the note's long-tap menu; every other notification
     * opens the notification menu.
     */
    override fun onLongClickMkyNotification(notification: misskey4j.entity.Notification) {
        logger.dd { "[${notification.id}], [${notification.type}]" }
        val note = notification.note
        val type = notification.notificationType
        if ((type == MkyNotificationType.Mention || type == MkyNotificationType.Reply) && note != null) {
            // Unlike onLongClickStatus, the id passed with the note here is the notification's id.
            viewModel.noteLongClickMenuPresenter.showNoteLongClickMenu(note, notification.id, viewModel)
            return
        }
        // The sender is passed as it is and may be null.
        dispatch(Effect.ShowMkyNotificationLongClickMenu(notification, notification.user))
    }

    override fun onLongClickUrlCard(metadata: MkyUrlMetadata) {
        logger.dd { "start" }
        dispatch(Effect.ShowCardSubMenu(metadata))
    }

    override fun onClickConversation(status: Note) {
        logger.dd { "start" }
        viewModel.showConversation(status)
    }

    override fun onClickPager(pager: MkyPagerListData) {
        logger.dd { "start" }
        // The first argument tells onExecutePager whether the pager was long-tapped: false here,
        // true in onLongClickPager.
        viewModel.onExecutePager(false, pager)
    }

    override fun onLongClickPager(pager: MkyPagerListData) {
        logger.dd { "start" }
        viewModel.onExecutePager(true, pager)
    }

    override fun onClickSearchConfigButton() {
        logger.dd { "start" }
        dispatch(Effect.ShowSearchConfigScreen)
    }

    override fun onClickSimpleLabel(label: SimpleLabelListData) {
        logger.dd { "start" }
        viewModel.searchDelegate.onClickSearchGuide(label)
    }

    /**
     * Wraps the gesture-based doTapEx. The dispatcher for the note, its getRenotedNoteOrNote
     * result and its author is built only inside the action callback, and the Boolean result goes
     * back to the two status handlers.
     */
    private fun doTapEx(note: Note, x: Float, longClick: Boolean, context: Context, tapMenuContext: UriHandler): Boolean =
        doTapEx(x, longClick) { action ->
            MisskeyActionTapExDispatcher2(viewModel, note, note.getRenotedNoteOrNote(), note.user)
                .doAction(action, context, tapMenuContext)
        }

    private fun lookupUser(screenName: String, onFound: (User) -> Unit) {
        val win = viewModel.accountIdWIN
        // For "@alice@other" the leading @ is dropped, so the name becomes "alice" and the host
        // "other". For "alice" the host is empty and falls back to the tab account's instance
        // name. For "a@b@c" the name is "a" and the host "b@c".
        val name = screenName.removePrefix("@").substringBefore('@')
        val host = screenName.removePrefix("@").substringAfter('@', "").ifEmpty { win.instanceName.rawValue }
        // The first block builds a Misskey instance for the tab's account and looks the user up by
        // name on that host; onFound receives the User it finds.
        lookupUser({
            val misskey = MisskeyUtil2.getMisskeyInstance(win, logger)
            MkyUserLookupDelegate2(logger).findUserOnOtherInstance(misskey, ScreenName(name), InstanceName(host), win)
        }, onFound)
    }
}
