/*
 * Runs the Misskey posting flow as an extension on MisskeyPublishViewModel, inside one coroutine.
 * It rejects empty content, marks the UI as posting, stops auto backup and removes any backup,
 * then saves a draft. It then loads the account and accepts only Misskey accounts. Next it builds
 * a MisskeyPostRequest, using the CW text only when it applies, and hands the choice between
 * background and foreground posting to PublishViewModelDelegate. Every early exit after isPosting
 * is set clears it again with an error message, and any exception is turned into an error message.
 */
package com.fennoria.publish_mky.cmp

import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.viewModelScope
import com.fennoria.domain.ServiceType
import com.fennoria.publish_common.PublishViewModelDelegate
import com.fennoria.publish_mky.executor.MisskeyPostExecutor
import com.fennoria.publish_mky.model.MisskeyPostRequest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.getString
import resources.Res
import resources.message_you_can_only_post_to_instance_accounts
import resources.post_failed_fetch_account_information
import resources.post_failed_save_draft
import resources.tapex_post_operation_failed
import resources.tw_compose_empty_content

/**
 * 投稿実行
 */
internal fun MisskeyPublishViewModel.post(onSuccess: () -> Unit) {
    // Runs in viewModelScope, so the whole flow is cancelled if the view model is cleared.
    viewModelScope.launch {
        try {
            if (isContentOrAttachedMediaEmpty()) {
                // Returns before isPosting is set, so there is no posting state to roll back; the
                // snackbar update runs in its own launched coroutine.
                viewModelScope.launch { _uiState.update { it.copy(snackBarMessage = AnnotatedString(getString(Res.string.tw_compose_empty_content))) } }
                return@launch
            }

            _uiState.update {
                it.copy(
                    isPosting = true,
                    errorMessage = null,
                )
            }

            // 自動バックアップを停止し、既存のバックアップを削除
            autoBackupManager.stop()
            // The backup is deleted only when an account id is set; a null id skips deletion.
            _uiState.value.accountIdWIN?.let { accountIdWIN ->
                autoBackupManager.deleteBackup(accountIdWIN)
            }

            // 投稿処理開始前に下書き保存
            val draftSaved = saveToDraft()
            // A null result means the draft was not saved, and posting stops; otherwise the
            // returned key is later passed to whichever post path runs.
            if (draftSaved == null) {
                logger.ww { "投稿前の下書き保存に失敗しました" }
                _uiState.update {
                    it.copy(isPosting = false, errorMessage = AnnotatedString(getString(Res.string.post_failed_save_draft)))
                }
                return@launch
            }
            val draftKey = draftSaved
            logger.dd { "投稿前の下書き保存完了: draftKey=$draftKey" }

            // アカウントを取得
            val accountIdWIN = _uiState.value.accountIdWIN!!
            val account = accountRepository.getAccountByAccountId(accountIdWIN)

            if (account == null) {
                _uiState.update {
                    it.copy(
                        isPosting = false,
                        errorMessage = AnnotatedString(getString(Res.string.post_failed_fetch_account_information)),
                    )
                }
                return@launch
            }

            // Only accounts whose serviceType is Misskey can post through this flow.
            if (account.serviceType != ServiceType.Misskey) {
                _uiState.update {
                    it.copy(
                        isPosting = false,
                        errorMessage = AnnotatedString(getString(Res.string.message_you_can_only_post_to_instance_accounts)),
                    )
                }
                return@launch
            }

            val metadata = buildPostMetadata()

            // CWが有効でCW文が空白でない場合のみCW文を使う
            val cwText =
                if (_uiState.value.cwEnabled &&
                    !_uiState.value.cwText.isBlank()
                ) {
                    _uiState.value.cwText
                } else {
                    // With cwEnabled true and cwText of three spaces, this branch gives null, so
                    // the request carries no spoiler text.
                    null
                }

            val contentText = _uiState.value.contentBody
            val request =
                MisskeyPostRequest(
                    text = contentText,
                    account = account,
                    attachedFiles = _uiState.value.attachedMedias,
                    metadata = metadata,
                    spoilerText = cwText,
                )

            // 即時投稿/Worker投稿の判定と実行
            val executor = MisskeyPostExecutor()
            // The delegate chooses a path from whether the executor supports background posting
            // and whether media is attached. Each lambda starts a new coroutine, so exceptions
            // thrown inside it are not caught by this try block.
            PublishViewModelDelegate.resolvePostMethod(
                executor.supportsBackgroundPost,
                _uiState.value.attachedMedias.isNotEmpty(),
                backgroundPostRecommendationPresenter,
                notificationPermissionPresenter,
                logger,
                {
                    viewModelScope.launch {
                        startBackgroundPostInternal(executor, draftKey, contentText, onSuccess)
                    }
                },
                {
                    viewModelScope.launch {
                        startForegroundPostInternal(executor, request, draftKey, contentText, onSuccess)
                    }
                },
            )
        } catch (e: Exception) {
            logger.ee(e)
            _uiState.update {
                it.copy(
                    isPosting = false,
                    errorMessage =
                        AnnotatedString.Builder()
                            .apply {
                                // With a message such as "timeout" the result reads as the
                                // resource text followed by ": timeout"; without a message, only
                                // the resource text is shown.
                                append(getString(Res.string.tapex_post_operation_failed))
                                if (e.message != null) {
                                    append(": ${e.message}")
                                }
                            }.toAnnotatedString(),
                )
            }
            // The publish sequence dialog is dismissed only on this exception path.
            publishSequenceDialogPresenter.dismissDialog()
        }
    }
}
