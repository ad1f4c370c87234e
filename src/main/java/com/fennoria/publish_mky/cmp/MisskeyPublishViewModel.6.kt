package com.fennoria.publish_mky.cmp

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fennoria.core.config.TPConfig2
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.TPAccount
import com.fennoria.domain.usecase.AlmeTorDelegate
import com.fennoria.domain_fediverse.MkyVisibilityType
import com.fennoria.publish_common.model.AttachedMedia
import com.fennoria.publish_common.presenter.SwitchToCrossPostConfirmPresenter
import com.fennoria.publish_common.preview.PublishSequenceDialogPresenter
import com.fennoria.publish_mky.executor.MisskeyPostExecutor
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import message.ProgressMessage
import org.koin.core.component.KoinComponent

class MisskeyPublishViewModel :
    ViewModel(),
    KoinComponent {

    private val _uiState = MutableStateFlow(UiState())

    private val publishSequenceDialogPresenter =
        PublishSequenceDialogPresenter(professionalMode)

    private val switchToCrossPostConfirmPresenter = SwitchToCrossPostConfirmPresenter()

    private var onNavigateToCrossPost: (() -> Unit)? = null

    // 画像選択中の進捗メッセージと処理中フラグを反映する
    private fun onImageSelectionStateChanged(message: String?, isProcessing: Boolean) {
        _uiState.update {
            it.copy(
                mediaProgressMessage = message?.let { text -> ProgressMessage(text) },
                isMediaProcessing = isProcessing,
            )
        }
    }

    private fun selectedImagesLogMessage(allMedias: List<*>, selectedImages: List<*>): String {
        return "Selected ${selectedImages.size} images, total: ${allMedias.size}"
    }

    private fun selectVideoLogMessage(): String {
        return "selectVideo()"
    }

    // ビデオ選択中の進捗メッセージと処理中フラグを反映する
    private fun onVideoSelectionStateChanged(message: String?, isProcessing: Boolean) {
        _uiState.update {
            it.copy(
                mediaProgressMessage = message?.let { text -> ProgressMessage(text) },
                isMediaProcessing = isProcessing,
            )
        }
    }

    private fun selectedVideoLogMessage(media: AttachedMedia): String {
        return "Selected video: ${media.filename}"
    }

    private fun videoTooLargeLogMessage(fileSize: Long, maxFileSize: Long): String {
        return "Video file too large: $fileSize bytes (max: $maxFileSize)"
    }

    private fun addedVideoLogMessage(medias: List<*>): String {
        return "Added video, total files: ${medias.size}"
    }

    private fun setInitialText(content: String) {
        _uiState.update {
            it.copy(
                contentBody = content,
                contentText = TextFieldValue(
                    text = content,
                    selection = TextRange(content.length, content.length)
                ),
            )
        }
        // The count is refreshed after the state update so it reflects the new text.
        updateCharacterCount()
    }

    private fun setVisibility(visibility: String) {
        // Matching is done on the lowercased value; an unknown visibility is logged and falls back
        // to Public.
        var visibilityType = MkyVisibilityType.fromValueOrNull(visibility.lowercase())

        if (visibilityType == null) {
            logger.ww { "Unknown visibility: $visibility" }
            visibilityType = MkyVisibilityType.Public
        }

        selectVisibility(visibilityType)
    }

    private fun showAccountSelectorLogMessage(): String {
        return "showAccountSelector()"
    }

    private fun onAccountSelectedInSelector(account: TPAccount) {
        handleAccountSelected(account)
    }

    // クロス投稿への切り替えを確認してから遷移する
    private fun onCrossPostRequestedInSelector() {
        switchToCrossPostConfirmPresenter.showDialog {
            // Navigation happens only after the user confirms, and does nothing while no
            // navigation callback is set.
            onNavigateToCrossPost?.invoke()
        }
    }

    // プレビューを閉じて表示状態を戻し、呼び出し元のコールバックを実行する
    private fun onPreviewDismissed(onDismissed: (() -> Unit)?) {
        // The dialog is dismissed and the preview flag cleared before the caller's callback runs,
        // so the callback sees the preview as closed.
        publishSequenceDialogPresenter.dismissDialog()
        _uiState.update { it.copy(isPreviewVisible = false) }
        onDismissed?.invoke()
    }

    // 自動バックアップ: 定期的に下書きをバックアップ
    private fun startAutoBackupTimer(accountIdWIN: AccountIdWIN) {
        // The provider reads the current UI state each time it is called, so each backup holds the
        // latest text, metadata and media. It returns null when no account is set or building the
        // draft throws, and the exception is logged.
        autoBackupManager.setDraftProvider {
            try {
                val state = _uiState.value
                state.accountIdWIN?.let { accountId ->
                    draftManager.buildDraftForBackup(
                        accountId,
                        state.contentBody,
                        buildPostMetadata(),
                        state.attachedMedias,
                    )
                }
            } catch (e: Exception) {
                logger.e(e.message ?: "buildDraftForBackup error")
                null
            }
        }
        // The provider is set before start so the first backup already has a source.
        autoBackupManager.start(viewModelScope, accountIdWIN)
    }

    /**
     * バックグラウンド投稿を開始し、投稿ステータスイベントを購読する。
     */
    private suspend fun startBackgroundPostInternal(
        executor: MisskeyPostExecutor,
        draftKey: Long,
        content: String,
        onSuccess: () -> Unit,
    ) {
        logger.dd { "バックグラウンド投稿を開始: draftKey=$draftKey" }
        // The dialog is marked as a background post before the post starts, so progress events are
        // shown in background mode from the first one.
        publishSequenceDialogPresenter.setIsBackgroundPost(true)

        // ライブツイートハッシュタグ抽出
        if (TPConfig2.almeTorMode.value) {
            // Hashtags are saved from the content passed in before posting starts, and only when
            // live tweet mode is on.
            AlmeTorDelegate().extractAndSaveHashtags(content)
        }

        executor.startBackgroundPost(draftKey)

        // Collection runs in viewModelScope and is started after startBackgroundPost has been
        // called; it ends only when the ViewModel is cleared, because nothing cancels it.
        viewModelScope.launch {
            eventBus2.postStatusMessageEvent.collect { (eventDraftKey, event) ->
                if (eventDraftKey != draftKey) return@collect
                when (event) {
                    is PostStatusMessageEvent.UploadMediaStart -> {
                        publishSequenceDialogPresenter.onUploadMediaStart(
                            display = event.display,
                            current = event.current,
                            max = event.max,
                        )
                    }
                    is PostStatusMessageEvent.UploadMediaSuccess -> {
                        publishSequenceDialogPresenter.onUploadMediaSuccess()
                    }
                    is PostStatusMessageEvent.UpdateStatusStart -> {
                        publishSequenceDialogPresenter.onUpdateStatusStart(
                            display = event.display,
                        )
                    }
                    is PostStatusMessageEvent.UpdateStatusSuccess -> {
                        publishSequenceDialogPresenter.onUpdateStatusSuccess()
                    }
                    else -> Unit
                }
                // Success runs after the dialog has been told the post finished, so the caller's
                // callback sees the completed dialog state.
                if (event is PostStatusMessageEvent.UpdateStatusSuccess) {
                    onSuccess()
                }
            }
        }
    }
}
