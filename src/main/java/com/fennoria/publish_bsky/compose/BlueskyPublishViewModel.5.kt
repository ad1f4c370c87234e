package com.fennoria.publish_bsky.compose

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fennoria.core.config.TPConfig2
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.usecase.AlmeTorDelegate
import com.fennoria.publish_bsky.executor.BlueskyPostExecutor
import com.fennoria.publish_common.draft.DraftImpl
import com.fennoria.publish_common.presenter.SwitchToCrossPostConfirmPresenter
import com.fennoria.publish_common.preview.PublishSequenceDialogPresenter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent

class BlueskyPublishViewModel : ViewModel(), KoinComponent {

    internal val _uiState = MutableStateFlow(UiState())

    private val switchToCrossPostConfirmPresenter = SwitchToCrossPostConfirmPresenter()
    private val publishSequenceDialogPresenter = PublishSequenceDialogPresenter()
    private var onNavigateToCrossPost: (() -> Unit)? = null

    private fun startAutoBackupTimer(win: AccountIdWIN) {
        // The provider reads _uiState each time a backup runs, so every backup reflects the
        // current text, metadata and media rather than the state when the timer started.
        autoBackupManager.setDraftProvider(::buildBackupDraft)
        autoBackupManager.start(viewModelScope, win)
    }

    // Builds the draft that the auto-backup saves; null when no account is selected
    private fun buildBackupDraft(): DraftImpl? =
        try {
            val state = _uiState.value
            val win = state.accountIdWIN ?: return null
            draftManager.buildDraftForBackup(
                account = win,
                text = state.contentBody,
                metadata = buildPostMetadata(),
                attachedMedias = state.attachedMedias
            )
        } catch (e: Exception) {
            // A failure while building the draft is logged and returns null, so that backup round
            // is skipped instead of ending the timer's coroutine.
            logger.e(e.message ?: "buildDraftForBackup error")
            null
        }

    internal suspend fun startBackgroundPostInternal(
        executor: BlueskyPostExecutor,
        draftKey: Long,
        isMediaDirty: Boolean,
        contentBody: String,
        onSuccess: () -> Unit,
    ) {
        logger.dd { backgroundPostLogMessage(draftKey) }
        // The background flag is set before the executor starts, so the dialog presenter already
        // treats this post as a background one.
        publishSequenceDialogPresenter.setIsBackgroundPost(true)
        // Hashtags are saved from the text only in live tweet mode, before posting begins.
        if (TPConfig2.almeTorMode.value) {
            AlmeTorDelegate().extractAndSaveHashtags(contentBody)
        }
        executor.startBackgroundPost(draftKey, isMediaDirty)
        // Waits for the result of the background post of this draft
        viewModelScope.launch {
            // The collection stays active until viewModelScope is cancelled, so onSuccess runs for
            // every event carrying this draftKey, and events for other drafts are ignored.
            eventBus2.postStatusMessageEvent.collect { event ->
                if (event.draftKey == draftKey) {
                    onSuccess()
                }
            }
        }
    }

    private companion object {
        fun backgroundPostLogMessage(draftKey: Long): String =
            "バックグラウンド投稿を開始: draftKey=" + draftKey
    }
}
