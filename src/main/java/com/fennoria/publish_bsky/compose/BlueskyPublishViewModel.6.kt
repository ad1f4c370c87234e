package com.fennoria.publish_bsky.compose

import android.app.Application
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.AndroidViewModel
import com.fennoria.core.config.TPConfig2
import com.fennoria.db_api.EventLogDataStore
import com.fennoria.domain.AccountId
import com.fennoria.domain.EventLog
import com.fennoria.domain.usecase.AlmeTorDelegate
import com.fennoria.publish_bsky.delegate.BlueskyPostRequest
import com.fennoria.publish_bsky.draft.BlueskyPostDraftRepository
import com.fennoria.publish_bsky.executor.BlueskyPostExecutor
import com.fennoria.publish_common.draft.DraftsDelegate
import com.fennoria.ui_core.repository.RecentHashtagsRepository
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import org.jetbrains.compose.resources.getString
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import resources.Res
import resources.post_failed
import text.TextValue
import work.socialhub.kbsky.util.ATUriParser
import work.socialhub.kbsky.util.facet.FacetList
import work.socialhub.kbsky.util.facet.FacetType

class BlueskyPublishViewModel(application: Application) : KoinComponent, AndroidViewModel(application) {
    val logger = MyLogger()

    private val eventLogDataStore: EventLogDataStore by inject()

    // UI状態
    private val _uiState = MutableStateFlow(UiState())

    private suspend fun startForegroundPostInternal(
        executor: BlueskyPostExecutor,
        request: BlueskyPostRequest,
        draftKey: Long,
        facets: FacetList,
        text: String,
        onComplete: () -> Unit
    ) {
        // プログレスリスナー
        val progressListener = object : BlueskyPostExecutor.ProgressListener {
            override fun updateProgress(progress: Int) {
                // The progress callback may arrive on the IO thread, so the state change is posted
                // to the main looper. A late progress update can therefore land after isPosting
                // has already been cleared.
                Handler(Looper.getMainLooper()).post {
                    _uiState.update {
                        it.copy(progressPercent = progress)
                    }
                }
            }

            override fun showSuccess(message: String) {
                // フォアグラウンドでは未使用
            }
        }

        // 投稿実行
        val result = withContext(Dispatchers.IO) {
            // The same listener is passed to the executor, and only progress updates are used
            // while posting in the foreground.
            executor.executeRequest(request, progressListener)
        }

        if (result.success) {
            // 投稿成功時に下書き履歴に自動保存
            withContext(Dispatchers.IO) {
                try {
                    // Saving the draft history is best effort. A failure is only logged and never
                    // turns a successful post into a failure.
                    DraftsDelegate(logger, BlueskyPostDraftRepository()).autoSaveDraft(draftKey)
                    logger.dd { "投稿履歴の自動保存完了: draftKey=$draftKey" }
                } catch (e: Exception) {
                    logger.ee("投稿履歴の自動保存に失敗しました", e)
                }
            }

            // ハッシュタグを保存
            val hashtagFacets = facets.records
                .filter { it.type == FacetType.Tag }
            // Tag facet text is stored without its leading '#', so "#kotlin" is recorded as
            // "kotlin".
            val hashTagList = hashtagFacets.map { it.contentText.removePrefix("#") }
            // The repository is skipped when the post has no tag facets, so an empty list never
            // reaches it.
            if (hashTagList.isNotEmpty()) {
                withContext(Dispatchers.IO) {
                    try {
                        val repository = RecentHashtagsRepository(logger)
                        repository.update(hashTagList)
                        logger.dd { "ハッシュタグの更新完了: $hashTagList" }
                    } catch (e: Exception) {
                        logger.ee("ハッシュタグの更新に失敗しました", e)
                    }
                }
            }

            // ライブツイート対応: ポスト本文からhashtagsを抽出して記憶
            val isAlmeTorModeEnabled = TPConfig2.almeTorMode.value
            // This runs on the caller's context, not IO, and it reads the raw post text rather
            // than the facets.
            if (isAlmeTorModeEnabled) {
                val almeTorDelegate = AlmeTorDelegate()
                almeTorDelegate.extractAndSaveHashtags(text)
            }

            // add イベントログ（成功）
            _uiState.value.accountId?.let { accountId ->
                result.postUri?.let { postUri ->
                    val uri = ATUriParser.parse(postUri)
                    val postUrl = "https://bsky.app/profile/${_uiState.value.accountAcct}/post/${uri.rkey}"
                    eventLogDataStore.add(
                        EventLog.create(
                            AccountId(accountId),
                            EventLog.EventType.BsPostComposeSuccess,
                            "",
                            1,
                            postUrl,
                            0L,
                        )
                    )
                }
            }

            // Posting state is cleared before onComplete runs, so the callback sees a settled
            // state.
            _uiState.update { it.copy(isPosting = false, progressMessage = null) }
            onComplete()
        } else {
            // add イベントログ（失敗）
            _uiState.value.accountId?.let { accountId ->
                eventLogDataStore.add(
                    EventLog.create(
                        AccountId(accountId),
                        EventLog.EventType.BsPostComposeFailed,
                        result.errorMessage?.text ?: "",
                        0,
                        "",
                        0L,
                    )
                )
            }

            // When the result has no message of its own, the generic post_failed string is shown
            // instead. onComplete is never called on failure.
            _uiState.update {
                it.copy(
                    isPosting = false,
                    errorMessage = result.errorMessage ?: TextValue(getString(Res.string.post_failed)),
                    progressMessage = null
                )
            }
        }
    }

}
