/*
 * Checks a Bluesky post before publishing it and then hands it to a background worker.
 * startPublish launches startPublishIn on the activity's lifecycle scope. startPublishIn checks
 * the body and its length, and if the first attachment is a video it checks the video's duration,
 * its file size and the server's upload limits. Any failed check shows a toast or an alert and
 * stops. After that it saves a draft, shows either a preview dialog or an ad confirmation, and
 * only from that dialog's callback starts the worker and finishes through the publish delegate.
 */
package com.fennoria.publish_bsky.presenter

import android.media.MediaMetadataRetriever
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.work.workDataOf
import com.fennoria.android_core.LogHelper
import com.fennoria.core.config.TPConfig2
import com.fennoria.core.util.BsTextCounter
import com.fennoria.core_bsky.Bsky4JUtil2
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.public_resource.R
import com.fennoria.publish_bsky.LegacyBlueskyPublishActivity
import com.fennoria.publish_bsky.worker.BlueskyPublishWorker
import com.fennoria.publish_common.model.AttachedMedia
import com.fennoria.publish_common.model.toFile
import com.fennoria.ui_core.util.CoroutineUtil2
import jp.quasatro.util.ProgressDialogSupport
import jp.quasatro.util.SoftKeyboardUtil
import jp.quasatro.util.toCommaSeparatedString
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import work.socialhub.kbsky.ATProtocolException
import work.socialhub.kbsky.api.entity.app.bsky.video.VideoGetUploadLimitsRequest
import work.socialhub.kbsky.api.entity.app.bsky.video.VideoGetUploadLimitsResponse

/**
 * The only fields are the activity and its logger, so every step reads its UI state and delegates
 * from the activity.
 */
