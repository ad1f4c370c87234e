/*
 * Extends MastodonPublishViewModel with a post action that checks for content, stops and clears
 * the auto-backup, saves a draft, then loads and checks the selected account. It builds a
 * MastodonPostRequest and passes it to PublishViewModelDelegate.resolvePostMethod, which calls
 * either the background or the foreground callback. Each early exit sets isPosting back to false
 * and puts an error message into _uiState. Exceptions thrown by the outer coroutine's own steps
 * are logged, shown the same way, and also close the sequence dialog.
 */
package com.fennoria.publish_mst.cmp

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.lifecycle.viewModelScope
import com.fennoria.domain.ServiceType
import com.fennoria.publish_common.PublishViewModelDelegate
import com.fennoria.publish_mst.executor.MastodonPostExecutor
import com.fennoria.publish_mst.model.MastodonPostRequest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.getString
import resources.Res
import resources.message_you_can_only_post_to_instance_accounts
import resources.post_failed_fetch_account_information
import resources.post_failed_save_draft
import resources.tapex_post_operation_failed
import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid

@OptIn(ExperimentalUuidApi::class)
internal fun MastodonPublishViewModel.post(onSuccess: () -> Unit) {
    viewModelScope.launch {
        try {
            if (isContentOrAttachedMediaEmpty()) {
                // The empty-content notice runs in its own coroutine so this one can return at
                // once; isPosting has not been set yet, so there is no state to undo.
                viewModelScope.launch { notifyEmptyContent() }
                return@launch
            }

            // ステートを更新
            _uiState.update { it.copy(isPosting = true, errorMessage = null, infoMessage = null) }
            // 自動バックアップ停止
            autoBackupManager.stop()
            // 投稿前にバックアップを削除
            _uiState.value.accountIdWIN?.let { autoBackupManager.deleteBackup(it) }

            // 下書き保存
            val draftKey = saveToDraft()
            // The draftKey is passed to both post paths below, so posting cannot continue when the
            // draft save returns null.
            if (draftKey == null) {
                logger.ww { "投稿前の下書き保存に失敗しました" }
                _uiState.update {
                    it.copy(
                        isPosting = false,
                        errorMessage = AnnotatedString(getString(Res.string.post_failed_save_draft))
                    )
                }
                return@launch
            }
            logger.dd { "投稿前の下書き保存完了: draftKey=$draftKey" }

            // アカウント取得
            val accountIdWin = _uiState.value.accountIdWIN!!
            val account = accountRepository.getAccountByAccountId(accountIdWin)
            if (account == null) {
                _uiState.update {
                    it.copy(
                        isPosting = false,
                        errorMessage = AnnotatedString(getString(Res.string.post_failed_fetch_account_information))
                    )
                }
                return@launch
            }
            // サービスタイプチェック
            if (account.serviceType != ServiceType.Mastodon) {
                _uiState.update {
                    it.copy(
                        isPosting = false,
                        errorMessage = AnnotatedString(getString(Res.string.message_you_can_only_post_to_instance_accounts))
                    )
                }
                return@launch
            }

            // 投稿
            val postMetadata = buildPostMetadata()
            // A content warning is sent only when it is enabled and not blank; for example,
            // cwEnabled true with cwText "  " gives a null spoilerText.
            val spoilerText = if (_uiState.value.cwEnabled && _uiState.value.cwText.isNotBlank())
                _uiState.value.cwText else null
            val contentBody = _uiState.value.contentBody
            val postRequest = MastodonPostRequest(
                text = contentBody,
                account = account,
                attachedFiles = _uiState.value.attachedMedias,
                metadata = postMetadata,
                spoilerText = spoilerText,
                idempotencyKey = Uuid.random().toString()
            )
            val mastodonPostExecutor = MastodonPostExecutor()

            // 投稿方法を決定して実際の投稿処理を実行する
            PublishViewModelDelegate.resolvePostMethod(
                checkPermissionEnabled = mastodonPostExecutor.supportsBackgroundPost,
                showBackgroundPostRecommendation = _uiState.value.attachedMedias.isNotEmpty(),
                backgroundPostRecommendationPresenter = backgroundPostRecommendationPresenter,
                notificationPermissionPresenter = notificationPermissionPresenter,
                log = logger,
                startScheduledWork = {
                    viewModelScope.launch {
                        runBackgroundPost(
                            executor = mastodonPostExecutor,
                            draftKey = draftKey,
                            request = postRequest,
                            contentBody = contentBody,
                            onSuccess = onSuccess,
                        )
                    }
                },
                onImmediatePost = {
                    viewModelScope.launch {
                        runForegroundPost(
                            request = postRequest,
                            executor = mastodonPostExecutor,
                            draftKey = draftKey,
                            contentBody = contentBody,
                            onSuccess = onSuccess,
                        )
                    }
                },
            )
        } catch (e: Exception) {
            logger.ee(e)
            // The error text is the localized prefix, followed by ": " and the exception message
            // when there is one; any info message is cleared.
            _uiState.update {
                it.copy(
                    isPosting = false,
                    errorMessage = buildAnnotatedString {
                        append(getString(Res.string.tapex_post_operation_failed))
                        e.message?.let { msg -> append(": $msg") }
                    },
                    infoMessage = null,
                )
            }
            // The dialog is closed only on this exception path; the early returns above leave it
            // as it is.
            publishSequenceDialogPresenter.dismissDialog()
        }
    }
}
