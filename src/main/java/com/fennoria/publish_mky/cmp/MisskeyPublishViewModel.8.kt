package com.fennoria.publish_mky.cmp

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fennoria.core.api.ServiceFunctionProvider
import com.fennoria.core_compose.HashtagListMenuPresenter
import com.fennoria.core_compose.ImageViewerPresenter
import com.fennoria.core_compose.VideoPlayerPresenter
import com.fennoria.core_fediverse.user_select.FediverseUserSelectDialogPresenter
import com.fennoria.custom_emoji_picker.CustomEmojiPickerPresenter
import com.fennoria.domain.Event
import com.fennoria.domain.TPAccount
import com.fennoria.publish_common.CmpPublishCommonDelegate
import com.fennoria.publish_common.model.AttachedMedia
import com.fennoria.publish_common.presenter.BackgroundPostRecommendationPresenter
import com.fennoria.publish_common.presenter.ChangeAccountConfirmDialogPresenter
import com.fennoria.publish_common.presenter.NotificationPermissionPresenter
import com.fennoria.publish_common.presenter.PublishAccountSelectDialogPresenter
import com.fennoria.publish_common.presenter.SwitchToCrossPostConfirmPresenter
import com.fennoria.publish_common.preview.PublishSequenceDialogPresenter
import com.fennoria.publish_common.ui.AutoBackupConfirmDialogPresenter
import com.fennoria.publish_common.ui.DraftListPresenter
import com.fennoria.publish_common.ui.MediaDescriptionEditPresenter
import com.fennoria.publish_common.ui.SaveDraftConfirmDialogPresenter
import com.fennoria.publish_mky.cmp.presenter.MkyVisibilitySelectDialogPresenter
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent

