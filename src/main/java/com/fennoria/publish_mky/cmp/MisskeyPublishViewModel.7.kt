package com.fennoria.publish_mky.cmp

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fennoria.core.config.TPConfig2
import com.fennoria.core_fediverse.user_select.FediverseUserSelectDialogPresenter
import com.fennoria.core_fediverse.util.MkyTextCounter
import com.fennoria.domain.AccountId
import com.fennoria.domain.EventLog
import com.fennoria.domain.TPAccount
import com.fennoria.domain.usecase.AlmeTorDelegate
import com.fennoria.domain_fediverse.actualUri
import com.fennoria.publish_common.draft.DraftsDelegate
import com.fennoria.publish_mky.draft.MisskeyPostDraftRepository
import com.fennoria.publish_mky.executor.MisskeyPostExecutor
import com.fennoria.publish_mky.model.MisskeyPostRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jetbrains.compose.resources.getString
import org.koin.core.component.KoinComponent
import fennoria.publish_mky.generated.resources.Res
import fennoria.publish_mky.generated.resources.note_post_failed

class MisskeyPublishViewModel : ViewModel(), KoinComponent {
    private val _uiState = MutableStateFlow(UiState())

    val userSelectDialogPresenter: FediverseUserSelectDialogPresenter by lazy {
        FediverseUserSelectDialogPresenter(
            logger = logger,
        )
    }

    private suspend fun startForegroundPostInternal(
        executor: MisskeyPostExecutor,
        request: MisskeyPostRequest,
        draftKey: Long,
        text: String,
        onSuccess: () -> Unit,
    ) {
        // 送信の進捗を画面に反映する
        val progressListener = object : MisskeyPostExecutor.ProgressListener {
            override fun onProgress(message: String) {
                _uiState.update {
                    it.copy(postProgressMessage = message)
                }
            }
        }

        val result = withContext(Dispatchers.IO) {
            executor.execute(request, progressListener)
        }

        // On failure the drafts auto-save, hashtag extraction and success event are all skipped,
        // and onSuccess is never called, so the compose screen stays open with the error shown.
        if (!result.success) {
            // The failure event is logged only when an account has been selected; with a null
            // accountId nothing is recorded, but the error is still shown.
            val accountId = _uiState.value.accountId
            if (accountId != null) {
                eventLogDataStore.add(
                    EventLog.create(
                        AccountId(accountId),
                        EventLog.EventType.NoteComposeFailed,
                        result.errorMessage?.b ?: "",
                        0,
                        "",
                        0L
                    )
                )
            }
            // Clearing isPosting and postProgressMessage together ends the in-progress state so
            // the user can retry.
            _uiState.update {
                it.copy(
                    isPosting = false,
                    // エラーメッセージがなければ既定のメッセージを表示する
                    errorMessage = result.errorMessage ?: k3.b_2(getString(Res.string.note_post_failed)),
                    postProgressMessage = null,
                )
            }
            return
        }

        // 投稿履歴に自動保存する
        withContext(Dispatchers.IO) {
            // A failed auto-save is only logged and does not turn a successful post into a
            // failure, because the note has already been sent.
            try {
                DraftsDelegate(logger, MisskeyPostDraftRepository()).autoSaveDraft(draftKey)
                logger.dd { "投稿履歴の自動保存完了: draftKey=$draftKey" }
            } catch (e: Exception) {
                logger.ee("投稿履歴の自動保存に失敗しました", e)
            }
        }

        // Hashtags are taken from the text that was posted only when live tweet mode is on.
        if (TPConfig2.almeTorMode.value) {
            AlmeTorDelegate().extractAndSaveHashtags(text)
        }

        // Both the account id and the instance name are needed to build the note's URI; if the
        // result has no note, an empty URI is recorded.
        val accountId = _uiState.value.accountId
        val instanceName = _uiState.value.accountIdWIN?.instanceName
        if (accountId != null && instanceName != null) {
            eventLogDataStore.add(
                EventLog.create(
                    AccountId(accountId),
                    EventLog.EventType.NoteComposeSuccess,
                    "",
                    1,
                    result.note?.actualUri(instanceName) ?: "",
                    0L
                )
            )
        }

        _uiState.update {
            it.copy(
                isPosting = false,
                postProgressMessage = null,
            )
        }
        // onSuccess runs after the state is reset and only on the success path, so callers can
        // close the screen without seeing isPosting still true.
        onSuccess()
    }

    private fun switchToMisskeyAccount(account: TPAccount) {
        logger.dd { "switchToMisskeyAccount: ${account.screenNameWIN}" }

        // The account fields are applied at once; the avatar URL follows only after the loader
        // returns, and it becomes null when no loader exists or the user cannot be loaded.
        viewModelScope.launch {
            // 選択アカウントの情報を反映する
            _uiState.update {
                it.copy(
                    accountColor = account.accountColor,
                    misskeyAccountDesc = account.screenNameWIN.toAcct,
                    accountId = account.accountId.rawValue,
                    accountIdWIN = account.accountIdWIN,
                )
            }

            // アカウントのアバターアイコンURLを取得して反映する
            val userWrap = serviceFunctionProvider
                .getServiceAccountLoader(account.serviceType)
                ?.loadAccountUserOrNull(
                    accountIdWIN = account.accountIdWIN,
                    screenNameWIN = account.screenNameWIN,
                    serverApiRateLimit = null,
                )
            val imageUrl = userWrap?.avatarUrl
            _uiState.update {
                it.copy(misskeyAccountProfileImageUrl = imageUrl)
            }
        }
    }

    // ========== Character Count ==========

    private fun updateCharacterCount() {
        // The CW text counts toward the note length only while CW is enabled, so typed CW text is
        // ignored once it is switched off.
        val warning =
            MkyTextCounter().countNoteLength(
                body = _uiState.value.contentBody,
                cw = if (_uiState.value.cwEnabled) _uiState.value.cwText else ""
            )
        _uiState.update {
            it.copy(characterCount = warning)
        }
    }

    companion object
}
