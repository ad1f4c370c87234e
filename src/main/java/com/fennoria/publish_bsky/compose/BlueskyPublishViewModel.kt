package com.fennoria.publish_bsky.compose

import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fennoria.auth_api.AccountProvider
import com.fennoria.auth_api.AccountRepository
import com.fennoria.core.api.ServiceFunctionProvider
import com.fennoria.core_compose.EmojiPickerPresenter
import com.fennoria.core_compose.HashtagListMenuPresenter
import com.fennoria.core_compose.ImageViewerPresenter
import com.fennoria.core_compose.VideoPlayerPresenter
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.TPAccount
import com.fennoria.publish_bsky.model.BlueskyPostMetadata
import com.fennoria.publish_common.CmpPublishCommonDelegate
import com.fennoria.publish_common.draft.AutoBackupManager
import com.fennoria.publish_common.draft.AutoBackupRepository
import com.fennoria.publish_common.model.AttachedMedia
import com.fennoria.publish_common.presenter.BackgroundPostRecommendationPresenter
import com.fennoria.publish_common.presenter.ChangeAccountConfirmDialogPresenter
import com.fennoria.publish_common.presenter.SwitchToCrossPostConfirmPresenter
import com.fennoria.publish_common.preview.PublishSequenceDialogPresenter
import com.fennoria.publish_common.ui.AutoBackupConfirmDialogPresenter
import com.fennoria.publish_common.ui.DraftListPresenter
import com.fennoria.publish_common.ui.MediaDescriptionEditPresenter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.getString
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class BlueskyPublishViewModel(
    private val accountProvider: AccountProvider,
    private val accountRepository: AccountRepository,
    private val serviceFunctionProvider: ServiceFunctionProvider,
) : ViewModel(), KoinComponent {

    private val flavorConstants: FlavorConstants by inject()

    private val eventBus2: EventBus2 by inject()
    /**
     * parametersOf(logger) runs when this property is first read, so that read also creates the
     * logger if it does not exist yet.
     */
    private val eventLogDataStore: EventLogDataStore by inject {
        parametersOf(logger)
    }
    private val publishCommonDelegate by lazy { CmpPublishCommonDelegate() }
    /**
     * This is lazy so it works no matter where it is declared. The presenters created eagerly
     * below read it during construction, which means it is always created when the view model is
     * constructed.
     */
    val logger by lazy { SystemLoggerResolverManager.createLoggerParams() }

    private val mediaDescriptionEditPresenter = MediaDescriptionEditPresenter()
    private val publishSequenceDialogPresenter = PublishSequenceDialogPresenter()
    
    /**
     * Eager presenters that take the logger are created with the view model. Those whose logger is
     * wrapped in by lazy are built only on first use.
     */
    private val hashtagListMenuPresenter = HashtagListMenuPresenter(logger)
    private val emojiPickerPresenter = EmojiPickerPresenter(logger)
    
    private val imageViewerPresenter = ImageViewerPresenter(logger)
    private val videoPlayerPresenter = VideoPlayerPresenter(logger)
    
    private val draftListPresenter by lazy { DraftListPresenter(logger) }
    private val draftManager by lazy { BlueskyDraftManager(logger) }
    private val saveDraftConfirmDialogPresenter by lazy { SaveDraftConfirmDialogPresenter() }
    
    private val threadgateSelectDialogPresenter = ThreadgateSelectDialogPresenter()
    private val postgateSelectDialogPresenter = PostgateSelectDialogPresenter()
    private val languageSelectDialogPresenter = LanguageSelectDialogPresenter()
    private val sensitiveSelectDialogPresenter = SensitiveSelectDialogPresenter()
    
    private val publishAccountSelectDialogPresenter by lazy {
        // This presenter is passed a condition that always returns false and a callback that does
        // nothing.
        PublishAccountSelectDialogPresenter(logger, { false }, {})
    }
    
    private val changeAccountConfirmDialogPresenter = ChangeAccountConfirmDialogPresenter()
    
    private val switchToCrossPostConfirmPresenter = SwitchToCrossPostConfirmPresenter()
    
    private val autoBackupConfirmDialogPresenter = AutoBackupConfirmDialogPresenter()
    
    private val notificationPermissionPresenter by lazy { NotificationPermissionPresenter(logger) }
    
    private val backgroundPostRecommendationPresenter by lazy { BackgroundPostRecommendationPresenter() }
    
    private val autoBackupManager by lazy {
        AutoBackupManager(logger, AutoBackupRepository("BlueskyPost"))
    }

    
    /**
     * This is the only writable state. Callers see it only as a read-only StateFlow.
     */
    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    
    private var initialized = false

    
    private var onNavigateToCrossPost: (() -> Unit)? = null
    private var onNavigateToOtherServicePublish: ((TPAccount) -> Unit)? = null

    private fun addImages(newImages: List<AttachedMedia>) {
        viewModelScope.launch {
            // update can run this lambda more than once if another writer changes the state at the
            // same time, so it must build its result only from the given state and have no side
            // effects.
            _uiState.update { state ->
                val medias = state.attachedMedias.toMutableList()
                // keep at most 4 attached images
                val addedImages = newImages.take(4 - medias.size)
                medias.addAll(addedImages)
                // A message is shown only when some of the new images were dropped. Otherwise it
                // is set to null, which also clears any earlier message.
                val message = if (newImages.size > addedImages.size) {
                    SnackbarMessage(getString(Res.string.some_images_not_added, addedImages.size))
                } else {
                    null
                }
                state.copy(snackbarMessage = message, attachedMedias = medias)
            }
        }
    }

    private fun checkAuthValidity(win: AccountIdWIN) {
        viewModelScope.launch {
        }
    }
    
    /**
     * Each field is read from the state value at the time of the call. The metadata is a snapshot
     * and does not follow later state changes.
     */
    private fun buildPostMetadata(): BlueskyPostMetadata {
        return BlueskyPostMetadata(
            replyToUri = _uiState.value.replyToUri,
            quoteUri = _uiState.value.quoteUri,
            sensitiveType = _uiState.value.sensitiveType,
            langs = _uiState.value.langs,
            threadgateValue = _uiState.value.threadgateValue,
            disableQuote = _uiState.value.disableQuote,
        )
    }
    
    /**
     * This resets only the text, status, media and modified flag. Reply and quote targets,
     * languages, sensitivity, threadgate, quote setting and any snackbar message stay as they are.
     */
    private fun clearContent() {
        _uiState.update {
            it.copy(
                isContentModified = false,
                status = "",
                textFieldValue = TextFieldValue(""),
                attachedMedias = emptyList(),
            )
        }
    }
}
