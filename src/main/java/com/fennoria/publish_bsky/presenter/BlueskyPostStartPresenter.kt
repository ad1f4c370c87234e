/*
 * Validates a Bluesky post being composed and, if it passes, hands it to a background worker. The
 * public startPost launches startPostIn on the activity's lifecycle scope. That coroutine checks
 * the body and its length, then vets an attached video by duration, file size and the server's
 * upload limits. It saves a draft, shows either a preview dialog or an ad confirmation, and only
 * on confirmation calls startPostWorkerAndFinishActivity. That method packs the post into
 * WorkManager Data, starts BlueskyPostWorker and notifies the publish delegate. All state is read
 * from the owning activity.
 */
package com.fennoria.publish_bsky.presenter

import android.media.MediaMetadataRetriever
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.work.Data
import com.fennoria.common.R as CommonR
import com.fennoria.core_bsky.Bsky4JUtil2
import com.fennoria.core_bsky.util.BsTextCounter
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.public_resource.R
import com.fennoria.publish_bsky.BlueskyPostComposeActivity
import com.fennoria.publish_bsky.worker.BlueskyPostWorker
import com.fennoria.publish_common.model.AttachedMedia
import com.fennoria.shared_core.TPConfig
import jp.quasatro.util.MyLogger
import jp.quasatro.util.ProgressDialogSupport
import jp.quasatro.util.SoftKeyboardUtil
import jp.quasatro.util.toCommaSeparatedString
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import work.socialhub.kbsky.ATProtocolException
import work.socialhub.kbsky.api.entity.app.bsky.video.VideoGetUploadLimitsRequest
import work.socialhub.kbsky.api.entity.app.bsky.video.VideoGetUploadLimitsResponse

