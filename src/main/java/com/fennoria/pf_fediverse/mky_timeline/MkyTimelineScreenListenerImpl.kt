package com.fennoria.pf_fediverse.mky_timeline

import android.content.Context
import androidx.compose.ui.platform.UriHandler
import androidx.lifecycle.viewModelScope
import com.fennoria.core_fediverse.listdata.MkyPagerListData
import com.fennoria.core_fediverse.toUserWrap
import com.fennoria.db_api.listdata.SimpleLabelListData
import com.fennoria.domain.ServiceType
import com.fennoria.domain_fediverse.MkyUrlMetadata
import com.fennoria.domain_fediverse.getRenotedNoteOrNote
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel.Effect
import kotlinx.coroutines.launch
import misskey4j.entity.Note
import misskey4j.entity.User
import torvanix.api.entity.EmojiReaction
import torvanix.api.entity.Notification

/**
 * The timeline screen's callbacks for a Misskey pane: each tap or long tap opens the presenter or
 * sends the effect of the view model that setViewModel handed in.
 */
class MkyTimelineScreenListenerImpl : MkyTimelineScreenListener {

    private lateinit var viewModel: MkyTimelineViewModel

    fun setViewModel(viewModel: MkyTimelineViewModel) {
        this.viewModel = viewModel
    }

    override fun onClickStatus(status: Note, textSizeScaleWithLinkButton: Float, context: Context, menuContext: UriHandler) {
        viewModel.noteTapMenuPresenter.showNoteTapMenu(status, viewModel)
    }

    override fun onLongClickStatus(status: Note, textSizeScaleWithLinkButton: Float, context: Context, menuContext: UriHandler) {
        viewModel.noteLongClickMenuPresenter.showNoteLongClickMenu(status, status.id, viewModel)
    }

    override fun onClickScreenName(screenName: String) {
        viewModel.dispatch(Effect.ShowUserSearchScreen(screenName.removePrefix("@")))
    }

    override fun onLongClickScreenName(screenName: String) {
        onClickScreenName(screenName)
    }

    override fun onClickTextLink(link: String) {
        viewModel.openExternalBrowserOrShowConfirm(link)
    }

    override fun onClickHashTag(tagString: String) {
        viewModel.dispatch(Effect.ShowSearchActivity("#$tagString"))
    }

    override fun onClickMedia(status: Note, index: Int) {
        viewModel.dispatch(Effect.ShowMediaActivity(status, index))
    }

    override fun onClickVideo(status: Note) {
        viewModel.dispatch(Effect.ShowVideoPlayer(status))
    }

    override fun onClickPoll(status: Note) {
        viewModel.voteToPollPresenter2.showVoteToPollDialog(status, status.getRenotedNoteOrNote(), viewModel)
    }

    override fun onClickQuote(status: Note) {
        viewModel.dispatch(Effect.ShowMkyNote(status))
    }

    override fun onLongClickTextLink(link: String) {
        viewModel.urlSubMenuPresenter.showUrlContextMenu(link, viewModel.pagerFragmentViewModel) {
            viewModel.dispatch(Effect.ShowSearchActivity(it))
        }
    }

    override fun onLongClickHashTag(hashTag: String, note: Note) {
        viewModel.hashtagSubMenuPresenter.showHashtagSubMenu(hashTag, note.user, viewModel) { }
    }

    override fun onLongClickMedia(note: Note, index: Int) {
        viewModel.dispatch(Effect.ShowMediaContextMenu(note, index))
    }

    override fun onLongClickVideo(note: Note) {
        viewModel.dispatch(Effect.ShowVideoContextMenu(note))
    }

    override fun onLongClickQuote(note: Note) {
        viewModel.noteLongClickMenuPresenter.showNoteLongClickMenu(note, note.id, viewModel)
    }

    override fun onClickFavoriteButton(status: Note) {
        viewModel.showFavoriteConfirmDialog(status, false)
    }

    override fun onLongClickFavoriteButton(status: Note) {
        viewModel.showFavoriteAccountSelectDialog(status)
    }

    override fun onClickRenoteButton(status: Note) {
        viewModel.showRenoteConfirmDialog(status, false, null)
    }

    override fun onLongClickRenoteButton(status: Note) {
        viewModel.showRenoteAccountSelectDialog(status)
    }

    override fun onLongClickReplyButton(status: Note) {
        viewModel.dispatch(Effect.QuoteToot(status.getRenotedNoteOrNote()))
    }

