/*
 * Downloads one image or video URL in the background through WorkManager and reports the outcome
 * to the user. The companion's start functions work out a MIME type and file extension, pack them
 * with the URL and display name into input Data, and enqueue one unique work chain, so each new
 * download waits behind the current one. doWork runs doDownload on the IO dispatcher, which may
 * first resolve the URL through MediaUrlDispatcher and then hands the transfer to
 * MediaDownloadDelegate. Progress callbacks are reduced to 5% steps and posted as a notification
 * on the main looper. The returned message goes to EventBus listeners, or to a Toast when there
 * are none, and the notification is cancelled afterwards.
 */
package com.fennoria.shared_core.util

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.webkit.MimeTypeMap
import android.widget.Toast
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.fennoria.mediaurldispatcher_api.MediaUrlDispatcher
import com.fennoria.shared_api.RenderVideoEntity
import com.fennoria.shared_core.EventBus
import com.fennoria.shared_core.R
import com.fennoria.shared_core.repository.NotificationRepository
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import java.util.concurrent.CancellationException

class MediaDownloadWorker(
    private val context: Context,
    private val params: WorkerParameters
) : CoroutineWorker(context, params), KoinComponent {
    private val logger = MyLogger("")
    /**
     * Set once in init when the worker is built and passed to setWhen, so every progress update of
     * one download shows the same start time.
     */
    private val mStartTime: Long

    /**
     * Koin supplies the dispatcher, with this worker's logger as its construction parameter.
     */
    private val mediaUrlDispatcher: MediaUrlDispatcher by inject { parametersOf(logger) }
    private val eventBus: EventBus by inject()

    /**
     * Each input is read from inputData on first access, and the `!!` throws a
     * NullPointerException if that key holds no string.
     */
    private val mUrl by lazy {
        params.inputData.getString(PARAM_MEDIA_URL)!!
    }
    private val mMimeType by lazy {
        params.inputData.getString(PARAM_MIME_TYPE)!!
    }
    private val mDisplayName by lazy {
        params.inputData.getString(PARAM_DISPLAY_NAME)!!
    }
    private val mFilenameExt by lazy {
        params.inputData.getString(PARAM_FILENAME_EXT)!!
    }

    init {
        mStartTime = System.currentTimeMillis()
    }

    /**
     * Becomes true only in showNotification, so the finally block in doWork cancels a notification
     * only when one was actually posted.
     */
    private var enableNotification = false
    /**
     * -1 means no percentage has been reported yet; isOver5PercentDivision always accepts the
     * first non-negative value after it.
     */
    private var mLastPercent = -1
    private val handler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * Returns success when the download finishes or is cancelled, since cancellation is caught and
     * logged; any other exception leaves doWork only after the finally block has run.
     */
    override suspend fun doWork(): Result {
        try {
            logger.dd { "start [$mUrl]" }
            val displayMessage = withContext(Dispatchers.IO) {
                // ダウンロードはワーカースレッドで行う
                doDownload()
            }
            logger.dd { "done" }
            // A null message means there is nothing to report, for example when the URL could not
            // be resolved.
            if (displayMessage != null) {
                logger.dd { "mediaDownloadEventCount=${eventBus.mediaDownloadEventCount}" }
                // A count of zero means no listener is collecting download events, so the message
                // would otherwise go unseen.
                if (eventBus.mediaDownloadEventCount >= 1) {
                    eventBus.sendMediaDownloadEvent(displayMessage)
                } else {
                    // イベントの受信者がいないので Toast で表示する
                    withContext(Dispatchers.Main) {
                        Toast.makeText(context, displayMessage, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        } catch (e: CancellationException) {
            logger.ee("cancel detected", e)
        } finally {
            // Runs on success, on cancellation and on other exceptions, so a finished or aborted
            // download leaves no progress notification behind.
            // Posted to the main looper after any pending progress post, so it runs last.
            handler.post {
                if (enableNotification) {
                    // 通知を消す
                    val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    manager.cancel(NOTIFICATION_ID)
                }
            }
        }
        return Result.success()
    }

    /**
     * Returns the delegate's message, or null when a dispatcher-handled URL resolves to no actual
     * URL.
     */
    suspend fun doDownload(): String? {
        var url: String? = mUrl
        // Only URLs the dispatcher recognises are converted; any other URL is downloaded as given.
        if (mediaUrlDispatcher.isMediaUrl(mUrl)) {
            // 実URLに変換する
            val mediaUrlInfo = mediaUrlDispatcher.getActualMediaUrl(mUrl, true, context)
            url = mediaUrlInfo.actualUrl
        }
        if (url == null) {
            logger.ee("url is null")
            return null
        }
        return MediaDownloadDelegate(context, logger).downloadAndSaveTo(
            url = url,
            mimeType = mMimeType,
            displayName = mDisplayName,
            filenameExt = mFilenameExt,
            onProgress = { progress, totalSize ->
                // バックグラウンドスレッドから呼ばれる
                onDownloaded(progress, totalSize)
            }
        )
    }

    /**
     * Called on the download thread for each chunk, so mLastPercent is read and written there
     * while the notification itself is built on the main thread. Example: progress 3,400,000 of
     * 10,000,000 gives 34; with mLastPercent at 30 the next step is 35, so nothing is posted until
     * 35 is reached. A totalSize of zero or less, meaning an unknown length, never shows progress.
     */
    private fun onDownloaded(progress: Long, totalSize: Long) {
        if (totalSize > 0) {
            // The multiplication is done in Long before the division, so the percentage is not
            // truncated to 0 before scaling.
            val progressPercent: Int = (100 * progress / totalSize).toInt()
            if (isOver5PercentDivision(progressPercent, mLastPercent)) {
                mLastPercent = progressPercent
                handler.post {
                    // 進捗表示
                    showNotification(context, "Downloading... ($progressPercent%)", progressPercent, 100)
                }
            }
        }
    }

    /**
     * Creates the channels on every call and always reuses NOTIFICATION_ID, so each update
     * replaces the previous notification. A negative progress or maximum leaves out the progress
     * bar.
     */
    private fun showNotification(context: Context, message: String?, progress: Int, progressMax: Int) {
        logger.dd { "[$message][$progress][$progressMax]" }
        val notificationRepository = NotificationRepository(logger, context)
        NotificationUtil.createNotificationChannels(context, notificationRepository)
        val builder = NotificationCompat.Builder(context, DOWNLOAD_CHANNEL_ID)
        // 開かないNotificationなので適当に設定しておく
        builder.setSmallIcon(R.drawable.ic_download)
        builder.setContentTitle(context.getString(R.string.app_name))
        builder.setContentText(message)
        if (progress >= 0 && progressMax >= 0) {
            builder.setProgress(progressMax, progress, false)
        }
        builder.setWhen(mStartTime)
        // Not ongoing, so the user can dismiss the notification while the download is still
        // running.
        builder.setOngoing(false)
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.notify(NOTIFICATION_ID, builder.build())
        enableNotification = true
    }

    companion object {
        private const val PARAM_MEDIA_URL = "MEDIA_URL"
        private const val PARAM_MIME_TYPE = "MIME_TYPE"
        private const val PARAM_DISPLAY_NAME = "DISPLAY_NAME"
        private const val PARAM_FILENAME_EXT = "FILENAME_EXT"
        private const val WORK_NAME = "media_download_worker"
        private const val DOWNLOAD_CHANNEL_ID = "channel_download"
        private const val NOTIFICATION_ID = 11

        private fun startWork(context: Context, data: Data) {
            val workRequest = OneTimeWorkRequest.Builder(MediaDownloadWorker::class.java)
                .setInputData(data)
                .build()
            // APPEND_OR_REPLACE queues the new request after any pending work with this name, or
            // replaces that chain if it has already failed or been cancelled.
            WorkManager.getInstance(context).enqueueUniqueWork(WORK_NAME, ExistingWorkPolicy.APPEND_OR_REPLACE, workRequest)
        }

        /**
         * 今回の値が前回の値から次の5%刻みに達しているか
         *
         * ダウンロード経過パーセントの記録用
         * @param newProgress 今回の値
         * @param lastProgress 前回の値
         * @return 5%刻みになっているか
         */
        fun isOver5PercentDivision(newProgress: Int, lastProgress: Int): Boolean {
            // First report case: a last value of -1 and a new value of 0 returns true.
            if (lastProgress < 0 && newProgress >= 0) {
                return true
            }
            // 前回の値の次の5%刻みの段数を出す
            val progressAsLast20Percent = (lastProgress / 5) + 1
            // 5%刻みの値に戻す
            val result = progressAsLast20Percent * 5
            return newProgress >= result
        }

        /**
         * 画像ダウンロードを開始
         *
         * @param context Context
         */
        @SuppressLint("DefaultLocale")
        fun startImageDownload(context: Context, logger: MyLogger, imageUrl: String, displayName: String) {
            // JPEG is the fallback when MimeTypeMap does not know the URL's extension.
            var mimeType: String? = "image/jpeg"
            var ext: String? = "jpg"
            val extFromUrl = MimeTypeMap.getFileExtensionFromUrl(imageUrl)
            val mimeTypeMap = MimeTypeMap.getSingleton()
            if (extFromUrl != null && mimeTypeMap.hasExtension(extFromUrl)) {
                ext = extFromUrl
                mimeType = mimeTypeMap.getMimeTypeFromExtension(ext)
            }
            logger.dd { "mimeType detected: [$mimeType], [$ext], url[$imageUrl]" }
            // Reached only when the map knows the extension but returns no MIME type for it; no
            // work is enqueued in that case.
            if (mimeType == null) {
                Toast.makeText(context, "cannot detect mime type($imageUrl)", Toast.LENGTH_LONG).show()
                return
            }
            val data = Data.Builder()
                .putString(PARAM_MEDIA_URL, imageUrl)
                .putString(PARAM_MIME_TYPE, mimeType)
                .putString(PARAM_DISPLAY_NAME, displayName)
                .putString(PARAM_FILENAME_EXT, ext)
                .build()
            startWork(context, data)
        }

        /**
         * ビデオダウンロードを開始
         *
         * @param context Context
         */
        fun startVideoDownload(context: Context, logger: MyLogger, ee: RenderVideoEntity, displayName: String) {
            // Only the highest-bitrate variant is downloaded; an entity without one starts
            // nothing.
            ee.maxBitrateVariant?.let { maxBitrateVariant ->
                startVideoDownload(context, logger, maxBitrateVariant.url, maxBitrateVariant.contentType, displayName)
            }
        }

        /**
         * ビデオダウンロードを開始
         *
         * @param context Context
         */
        @SuppressLint("DefaultLocale")
        fun startVideoDownload(context: Context, logger: MyLogger, url: String, contentType: String?, displayName: String, extension: String? = null) {
            // An explicit extension takes precedence over the one parsed from the URL.
            val extFromUrl = extension ?: MimeTypeMap.getFileExtensionFromUrl(url)

            // A given contentType is used as-is; otherwise the type is guessed from the extension.
            // When the guess fails, a Toast is shown and the function returns without enqueuing.
            val downloadMimeType = if (contentType == null) {
                val mimeTypeMap = MimeTypeMap.getSingleton()
                val guessContentType = mimeTypeMap.getMimeTypeFromExtension(extFromUrl)
                logger.dd { "guess ContentType[$guessContentType]" }
                if (guessContentType == null) {
                    Toast.makeText(context, "cannot detect mime type($url)", Toast.LENGTH_LONG).show()
                    return
                }
                guessContentType
            } else {
                logger.dd { "ContentType[$contentType]" }
                contentType
            }

            // startDownloading
            val data = Data.Builder()
                .putString(PARAM_MEDIA_URL, url)
                .putString(PARAM_MIME_TYPE, downloadMimeType)
                .putString(PARAM_DISPLAY_NAME, displayName)
                .putString(PARAM_FILENAME_EXT, extFromUrl)
                .build()
            startWork(context, data)
        }
    }
}
