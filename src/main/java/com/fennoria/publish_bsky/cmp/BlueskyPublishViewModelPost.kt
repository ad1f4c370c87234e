/*
 * Extends BlueskyPublishViewModel with a post action that validates the composed text, then hands
 * a Bluesky post to a background or foreground path. It reads and writes the shared _uiState flow.
 * Validation failures set errorMessage and stop. Otherwise it sets isPosting, stops the auto
 * backup and deletes it, saves a draft, loads the account and builds a BlueskyPostRequest.
 * PublishViewModelDelegate.resolvePostMethod then picks postInBackground or postInForeground, each
 * started in its own coroutine, so exceptions thrown inside those two coroutines are outside this
 * try.
 */
package com.fennoria.publish_bsky.cmp

import com.fennoria.publish_bsky.compose.BlueskyPublishViewModel
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.lifecycle.viewModelScope
import com.fennoria.core.util.BsTextCounter
import com.fennoria.domain.ServiceType
import com.fennoria.publish_bsky.delegate.BlueskyPostRequest
import com.fennoria.publish_bsky.executor.BlueskyPostExecutor
import com.fennoria.publish_common.PublishViewModelDelegate
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.getString
import resources.Res as RR
import resources.publish_error_empty_content
import resources.publish_error_missing_account
import resources.publish_error_text_too_long
import resources.publish_error_unsupported_service_type
import resources.publish_post_error_generic
import resources.publish_save_draft_error_missing_draft_key
import work.socialhub.kbsky.util.facet.FacetUtil

/**
 * 投稿内容をチェックし、下書き保存してから送信する
 */
fun BlueskyPublishViewModel.post(onSuccess: () -> Unit) {
    viewModelScope.launch {
        try {
            // The text is read once, so the length check, facet extraction and both posting paths
            // all use the same snapshot even if the UI state changes while this coroutine
            // suspends.
            val source: String = _uiState.value.contentBody

            // 本文・添付メディアが空の場合はエラー
            if (isContentOrAttachedMediaEmpty()) {
                // Early returns before isPosting is set need no isPosting reset.
                _uiState.update {
                    it.copy(errorMessage = AnnotatedString(getString(RR.string.publish_error_empty_content)))
                }
                return@launch
            }

            // 文字数チェック
            val textCount = BsTextCounter().getTextCountAsInt(source)
            val maxLength = _uiState.value.maxLength
            // With maxLength 300, a count of 301 fails and a count of exactly 300 passes.
            if (textCount > maxLength) {
                _uiState.update {
                    it.copy(errorMessage = AnnotatedString(getString(RR.string.publish_error_text_too_long, maxLength)))
                }
                return@launch
            }

            // Earlier error and snackbar messages are cleared, so a retry starts with a clean
            // state.
            _uiState.update { it.copy(isPosting = true, errorMessage = null, snackbarMessage = null) }
            autoBackupManager.stop() // バックアップファイルの自動保存を停止

            // 自動バックアップを削除: アカウントIDがnullの場合はスキップ
            _uiState.value.accountIdWIN?.let {
                autoBackupManager.deleteBackup(it)
            }

            // 投稿前に下書き保存する（失敗時は送信しない）: draftKey
            val draftKey: Long = saveToDraft() ?: run {
                logger.ww { "投稿前の下書き保存に失敗しました" }
                _uiState.update {
                    it.copy(
                        isPosting = false,
                        errorMessage = AnnotatedString(getString(RR.string.publish_save_draft_error_missing_draft_key))
                    )
                }
                return@launch
            }
            // From here on, draftKey identifies the saved copy for both posting paths.
            logger.dd { "投稿前の下書き保存完了: draftKey=$draftKey" }

            val account = accountRepository.getAccountByAccountId(_uiState.value.accountIdWIN!!) ?: run {
                _uiState.update {
                    it.copy(
                        isPosting = false,
                        errorMessage = AnnotatedString(getString(RR.string.publish_error_missing_account))
                    )
                }
                return@launch
            }
            // Bluesky以外の場合はエラー
            if (account.serviceType != ServiceType.Bluesky) {
                _uiState.update {
                    it.copy(
                        isPosting = false,
                        errorMessage = AnnotatedString(getString(RR.string.publish_error_unsupported_service_type))
                    )
                }
                return@launch
            }

            val postMetadata = buildPostMetadata()
            // The subscription flag is read once and passed both into the request and to the
            // background path.
            val isSubscriber = eventBus2.editionWithPlanState.value.value.hasSubscription
            // Facets come from the raw source text, not from any rendered form.
            val facetList = FacetUtil.extractFacets(source)
            val request = BlueskyPostRequest(
                facetList = facetList,
                account = account,
                attachedFiles = _uiState.value.attachedMedias,
                metadata = postMetadata,
                subscribedMonthlyPack = isSubscriber,
            )

            // 投稿方法を決定して投稿処理を実行
            val executor = BlueskyPostExecutor()

            // Background posting is offered only when the executor supports it, and the
            // recommendation is shown only when media is attached. The background path gets the
            // draft key and text, while the foreground path gets the full request.
            PublishViewModelDelegate.resolvePostMethod(
                checkPermissionEnabled = executor.supportsBackgroundPost,
                showBackgroundPostRecommendation = _uiState.value.attachedMedias.isNotEmpty(),
                backgroundPostRecommendationPresenter = backgroundPostRecommendationPresenter,
                notificationPermissionPresenter = notificationPermissionPresenter,
                log = logger,
                startScheduledWork = {
                    viewModelScope.launch {
                        // This launch returns at once, so the outer coroutine can finish before
                        // the post does.
                        postInBackground(executor = executor, draftKey = draftKey, subscribedMonthlyPack = isSubscriber, contentBody = source, onSuccess = onSuccess)
                    }
                },
                onImmediatePost = {
                    viewModelScope.launch {
                        postInForeground(
                            executor = executor,
                            request = request,
                            draftKey = draftKey,
                            facetList = facetList,
                            contentBody = source,
                            onSuccess = onSuccess
                        )
                    }
                }
            )
        } catch (e: Exception) {
            // This branch turns isPosting off and shows the generic post error.
            logger.ee(e)
            _uiState.update {
                it.copy(
                    isPosting = false,
                    errorMessage = buildAnnotatedString {
                        append(getString(RR.string.publish_post_error_generic))
                        // A null exception message leaves only the generic text.
                        e.message?.let { message -> append(": $message") }
                    },
                    snackbarMessage = null,
                )
            }
            // The dialog is dismissed so it does not stay open after the failure.
            publishSequenceDialogPresenter.dismissDialog()
        }
    }
}