    override fun onClickReplyButton(status: Note) {
        viewModel.replyTo(status)
    }

    override fun onClickUserIcon(user: User) {
        viewModel.dispatch(Effect.ShowUserTimeline(user.toUserWrap, true))
    }

    override fun onLongClickUserIcon(user: User) {
        viewModel.dispatch(Effect.ShowMkyUserLongClickMenu(user))
    }

    override fun onClickUserItem(user: User) {
        viewModel.dispatch(Effect.ShowMkyUserClickMenu(user))
    }

    override fun onLongClickUserItem(user: User) {
        viewModel.dispatch(Effect.ShowMkyUserLongClickMenu(user))
    }

    override fun onClickSaveToTabButton() {
        viewModel.saveSearchToTabPresenter.showSaveSearchToTabDialog(viewModel.searchText.value, ServiceType.Misskey)
    }

    override fun onClickSearchButton(query: String) {
        viewModel.searchText.value = query
        viewModel.dispatch(Effect.HideKeyboard)
        viewModel.refresh()
    }

    override fun onClickUserSearchButton(query: String) {
        viewModel.dispatch(Effect.ShowUserSearchScreen(query))
    }

    override fun onSearchTextChanged(query: String) {
        viewModel.searchText.value = query
    }

    override fun onClickHashTagButton() {
        viewModel.searchText.value = viewModel.searchText.value.let { if (it.startsWith("#")) it else "#$it" }
    }

    override fun onClickMkyNotification(notification: misskey4j.entity.Notification) {
        // Renote and reaction notifications open the menu of the user who did it; others open the note.
        when (notification.type) {
            "renote", "reaction" -> viewModel.dispatch(Effect.ShowMkyRenoteNotificationClickMenu(notification))
            else -> notification.note?.let { viewModel.noteTapMenuPresenter.showNoteTapMenu(it, viewModel) }
                ?: notification.user?.let { viewModel.dispatch(Effect.ShowMkyUserClickMenu(it)) }
        }
    }

    override fun onRequestUrlMetadata(url: String) {
        viewModel.fetchUrlMetadataIfNeeded(url)
    }

    override fun onStartZooming() {
        viewModel.setUiState { copy(zooming = true) }
    }

    override fun onZooming(scale: Float) {
        viewModel.setUiState { copy(zoomScale = scale) }
    }

    override fun onEndZooming() {
        viewModel.setUiState { copy(zooming = false) }
    }

    override fun onClickClipButton(status: Note) {
        viewModel.showAddToClipDialog(status)
    }

    override fun onClickEmojiReactionNotificationIcon(notification: Notification) {
        viewModel.logger.dd { "notification[${notification.id}]" }
    }

    override fun onClickAddMoreEmojiReaction(status: Note) {
        viewModel.dispatch(Effect.ShowEmojiPickerForReaction(status))
    }

    override fun onLongClickAddMoreEmojiReaction(status: Note) {
        viewModel.emojiReactionMenuPresenter.showEmojiReactionMenu(status, viewModel)
    }

    override fun onClickEmojiReaction(status: Note, reaction: EmojiReaction) {
        viewModel.viewModelScope.launch {
            viewModel.emojiReactionMenuPresenter.onClickEmojiReaction(status, reaction, viewModel)
        }
    }

    override fun onLongClickEmojiReaction(status: Note, reaction: EmojiReaction) {
        viewModel.emojiReactionMenuPresenter.showReactionUsersDialog(status, reaction, viewModel)
    }

    override fun onLongClickMkyNotification(notification: misskey4j.entity.Notification) {
        viewModel.dispatch(Effect.ShowMkyNotificationLongClickMenu(notification, notification.user))
    }

    override fun onLongClickUrlCard(metadata: MkyUrlMetadata) {
        viewModel.dispatch(Effect.ShowCardSubMenu(metadata))
    }

    override fun onClickConversation(status: Note) {
        viewModel.showConversation(status)
    }

    override fun onClickPager(pager: MkyPagerListData) {
        viewModel.onExecutePager(false, pager)
    }

    override fun onLongClickPager(pager: MkyPagerListData) {
        viewModel.onExecutePager(true, pager)
    }

    override fun onClickSearchConfigButton() {
        viewModel.dispatch(Effect.ShowSearchConfigScreen)
    }

    override fun onClickSimpleLabel(label: SimpleLabelListData) {
        viewModel.searchDelegate.onClickSearchGuide(label)
    }
}