class BlueskyPostStartPresenter(
    private val activity: BlueskyPostComposeActivity,
) {
    /**
     * Shares the activity's logger, so this presenter's messages go to the same log as the screen.
     */
    private val logger: MyLogger = activity.logger

    /**
     * Shared by every failure path in this class; it shows a modal dialog with a single OK button
     * and no action.
     */
    private fun showErrorMessage(message: String) {
        val builder = activity.createIconAlertDialogBuilderFromIconProvider()
        builder.setMessage(message)
        builder.setPositiveButton(CommonR.string.common_ok)
        builder.show()
    }

    /**
     * Returns the server's video upload limits, or null after it has already shown an error
     * dialog, so callers only need to stop on null.
     */
    private suspend fun checkVideoUploadLimits(): VideoGetUploadLimitsResponse? {
        return try {
            val progressDialog = ProgressDialogSupport()
            val uploadLimits = try {
                progressDialog.show(activity, "Loading...")
                withContext(Dispatchers.IO) {
                    // The request runs on the IO dispatcher for the composing account while a
                    // progress dialog is on screen.
                    Bsky4JUtil2.executeWithAutoRefresh(activity.myAccountIdWIN, logger) {
                        it.bluesky.video().getUploadLimits(
                            VideoGetUploadLimitsRequest(it.authProvider)
                        ).data
                    }
                }
            } finally {
                // Runs even when the request throws, so the progress dialog is gone before the
                // outer catch shows its error dialog.
                progressDialog.close()
            }
            logger.ii("uploadLimits: $uploadLimits")
            if (!uploadLimits.canUpload) {
                logger.ee("動画のアップロードが制限されています: $uploadLimits")
                // Each optional field that is present is added on its own line with a leading
                // newline; with message A and remaining 0, the text is "\nA\nremaining daily
                // videos=0".
                val restrictedMessage = buildString {
                    uploadLimits.message?.let {
                        append("\n")
                        append(it)
                    }
                    uploadLimits.error?.let {
                        append("\n")
                        append(it)
                    }
                    uploadLimits.remainingDailyVideos?.let {
                        append("\n")
                        append("remaining daily videos=$it")
                    }
                }
                val errorMessage = activity.getString(
                    R.string.video_upload_limit_error,
                    restrictedMessage,
                )
                showErrorMessage(errorMessage)
                return null
            }
            uploadLimits
        } catch (e: Exception) {
            logger.ee("動画のアップロード制限の取得に失敗しました", e)
            // Network and parse failures from the request also end here, not just protocol errors.
            val errorMessage = activity.getString(
                R.string.video_upload_limit_error,
                if (e is ATProtocolException) {
                    logger.ee("status: ${e.status}")
                    logger.ee("response.message: ${e.response?.message}")
                    logger.ee("response.error: ${e.response?.error}")
                    buildString {
                        // The error code "uploads_disabled" gets an extra localized explanation
                        // ahead of the raw details.
                        if (e.response?.error == "uploads_disabled") {
                            append("\n")
                            append(activity.getString(R.string.video_upload_limit_error_uploads_disabled))
                        }
                        // For status 403, error X and message Y, the details read "\n403: X\nY".
                        e.status?.let {
                            append("\n")
                            append(it.toString() + ": ")
                        }
                        e.response?.error?.let {
                            append(it)
                        }
                        e.response?.message?.let {
                            append("\n")
                            append(it)
                        }
                    }
                } else {
                    // For other exceptions only the exception message is shown, with a fallback
                    // when it is null.
                    e.message ?: "Unknown error"
                },
            )
            showErrorMessage(errorMessage)
            null
        }
    }

    /**
     * Each early return leaves no draft saved and no worker started; the draft is created only
     * after every check passes.
     */
    private suspend fun startPostIn() {
        val body = activity.binding.bodyEdit.text.toString()
        // An empty body is allowed when at least one file is attached.
        if (body.isEmpty() && activity.mFileAttachDelegate.attachedFileCount == 0) {
            Toast.makeText(activity, R.string.write_view_input_body, Toast.LENGTH_SHORT).show()
            return
        }
        // Length comes from BsTextCounter rather than String.length, and is compared with the
        // activity's configured limit.
        val length = BsTextCounter().getTextCountAsInt(body)
        logger.dd("length[$length], text[$body]")
        if (length > activity.postLengthLimit) {
            Toast.makeText(
                activity,
                activity.getString(R.string.write_view_body_length_error, activity.postLengthLimit),
                Toast.LENGTH_SHORT
            )
                .show()
            return
        }

        // ソフトキーボードを閉じる
        activity.currentFocus?.let {
            SoftKeyboardUtil.hideSoftKeyboard(activity, it)
        }

        // 動画の場合は再生時間のチェック
        if (activity.mFileAttachDelegate.attachedFileCount > 0) {
            // Only the first attachment is examined for the video checks.
            val attachedMedia = activity.mFileAttachDelegate.mAttachedFiles[0] as AttachedMedia
            if (attachedMedia.isVideo) {
                val durationMs = try {
                    withContext(Dispatchers.IO) {
                        val retriever = MediaMetadataRetriever()
                        try {
                            retriever.setDataSource(attachedMedia.fullPath())
                            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull()
                        } finally {
                            // Released in finally so the native retriever is freed even when
                            // setDataSource throws.
                            retriever.release()
                        }
                    }
                } catch (e: Exception) {
                    logger.ee("動画のサイズ取得に失敗しました", e)
                    showErrorMessage("Failed to get video info: ${e.message}")
                    return
                }
                logger.ii("duration: $durationMs ms")
                // Clips of 60,000 ms or more are rejected: 59,999 ms passes, 60,000 ms fails. An
                // unknown (null) duration skips this check.
                if (durationMs != null && durationMs >= 60 * 1000L) {
                    val errorMessage = activity.getString(R.string.video_upload_limit_error_duration)
                    showErrorMessage(errorMessage)
                    return
                }
                val fileSize = attachedMedia.toFile().length()
                // The limit is inclusive: exactly 50,000,000 bytes passes, 50,000,001 is rejected,
                // and both numbers are shown comma-formatted.
                if (fileSize > 50_000_000L) {
                    val errorMessage = activity.getString(
                        R.string.video_upload_limit_error_file_size,
                        fileSize.toCommaSeparatedString,
                        50_000_000L.toCommaSeparatedString,
                    )
                    showErrorMessage(errorMessage)
                    return
                }
                // The server check runs last, after the cheap local checks, so that a locally
                // rejected video never triggers the network request.
                val uploadLimits = checkVideoUploadLimits() ?: return

                // The remaining byte allowance is used only for this log line and does not block
                // the post.
                val remainingDailySizeMb = uploadLimits.remainingDailyBytes?.toCommaSeparatedString
                logger.ii("durationMs: $durationMs, fileSize[$fileSize], uploadLimits[$remainingDailySizeMb]")
            }
        }

        // The draft is saved before confirmation, so the key can go to the worker or be deleted if
        // the preview is cancelled.
        val draftKey = activity.draftPresenter.saveToDraft()
        logger.dd("saved draft key[$draftKey]")

        // This setting chooses between the preview dialog, which has a cancel path that deletes
        // the draft, and the ad confirmation, which gets only a proceed callback here.
        if (TPConfig.showTweetConfirmDialog.value) {
            PreviewBlueskyPostDialogPresenter(activity).showPreviewDialog(
                body,
                {
                    logger.dd("ポスト開始")
                    startPostWorkerAndFinishActivity(body, draftKey)
                },
                {
                    logger.dd("プレビューキャンセルのため下書き削除: $draftKey")
                    activity.draftPresenter.deleteDraft(draftKey)
                }
            )
        } else {
            activity.publishDelegate.showAdConfirmDialog {
                startPostWorkerAndFinishActivity(body, draftKey)
            }
        }
    }

    /**
     * The worker receives the post as key/value Data, so the keys written here must match those
     * the worker reads.
     */
    private fun startPostWorkerAndFinishActivity(body: String, draftKey: Long) {
        logger.ii("input text : body[$body]")

        // Begin a long-running background task and finish the activity.
        val data = Data.Builder().run {
            putLong("DRAFT_KEY", draftKey)
            putString("ACCOUNT_ID", activity.myAccountIdWIN.accountId.rawValue)
            putString("ACCOUNT_SCREEN_NAME", activity.mScreenNameWIN.screenName.rawValue)
            putString("ACCOUNT_INSTANCE_NAME", activity.mScreenNameWIN.instanceName.rawValue)
            putString("TEXT", body)
            // Reply, quote, label and language values may be null; they are passed through as
            // nullable strings.
            putString("IN_REPLY_TO_POST_URI", activity.mReplyData.inReplyToPostUri)
            putString("QUOTE_URI", activity.mReplyData.quoteUri)
            putString("SENSITIVE_LABEL", activity.mReplyData.sensitiveType?.rawValue)
            putString("LANGS", activity.mReplyData.langs)
            putString("THREADGATE_TYPE", activity.mReplyData.threadgateValue.type.value)
            putBoolean("DISABLE_QUOTE", activity.mReplyData.disableQuote)
            // The worker is told whether the monthly pack is subscribed, as it stood when the post
            // was confirmed.
            putBoolean("SUBSCRIBED_MONTHLY_PACK", activity.publishDelegate.billingDelegate.getSubscribedMonthlyPack())
            build()
        }
        // The worker is started before the hashtag extraction and delegate notification below.
        BlueskyPostWorker.startWork(activity, data)


        // バズライブモードだったならハッシュタグを取っておく
        activity.publishDelegate.extractHashtagsForAlmeTorMode(body)

        // スタートしたことを通知
        activity.publishDelegate.onPostWorkerStarted(draftKey)
    }

    /**
     * Public entry point; the checks suspend, so they run in a coroutine that is cancelled with
     * the activity's lifecycle.
     */
    fun startPost() {
        activity.lifecycleScope.launch {
            startPostIn()
        }
    }
}
