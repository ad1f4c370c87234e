package com.fennoria.publish_bsky.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.fennoria.core_bsky.Bsky4JUtil
import com.fennoria.domain.AccountIdWIN
import com.fennoria.public_resource.R
import com.fennoria.publish_common.model.AttachedMedia
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.delay
import org.koin.core.component.KoinComponent
import work.socialhub.kbsky.api.entity.app.bsky.video.VideoGetJobStatusResponse
import work.socialhub.kbsky.api.entity.app.bsky.video.VideoGetUploadLimitsResponse
import work.socialhub.kbsky.api.entity.share.Response
import work.socialhub.kbsky.model.app.bsky.video.JobStatus
import work.socialhub.kbsky.model.share.Blob

/**
 * Posts to Bluesky in the background. It holds progress state for notifications and draft progress
 * events.
 */
class BlueskyPostWorker(
    internal val context: Context,
    params: WorkerParameters,
) : CoroutineWorker(context, params), KoinComponent {

    private var progressMax = 0

    private var draftKey = 0L

    val logger = MyLogger("[BlueskyPostWorker] ")

    override suspend fun doWork(): Result {
        try {
            logger.dd("start, runAttemptCount[$runAttemptCount]")
            doWorkIn()
            logger.dd("done")
        } catch (t: Throwable) {
            logger.ee(t)
        }
        // 失敗しても成功として終了する
        return Result.success()
    }

    private suspend fun uploadVideoAndWaitUntilConverted(
        index: Int,
        list: ArrayList<AttachedMedia>,
        account: AccountIdWIN,
        it: AttachedMedia,
    ): Blob {
        logger.ii("uploading...[${index + 1}/${list.size}]")
        getNotificationPresenter().publishProgress(
            message = "Uploading... (video)",
            index = index,
            progressMax = progressMax
        )
        getEventBus().sendPostProgressMessageIfPresent(draftKey, "Uploading... (video)")

        // uploadLimit を取得して利用可能かチェック
        val uploadLimits: VideoGetUploadLimitsResponse = Bsky4JUtil.executeWithAutoRetry(account, logger) {
            this.video().getVideoUploadLimits().response()
        }
        logger.ii("uploadLimits: $uploadLimits")
        // The limits are checked before reading and sending the file, so a refused upload costs no
        // transfer.
        if (!uploadLimits.canUpload) {
            logger.ee("動画のアップロードが制限されています: $uploadLimits")
            error("Failed to upload video (canUpload=false)")
        }

        // 動画をアップロードして変換ジョブを開始する
        val jobStatus: JobStatus = Bsky4JUtil.executeWithAutoRetry(account, logger) {
            this.video().uploadVideo(
                filename = it.uri.getFileNameFromFileProviderUri(context),
                mimeType = context.contentResolver.getType(it.uri),
                data = context.contentResolver.openInputStream(it.uri)!!.readBytes(),
            ).response().jobStatus
        }

        val jobId = jobStatus.jobId
        var finalJobStatus = jobStatus

        // wait 500msec * 600times = 5min
        for (count in 1..600) {
            val message = buildString {
                append(context.getString(R.string.video_upload_uploading))
                // Progress may be null before the server reports it, so the percentage is appended
                // only when present. The first pass shows the status returned by the upload
                // itself.
                if (finalJobStatus.progress != null) {
                    append(" (${finalJobStatus.progress}%)")
                }
            }
            getNotificationPresenter().publishProgress(
                message = message,
                index = index,
                progressMax = progressMax
            )
            getEventBus().sendPostProgressMessageIfPresent(draftKey, message)

            delay(500L)

            //  ジョブのステータスを確認
            val result: Response<VideoGetJobStatusResponse> = Bsky4JUtil.executeWithAutoRetry(account, logger) {
                // The raw Response is kept so the job status can be read from its data.
                this.video().getJobStatus(jobId = jobId)
            }

            finalJobStatus = result.data.jobStatus
            logger.ii(
                "jobStatus: jobId[${finalJobStatus.jobId}], did[${finalJobStatus.did}], state[${finalJobStatus.state}], progress[${finalJobStatus.progress}]"
            )
            logger.ii("jobStatus: $finalJobStatus")

            // State is compared as a raw string. Any state other than these two keeps the loop
            // polling.
            if (finalJobStatus.state == "JOB_STATE_COMPLETED") {
                break
            } else if (finalJobStatus.state == "JOB_STATE_FAILED") {
                logger.ee("動画の変換に失敗しました。")
                val state = finalJobStatus.state
                val progress = finalJobStatus.progress
                val message = finalJobStatus.message
                val error = finalJobStatus.error
                error("Failed to convert video (jobId=$jobId, state=$state, progress=$progress, message=$message, error=$error)")
            }
        }

        // The blob is null when polling timed out or the job finished without one. Either case
        // throws with the last known job status so the log shows how far conversion got.
        return finalJobStatus.blob ?: run {
            logger.ee("動画の変換に失敗しました。")
            val state = finalJobStatus.state
            val progress = finalJobStatus.progress
            val message = finalJobStatus.message
            val error = finalJobStatus.error
            error("Failed to convert video (jobId=$jobId, state=$state, progress=$progress, message=$message, error=$error)")
        }
    }

    private suspend fun showToast(messageId: Int) {
        val message = context.getString(messageId)
        showToast(message)
    }

    companion object {
        fun startWork(context: Context, inputData: Data) {
            // ユニークワーカーIDを取得
            val workerId = "bluesky_post_worker"

            // create request
            val request = OneTimeWorkRequestBuilder<BlueskyPostWorker>()
                .setInputData(inputData)
                .build()

            // run work
            WorkManager.getInstance(context)
                .beginUniqueWork(
                    workerId,
                    ExistingWorkPolicy.APPEND_OR_REPLACE,
                    request,
                )
                .enqueue()
        }
    }
}
