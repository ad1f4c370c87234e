package com.fennoria.publish_mky.cmp

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fennoria.auth_api.AccountRepository
import com.fennoria.core.config.TPConfig2
import com.fennoria.publish_common.CmpPublishCommonDelegate
import com.fennoria.publish_common.draft.DraftImpl
import com.fennoria.publish_common.model.AttachedMedia
import com.fennoria.publish_common.picker.MediaPicker
import com.fennoria.publish_common.picker.MediaPickerFactory
import com.fennoria.publish_common.picker.ensurePermission
import com.fennoria.publish_common.presenter.PublishAccountSelectDialogPresenter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.getString
import org.koin.core.component.KoinComponent
import resources.Res
import resources.have_exception
import resources.publish_error_too_many_images

class MisskeyPublishViewModel(
    private val accountRepository: AccountRepository
) : ViewModel(), KoinComponent {

    private val _uiState = MutableStateFlow(UiState())

    val publishAccountSelectDialogPresenter by lazy {
        PublishAccountSelectDialogPresenter(viewModelScope, accountRepository, { false }, { })
    }

    private val publishCommonDelegate by lazy {
        CmpPublishCommonDelegate(logger)
    }

    /**
     * 初期化処理
     */
    private fun proceedWithInitialization(
        initialText: String?,
        visibility: String?,
        replyToStatusId: String?,
        quoteId: String?,
        spoilerEnabled: Boolean,
        spoilerText: String?,
        sensitive: Boolean,
        localOnly: Boolean,
        channelId: String?,
        channelName: String?,
        editMediaUrlsJson: String? = null,
        editMediaDescriptionsJson: String? = null,
    ) {
        // Each flag below is only switched on when set. Passing false leaves the UiState default
        // in place.
        if (TPConfig2.isHideComposeReplyAreaByDefault) {
            _uiState.update { it.copy(showEmojiPicker = false) }
        }
        val enabled = TPConfig2.almeTorMode.value
        _uiState.update { it.copy(isAlmeTorMode = enabled) }
        // initialText
        if (!initialText.isNullOrEmpty()) {
            setInitialText(initialText)
        } else if (enabled) {
            prepareAlmeTorMode()
        }
        // visibility
        if (!visibility.isNullOrEmpty()) {
            setVisibility(visibility)
        }
        // spoiler
        if (spoilerEnabled) {
            // A null spoilerText becomes an empty string, so the field is never null while
            // spoilers are on.
            _uiState.update { it.copy(spoilerEnabled = true, spoilerText = spoilerText ?: "") }
        }
        // sensitive
        if (sensitive) {
            _uiState.update { it.copy(sensitive = true) }
        }
        // localOnly
        if (localOnly) {
            _uiState.update { it.copy(localOnly = true) }
        }
        // channel
        if (channelId != null) {
            _uiState.update { it.copy(channelId = channelId, channelName = channelName) }
        }
        // reply
        if (replyToStatusId != null) {
            setReplyToStatusId(replyToStatusId)
        }
        // quote
        if (quoteId != null) {
            setQuoteId(quoteId)
        }

        // edit media: ダウンロードして添付
        if (!editMediaUrlsJson.isNullOrEmpty()) {
            // The edit media is downloaded on the IO dispatcher without waiting, so the other
            // initial values are set right away and attachments show up later.
            viewModelScope.launch(Dispatchers.IO) {
                downloadAndAttachEditMedia(editMediaUrlsJson, editMediaDescriptionsJson)
            }
        }
    }

    /**
     * ドラフト復元ヘルパー
     */
    private fun restoreFromAutoBackup(backup: DraftImpl) {
        viewModelScope.launch {
            try {
                val draft = draftManager.restoreFromBackupDraft(backup)
                _uiState.update {
                    it.copy(
                        contentBody = draft.contentBody,
                        contentText = TextFieldValue(
                            text = draft.contentBody,
                            selection = TextRange(draft.contentBody.length)
                        ),
                        inReplyToStatusId = draft.metadata.inReplyToStatusId,
                        quoteId = draft.metadata.quoteId,
                        spoilerEnabled = draft.metadata.spoilerEnabled,
                        spoilerText = draft.metadata.spoilerText ?: "",
                        visibility = draft.metadata.visibility,
                        sensitive = draft.metadata.sensitive,
                        localOnly = draft.metadata.localOnly,
                        channelId = draft.metadata.channelId,
                        channelName = draft.metadata.channelName,
                        attachedMedias = draft.attachedMedias
                    )
                }
                // The reply and quote IDs were already copied into the state above. These calls
                // repeat them through the setters so that any extra work the setters do also runs
                // for a restored draft.
                draft.metadata.inReplyToStatusId?.let { setReplyToStatusId(it) }
                draft.metadata.quoteId?.let { setQuoteId(it) }
            } catch (e: Exception) {
                // A failed restore is only logged, and the state stays as it was before restoring.
                logger.e ( e.message ?: "restoreFromAutoBackup error" )
            }
        }
    }

    /**
     * メディア選択処理
     */
    private suspend fun selectImagesInternal(pickImages: suspend (MediaPicker, Int) -> List<AttachedMedia>) {
        // 添付は最大16件
        if (_uiState.value.attachedMedias.size >= 16) {
            val errorMsg = getString(Res.string.publish_error_too_many_images)
            emitSnackBarMessage(errorMsg)
            return
        }
        try {
            val fm = MediaPickerFactory()
            val permissionManager = fm.createPermissionManager()
            // If permission is refused, this returns before isMediaLoading is set, so the loading
            // indicator never shows.
            val granted = permissionManager.ensurePermission { message -> emitSnackBarMessage(message) }
            if (!granted) return
            _uiState.update { it.copy(isMediaLoading = true) }
            val picker = fm.create()
            // Limits the picker to the free slots, so with 10 attached the picker may return at
            // most 6 more.
            val remainingSlots = 16 - _uiState.value.attachedMedias.size
            val newMedias = pickImages(picker, remainingSlots)
            _uiState.update { it.copy(isMediaLoading = false) }
            // The sensitive flag is only ever turned on here, never cleared. Any new GIF, or any
            // file whose name contains "nsfw" in any case, marks the whole post sensitive.
            if (newMedias.isNotEmpty()) {
                // New picks go before existing ones, so when the total exceeds 16 the take(16)
                // below drops the oldest attachments. For example, 14 existing plus 3 new keeps
                // the 3 new and the first 13 old.
                val combinedMedias = newMedias + _uiState.value.attachedMedias
                _uiState.update { state ->
                    state.copy(
                        attachedMedias = combinedMedias.take(16),
                        sensitive = state.sensitive || newMedias.any { m -> m.type.contains("gif") || m.filename.contains("nsfw", ignoreCase = true) }
                    )
                }
                logger.d { "added ${newMedias.size} images, total: ${combinedMedias.size}" }
            }
        } catch (e: Exception) {
            logger.ee(e)
            // Clears the loading flag on failure too; otherwise a picker exception would leave the
            // indicator stuck on.
            _uiState.update { it.copy(isMediaLoading = false) }
            emitSnackBarMessage(getString(Res.string.have_exception, e.message ?: ""))
        }
    }

}