class BlueskyPublishStartPresenter(
    private val activity: LegacyBlueskyPublishActivity,
) {
    private val logger = activity.logger

    /**
     * アップロード制限チェック
     */
    private suspend fun checkVideoUploadLimits(): VideoGetUploadLimitsResponse? {
        // Returns the limits only when canUpload is true. It returns null both when uploads are
        // not allowed and when the request throws, after showing an alert in each case, so the
        // caller just stops on null.
        return try {

            val progressDialogSupport = ProgressDialogSupport()
            // The progress dialog is closed in finally, so it disappears even when the request
            // throws; the exception then reaches the outer catch.
            val uploadLimits = try {
                progressDialogSupport.show(activity, "Loading...")
                CoroutineUtil2.withNetworkContext {
                    // The getUploadLimits request runs on the client passed into this block,
                    // inside CoroutineUtil2's network context; the block's last expression, the
                    // response data, becomes uploadLimits.
                    Bsky4JUtil2.executeWithAutoRefresh(activity.myAccountIdWIN, logger) { client ->
                        val uploadLimits = client.bluesky.video()
                            .getUploadLimits(VideoGetUploadLimitsRequest(client.authProvider)).data
                        uploadLimits
                    }
                }
            } finally {
                progressDialogSupport.close()
            }
            logger.ii("uploadLimits: $uploadLimits")

            if (!uploadLimits.canUpload) {
                logger.ee("動画のアップロードが制限されています: $uploadLimits")

                // エラーをユーザに示す
                val errorMessage = buildString {
                    uploadLimits.message?.let { append("\n").append(it) }
                    uploadLimits.error?.let { append("\n").append(it) }
                    uploadLimits.remainingDailyVideos?.let {
                        append("\n").append("remaining daily videos=$it")
                    }
                }
                val message = activity.getString(R.string.video_upload_limit_error, errorMessage)
                showErrorMessage(message)
                return null
            }
            uploadLimits
        } catch (e: Exception) {
            logger.ee("動画のアップロード制限の取得に失敗しました", e)
            // For ATProtocolException, an error of "uploads_disabled" first adds the localized
            // explanation, then the status, error code and message are added where present; other
            // exceptions use their message, or "Unknown error" when it is null.
            val errorMessage = if (e is ATProtocolException) {
                logger.ee("status: ${e.status}")
                LogHelper.logError("response.message: ", e.response?.message, logger)
                logger.ee("response.error: ${e.response?.error}")
                buildString {
                    if (e.response?.error == "uploads_disabled") {
                        append("\n").append(activity.getString(R.string.video_upload_limit_error_uploads_disabled))
                    }
                    e.status?.let { append("\n").append("$it: ") }
                    e.response?.error?.let { append(it) }
                    e.response?.message?.let { append("\n").append(it) }
                }
            } else {
                 e.message?:"Unknown error"
            }
            val message = activity.getString(R.string.video_upload_limit_error, errorMessage)
            showErrorMessage(message)
            return null
        }
    }

    /**
     * エラーメッセージを表示
     */
    private fun showErrorMessage(message: String) {
        // The dialog has only an OK button with no listener, so it just informs; every caller
        // returns right after showing it.
        val builder = activity.createIconAlertDialogBuilderFromIconProvider()
        builder.setMessage(message)
        builder.setPositiveButton(R.string.common_ok)
        builder.show()
    }

    /**
     * ポスト開始
     */
    private suspend fun startPublishIn() {
        // 本文を取得
        val bodyEdit = activity.binding.bodyEdit
        val body = bodyEdit.getText().toString()

        // 本文の長さチェック
        if (body.isEmpty() && activity.mFileAttachUIDelegate.attachedFileCount == 0) {
            // 本文未入力の場合、メッセージを表示して何もしない
            Toast.makeText(activity, R.string.publish_input_body, Toast.LENGTH_SHORT).show()
            return
        }

        // The length is counted with BsTextCounter, not String.length, and a count equal to
        // postLengthLimit is still accepted.
        val postBodyLength = BsTextCounter().getTextCountAsInt(body)
        logger.dd { "length[${postBodyLength}], text[$body]" }
        val limitLength: Int = activity.postLengthLimit
        if (postBodyLength > limitLength) {
            val errorMessage = activity.getString(R.string.publish_body_length_error, activity.postLengthLimit)
            Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show()
            return
        }

        // ソフトキーボードを隠す
        activity.currentFocus?.let {
            SoftKeyboardUtil.hideSoftKeyboard(activity, it)
        }

        // Only the first attachment decides whether the video checks run; with no attachments this
        // is null and they are skipped.
        val firstAttachedMedia = activity.mFileAttachUIDelegate.attachedFileCount.takeIf { it > 0 }?.let {
            activity.mFileAttachUIDelegate.mAttachedFiles[0] as AttachedMedia
        }

        // Checks run cheapest first: duration, then local file size, then the network limit call.
        // Any failure returns before a draft is saved. The duration limit is 3*60*1000 = 180,000
        // ms.
        if (firstAttachedMedia?.isVideo() == true) {
            // 動画の場合、アップロード制限チェック

            // 制限
            val maxDuration = 3 * 60 * 1000L // 3分
            // This is a decimal figure, so a file of 104,857,600 bytes (100 MiB) already fails the
            // size check below.
            val maxFileSize = 100_000_000L // 100MB

            // 動画の長さを取得
            val duration = try {
                // Metadata is read on Dispatchers.Default, and the retriever is released in
                // finally even when setDataSource throws; any exception is shown as an alert and
                // stops publishing.
                withContext(Dispatchers.Default) {
                    val retriever = MediaMetadataRetriever()
                    try {
                        retriever.setDataSource(firstAttachedMedia.fullPath())
                        val durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                        // Gives null when the duration key is missing or its value is not a
                        // number.
                        durationStr?.toLongOrNull()
                    } finally {
                        retriever.release()
                    }
                }
            } catch (e: Exception) {
                logger.ee("動画のサイズ取得に失敗しました", e)
                val errorMessage = "Failed to get video info: ${e.message}"
                showErrorMessage(errorMessage)
                return
            }

            // 制限チェック
            logger.ii("duration: $duration ms")
            // A null duration (metadata missing or not numeric) skips this check, and a video of
            // exactly three minutes still passes.
            if (duration != null && duration > maxDuration) {
                // 動画の長さが制限を超えていたらエラー
                val message = activity.getString(R.string.video_upload_limit_error_duration)
                showErrorMessage(message)
                return
            }

            // ファイルサイズ
            val fileSize = firstAttachedMedia.toFile().length()
            // The comparison is strict, so a file of exactly 100,000,000 bytes passes.
            if (fileSize > maxFileSize) {
                // ファイルサイズが制限を超えていたらエラー
                val message = activity.getString(
                    R.string.video_upload_limit_error_file_size,
                    fileSize.toCommaSeparatedString,
                    maxFileSize.toCommaSeparatedString
                )
                showErrorMessage(message)
                return
            }

            // アップロード制限を取得
            val uploadLimits = checkVideoUploadLimits() ?: return
            // remainingDailyBytes is used only for the log line below.
            val remainingDailyBytes = uploadLimits.remainingDailyBytes
            val remainingDailyBytesStr = remainingDailyBytes?.toCommaSeparatedString
            logger.ii(
                "durationMs: $duration, " +
                        "fileSize[$fileSize], " +
                        "uploadLimits[$remainingDailyBytesStr]"
            )

        }

        // 下書きを保存しておく
        val draftKey = activity.draftPresenter.saveToDraft()
        logger.dd { "saved draft key[$draftKey]" }

        // With this setting on, the preview dialog's first callback starts the worker and the
        // second deletes the draft again. With it off, the ad confirmation's callback starts the
        // worker.
        if (TPConfig2.showTweetConfirmDialog.value) {
            // ポスト確認ダイアログを表示
            val previewDialogPresenter = BlueskyPublishPreviewDialogPresenter(activity)
            previewDialogPresenter.showPreviewDialog(body,
                    {
                        logger.dd { "ポスト開始" }
                        startWorkerAndFinishActivity(body, draftKey)
                    },
                    {
                        logger.dd { "プレビューキャンセルのため下書き削除: $draftKey" }
                        activity.draftPresenter.deleteDraft(draftKey)
                    }
            )
        } else {
            // ポスト確認パスの場合
            // 広告の案内を行う→処理継続
            activity.publishDelegate.showAdConfirmDialog {
                startWorkerAndFinishActivity(body, draftKey)
            }
        }
    }

    private fun startWorkerAndFinishActivity(body: String, draftKey: Long) {
        // The worker input holds only the draft key and the subscription flag, so
        // BlueskyPublishWorker has to read them under these same key names.
        val inputData = workDataOf(
            "DRAFT_KEY" to draftKey,
            "SUBSCRIBED_MONTHLY_PACK" to activity.publishDelegate.billingDelegate.subscribedMonthlyPack,
        )
        // The worker is started before hashtag extraction and before onPostWorkerStarted, which
        // gets the same draft key.
        BlueskyPublishWorker.startWork(activity, inputData)

        // ライブつぶやきモード用にハッシュタグ抽出して保持
        activity.publishDelegate.extractHashtagsForAlmeTorMode(body)

        // ワーカーの開始を確認して、画面を終了する
        activity.publishDelegate.onPostWorkerStarted(draftKey)
    }

    // 送信開始する
    fun startPublish() {
        // Runs on the activity's lifecycleScope, so the checks and network call are cancelled if
        // the activity is destroyed; startPublish itself returns at once.
        activity.lifecycleScope.launch {
            startPublishIn()
        }
    }

}