class MisskeyPublishViewModel(
    val serviceFunctionProvider: ServiceFunctionProvider
) : ViewModel(), KoinComponent {
    // ================================
    // initialize
    // ================================
    var initialized = false
        private set

    var onNavigateToCrossPost: (() -> Unit)? = null
        private set

    var onNavigateToOtherServicePublish: ((TPAccount) -> Unit)? = null
        private set

    /**
     * Lazy because the delegate is built from this view model, so it is created on first use.
     */
    val publishCommonDelegate: CmpPublishCommonDelegate by lazy { CmpPublishCommonDelegate(this) }

    val logger: MyLogger by lazy { MyLogger("[MisskeyPublishViewModel]") }

    val mediaDescriptionEditPresenter = MediaDescriptionEditPresenter()
    val saveDraftConfirmDialogPresenter = SaveDraftConfirmDialogPresenter()
    val publishSequenceDialogPresenter = PublishSequenceDialogPresenter()
    val hashtagListMenuPresenter = HashtagListMenuPresenter()
    val imageViewerPresenter = ImageViewerPresenter()
    val videoPlayerPresenter = VideoPlayerPresenter()

    /**
     * These presenters take viewModelScope, so their work is cancelled when the view model is
     * cleared.
     */
    val customEmojiPickerPresenter: CustomEmojiPickerPresenter by lazy { CustomEmojiPickerPresenter(viewModelScope) }
    val userSelectDialogPresenter: FediverseUserSelectDialogPresenter by lazy { FediverseUserSelectDialogPresenter(viewModelScope) }
    val draftListPresenter: DraftListPresenter by lazy { DraftListPresenter(viewModelScope) }

    val visibilitySelectDialogPresenter = MkyVisibilitySelectDialogPresenter()

    val publishAccountSelectDialogPresenter: PublishAccountSelectDialogPresenter by lazy { PublishAccountSelectDialogPresenter(viewModelScope) }

    val changeAccountConfirmDialogPresenter = ChangeAccountConfirmDialogPresenter()
    val switchToCrossPostConfirmPresenter = SwitchToCrossPostConfirmPresenter()
    val autoBackupConfirmDialogPresenter = AutoBackupConfirmDialogPresenter()

    val notificationPermissionPresenter: NotificationPermissionPresenter by lazy { NotificationPermissionPresenter() }
    val backgroundPostRecommendationPresenter: BackgroundPostRecommendationPresenter by lazy { BackgroundPostRecommendationPresenter() }

    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * Each message is wrapped in Event so a consumer can tell whether it has already been handled.
     */
    private val _snackBarMessage = MutableSharedFlow<Event<String>>()
    val snackBarMessage: SharedFlow<Event<String>> = _snackBarMessage.asSharedFlow()

    fun addSharedMedias(medias: List<AttachedMedia>) {
        // An empty list leaves the state untouched, so no update is emitted.
        if (medias.isNotEmpty()) {
            logger.dd { "addSharedMedias: ${medias.size}" }
            // Existing attachments come first, so when the total passes 16 the newly shared items
            // past the limit are dropped, not the old ones.
            _uiState.update { state ->
                // at most 16 attachments are kept
                state.copy(attachedMedias = (state.attachedMedias + medias).take(16))
            }
        }
    }

    fun addVersionInfo() {
        // The leading space separates the version text from what comes before the cursor.
        insertTextAtCursor(" " + publishCommonDelegate.getVersionWithModelText())
    }

    fun addTortaFenLink() {
        // Two line breaks put the hashtag and store link in their own paragraph.
        insertTextAtCursor("\n\n#TortaFen " + flavorConstants.appPlayStoreUrl)
    }

    fun cancelLinkToOtherPost() {
        // All four linked-post fields are cleared in one update, so no partial link stays visible.
        _uiState.update {
            it.copy(
                linkedPostId = null,
                linkedPostUrl = null,
                linkedPost = null,
                linkedPostUser = null,
            )
        }
    }

    fun clearAllImages() {
        _uiState.update { it.copy(attachedMedias = emptyList()) }
    }

    fun clearError() {
        _uiState.update { it.copy(errorMessage = null, showErrorDialog = false) }
    }

    fun deleteAutoBackup() {
        // Auto-backup is stopped even when no account is set. The stored backup is deleted only
        // when an account id is known.
        autoBackupManager.stop()
        val accountIdWIN = _uiState.value.accountIdWIN
        if (accountIdWIN != null) {
            autoBackupManager.deleteBackup(accountIdWIN)
        }
    }

    fun dismissLinkToOtherPostDialog() {
        // Closing the dialog also drops the loaded candidates, any search results and the loading
        // flag, so the next opening starts empty.
        _uiState.update {
            it.copy(
                showLinkToOtherPostDialog = false,
                isLoadingLinkCandidates = false,
                linkCandidates = emptyList(),
                linkCandidateSearchResults = emptyList(),
            )
        }
    }

    fun dismissMoreOptions() {
        _uiState.update { it.copy(showMoreOptions = false) }
    }

    fun editImageDescription(index: Int) {
        // An index outside the attached list returns without opening the dialog, so stale indexes
        // from the UI are ignored.
        val media = _uiState.value.attachedMedias.getOrNull(index) ?: return
        val description = media.description ?: ""
        // The description is capped at 512 characters. The save callback rewrites whichever media
        // sits at this index when it runs, matched by position rather than by identity.
        mediaDescriptionEditPresenter.showDialog(
            media,
            description,
            512,
            { newDescription ->
                _uiState.update { state ->
                    state.copy(
                        attachedMedias = state.attachedMedias.mapIndexed { i, attachedMedia ->
                            if (i == index) attachedMedia.copy(description = newDescription) else attachedMedia
                        }
                    )
                }
            },
            {
                // On dismiss, -1 marks that no media description is being edited, and the draft
                // text is cleared.
                _uiState.update { it.copy(editingMediaDescriptionIndex = -1, editingMediaDescription = "") }
            }
        )
        // Editing state is recorded after the dialog is set up, holding the index and the starting
        // text (empty when the media had no description).
        _uiState.update {
            it.copy(editingMediaDescriptionIndex = index, editingMediaDescription = description)
        }
    }

    fun emitSnackBarMessage(message: String) {
        // Emitting on a SharedFlow with no replay or buffer suspends until active collectors
        // receive the message. With no collector it is simply lost, so messages sent before the UI
        // subscribes are not shown.
        viewModelScope.launch {
            _snackBarMessage.emit(Event(message))
        }
    }
}
