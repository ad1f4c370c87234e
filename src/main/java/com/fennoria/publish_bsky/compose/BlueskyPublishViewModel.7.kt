package com.fennoria.publish_bsky.compose

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fennoria.core.api.ServiceFunctionProvider
import com.fennoria.core_bsky.BsSensitiveType
import com.fennoria.core_compose.EmojiPickerPresenter
import com.fennoria.core_compose.HashtagListMenuPresenter
import com.fennoria.core_compose.ImageViewerPresenter
import com.fennoria.core_compose.VideoPlayerPresenter
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain.TPAccount
import com.fennoria.publish_bsky.model.ThreadgateValue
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
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject

/**
 * Presenters declared with inject() come from Koin and are resolved on first access. The others
 * are created per ViewModel and live only as long as it does.
 */
class BlueskyPublishViewModel : ViewModel(), KoinComponent {

    var onNavigateToCrossPost: () -> Unit = {}
    var onNavigateToOtherServicePublish: (TPAccount) -> Unit = {}
    val serviceFunctionProvider: ServiceFunctionProvider = get()
    val publishCommonDelegate: CmpPublishCommonDelegate by inject()
    val logger: MyLogger by inject()
    val mediaDescriptionEditPresenter = MediaDescriptionEditPresenter()
    val publishSequenceDialogPresenter = PublishSequenceDialogPresenter()
    val hashtagListMenuPresenter = HashtagListMenuPresenter()
    val emojiPickerPresenter = EmojiPickerPresenter()
    val imageViewerPresenter = ImageViewerPresenter()
    val videoPlayerPresenter = VideoPlayerPresenter()
    val draftListPresenter: DraftListPresenter by inject()
    val saveDraftConfirmDialogPresenter: SaveDraftConfirmDialogPresenter by inject()
    val threadgateSelectDialogPresenter = ThreadgateSelectDialogPresenter()
    val postgateSelectDialogPresenter = PostgateSelectDialogPresenter()
    val languageSelectDialogPresenter = LanguageSelectDialogPresenter()
    val sensitiveSelectDialogPresenter = SensitiveSelectDialogPresenter()
    val publishAccountSelectDialogPresenter: PublishAccountSelectDialogPresenter by inject()
    val changeAccountConfirmDialogPresenter = ChangeAccountConfirmDialogPresenter()
    val switchToCrossPostConfirmPresenter = SwitchToCrossPostConfirmPresenter()
    val autoBackupConfirmDialogPresenter = AutoBackupConfirmDialogPresenter()
    val notificationPermissionPresenter: NotificationPermissionPresenter by inject()
    val backgroundPostRecommendationPresenter: BackgroundPostRecommendationPresenter by inject()
    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    fun addSharedMedias(list: List<AttachedMedia>) {
        if (list.isNotEmpty()) {
            logger.dd { "addSharedMedias: ${list.size}" }
            // Shared items go in front of the existing attachments and the combined list is cut to
            // 4, so older attachments are dropped first. For example, 3 shared plus 2 existing
            // keeps the 3 shared and the first existing one.
            _uiState.update { it.copy(attachedMedias = (list + it.attachedMedias).take(4)) }
        }
    }

    fun addVersionInfo() {
        insertTextAtCursor(" " + publishCommonDelegate.getVersionWithModelText())
    }

    fun addTortaFenLink() {
        insertTextAtCursor("\n\n#TortaFen " + flavorConstants.appPlayStoreUrl)
    }

    fun cancelLinkToOtherPost() {
        _uiState.update {
            it.copy(
                linkToOtherPostUri = null,
                linkToOtherPostText = null
            )
        }
    }

    fun clearAllImages() {
        val currentImages = _uiState.value.attachedMedias
        // Nothing is emitted when the list is already empty, so collectors see no redundant
        // update.
        if (currentImages.isEmpty().not()) {
            logger.dd { "clearAllImages: clearing ${currentImages.size} images" }
            _uiState.update { it.copy(attachedMedias = emptyList()) }
        }
    }
    fun clearAuthError() {
        _uiState.update { it.copy(authError = null) }
    }

    fun clearError() {
        _uiState.update { it.copy(error = null, showErrorDialog = false) }
    }

    /**
     * Auto-backup is stopped before the backup is deleted, so a pending save cannot write a new
     * backup after the delete. With no account selected, only the stop happens.
     */
    fun deleteAutoBackup() {
        autoBackupManager.stop()
        val accountIdWIN = _uiState.value.accountIdWIN
        if (accountIdWIN != null) {
            autoBackupManager.deleteBackup(accountIdWIN)
        }
    }

    fun dismissLinkToOtherPostDialog() {
        _uiState.update {
            it.copy(
                showLinkToOtherPostDialog = false,
                isLinkToOtherPostLoading = false,
                linkToOtherPostList = emptyList(),
                linkToOtherPostFilteredList = emptyList()
            )
        }
    }

    fun dismissMoreOptions() {
        _uiState.update { it.copy(showMoreOptions = false) }
    }

    /**
     * 画像の説明を編集
     */
    fun editImageDescription(index: Int) {
        val currentImages = _uiState.value.attachedMedias
        if (index in 0..<currentImages.size) {
            val image = currentImages[index]
            val currentDescription = image.description.orEmpty()
            // The description is limited to 1500 characters. The save callback writes back by
            // index, so a list that changes while the dialog is open can make the index point at
            // another item or at nothing.
            mediaDescriptionEditPresenter.showDialog(
                image,
                currentDescription,
                1500,
                { description -> updateImageDescription(index, description) },
                {
                    // On dismiss the editing markers are reset to null and the empty string, so
                    // the UI shows that no item is being edited.
                    _uiState.update {
                        it.copy(
                            editingImageIndex = null,
                            editingImageDescription = ""
                        )
                    }
                }
            )
            // The editing state is set after showDialog returns, so a dismiss callback that fired
            // synchronously inside showDialog would be overwritten here.
            _uiState.update {
                it.copy(
                    editingImageIndex = index,
                    editingImageDescription = currentDescription
                )
            }
        }
    }

    private fun updateImageDescription(index: Int, description: String) {
        _uiState.update {
            val images = it.attachedMedias.toMutableList()
            // The index is checked again inside update because the list may have shrunk since the
            // dialog opened. An index that is now out of range is only logged, and the state is
            // returned unchanged.
            if (index in 0..<images.size) {
                val updatedImages = images[index].copy(description = description)
                images[index] = updatedImages
                logger.dd { updateImageDescriptionMessage(updatedImages, description) }
                it.copy(
                    attachedMedias = images
                )
            } else {
                logger.ww { updateImageDescriptionIndexMessage(index) }
                it
            }
        }
    }

    private fun switchToBlueskyAccount(account: TPAccount) {
        logger.dd { switchToBlueskyAccountMessage(account.screenNameWIN) }

        // Account fields are switched first so the UI updates at once. The avatar loads afterwards
        // and may arrive later.
        viewModelScope.launch {
            // まずアカウント情報を切り替え
            _uiState.update {
                it.copy(
                    accountColor = account.accountColor,
                    accountScreenName = account.screenNameWIN.stripTwTaiBsInstance,
                    accountId = account.accountId.rawValue,
                    accountIdWIN = account.accountIdWIN
                )
            }

            // サービス固有のアカウント情報を取得
            val serviceAccountLoader = serviceFunctionProvider.getServiceAccountLoader(account.serviceType)
                ?: return@launch
            val profile = serviceAccountLoader.loadAccountUserOrNull(account.accountIdWIN, account.screenNameWIN, null)

            // アイコンURLを更新
            _uiState.update {
                // A failed profile load gives null, which clears the icon instead of keeping the
                // old account's one.
                it.copy(accountIcon = profile?.avatarUrl)
            }
        }
    }

    /**
     * The log texts are built in these helpers, and the lambdas passed to the logger call them
     * only when that level is logged.
     */
    companion object {
        private fun updateSensitiveTypeMessage(sensitiveType: BsSensitiveType): String =
            "updateSensitiveType: $sensitiveType"

        private fun updateLangsMessage(langs: String): String =
            "updateLangs: $langs"

        private fun updateThreadgateValueMessage(value: ThreadgateValue): String =
            "updateThreadgateValue: $value"

        private fun updateDisableQuoteMessage(disable: Boolean): String =
            "updateDisableQuote: $disable"

        private fun switchToBlueskyAccountMessage(screenName: ScreenNameWIN): String =
            "switchToBlueskyAccount: $screenName"

        private fun updateImageDescriptionMessage(
            updatedImage: AttachedMedia,
            description: String
        ): String =
            "Updated image description: ${updatedImage.filename} -> \"$description\""

        private fun updateImageDescriptionIndexMessage(index: Int): String =
            "Invalid image index: $index"
    }
}
