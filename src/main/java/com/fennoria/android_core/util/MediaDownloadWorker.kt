/*
 * Downloads an image or video URL in the background through WorkManager, saves it with
 * MediaDownloadDelegate and shows a progress notification while it runs. The companion start
 * functions pick a file extension and MIME type, pack them with the URL and display name into
 * input Data, and enqueue a unique one-time request. doWork reads those keys lazily and resolves
 * the URL through MediaUrlDispatcher. It then downloads on the IO dispatcher and hands the
 * resulting message to EventBus listeners, or shows it as a Toast when no listener is registered.
 * Progress callbacks are throttled to 5% steps and posted to the main looper, and the notification
 * is cancelled there when the work ends; mLastPercent and enableNotification carry that state
 * between calls.
 */
package com.fennoria.android_core.util

import kotlin.time.Clock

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
import androidx.work.ListenableWorker.Result
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.fennoria.android_core.EventBus
import com.fennoria.android_core.R
import com.fennoria.android_core.repository.NotificationRepository
import com.fennoria.core.api.RenderVideoEntity
import com.fennoria.mediaurldispatcher_api.MediaUrlDispatcher
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import java.util.concurrent.CancellationException

class MediaDownloadWorker(private val context: Context, private val params: WorkerParameters) : CoroutineWorker(context, params), KoinComponent {
    /**
     * The Koin inject delegate is lazy, so the logger declared further down is already initialized
     * by the time the dispatcher is first resolved.
     */
    private val mediaUrlDispatcher: MediaUrlDispatcher by inject { parametersOf(logger) }
    private val eventBus: EventBus by inject()

    /**
     * These keys must match the ones written by startVideoDownload and startImageDownload; a
     * missing key throws NullPointerException on first access, not at construction.
     */
    private val mUrl: String by lazy { params.inputData.getString("MEDIA_URL")!! }
    private val mMimeType: String by lazy { params.inputData.getString("MIME_TYPE")!! }
    private val mDisplayName: String by lazy { params.inputData.getString("DISPLAY_NAME")!! }
    private val mFilenameExt: String by lazy { params.inputData.getString("FILENAME_EXT")!! }
    /**
     * Starts at -1 so that the first progress report always passes isOver5PercentDivision.
     */
    private var mLastPercent = -1
    /**
     * Set inside showNotification, which runs on the main looper, so that cancelNotification only
     * cancels a notification this worker actually posted.
     */
    private var enableNotification: Boolean = false

    private val logger = MyLogger("")

    /**
     * Taken once at construction, so every progress update shows the same start time.
     */
    private val mStartTime = Clock.System.now().toEpochMilliseconds()

    private fun onDownloaded(
        downloadedBytes: Long,
        contentLength: Long
    ) {
        // A zero or negative length means the size is unknown; skipping it avoids dividing by zero
        // and shows no progress bar.
        if (contentLength > 0) {
            // For example, 512 of 2048 bytes gives 512*100/2048 = 25.
            val percent = (downloadedBytes * 100 / contentLength).toInt()
            if (isOver5PercentDivision(percent, mLastPercent)) {
                mLastPercent = percent

                handler.post {
                    showNotification(
                        context,
                        "Downloading... ($percent%)",
                        percent,
                        100
                    )
                }
            }
        }
    }

    /**
     * Progress updates and the final cancellation both go through this one main-looper handler, so
     * they run in the order they were posted.
     */
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Uses notification id 11, the same id cancelNotification uses, so each update replaces the
     * previous one instead of stacking. The channels are created again on every call, before
     * posting to channel "channel_download".
     */
    private fun showNotification(context: Context, message: String, progress: Int, max: Int) {
        logger.dd { "[$progress][$message][$max]" }
        val notificationRepository = NotificationRepository(logger, context)
        NotificationUtil.createNotificationChannels(context, notificationRepository)
        val builder = NotificationCompat.Builder(context, "channel_download")
        builder.setSmallIcon(R.drawable.ic_download)
        builder.setContentTitle(context.getString(R.string.app_name))
        builder.setContentText(message)
        // Negative values leave the notification without a progress bar.
        if (progress >= 0 && max >= 0) {
            builder.setProgress(max, progress, false)
        }
        builder.setWhen(mStartTime) // 時間表示指定
        builder.setOngoing(false) // スワイプで消せる
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Issue a notification
        notificationManager.notify(11, builder.build())
        enableNotification = true
    }

    /**
     * Only URLs the dispatcher recognizes are resolved to their actual media URL; any other URL is
     * downloaded as given. Returns null without downloading if resolution gives no URL, otherwise
     * whatever message the delegate returns.
     */
    suspend fun doDownload(): String? {
        val srcUrl = mUrl
        val actualUrl = if (mediaUrlDispatcher.isMediaUrl(srcUrl)) {
            mediaUrlDispatcher.getActualMediaUrl(srcUrl, true, context)?.actualUrl
        } else {
            srcUrl
        }

        if (actualUrl == null) {
            logger.ee("url is null")
            return null
        }

        val mediaDownloadHelper = MediaDownloadDelegate(context, logger)
        return mediaDownloadHelper.downloadAndSaveTo(actualUrl, mMimeType, mDisplayName, mFilenameExt) { downloadedBytes, contentLength ->
            onDownloaded(downloadedBytes, contentLength)
        }
    }

    /**
     * Does nothing if no progress notification was ever shown during this run.
     */
    private fun cancelNotification() {
        if (enableNotification) {
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.cancel(11)
        }
    }

    /**
     * Reports success after a normal run, a null result or a cancellation; any other exception
     * still runs the finally block and then propagates.
     */
    override suspend fun doWork(): Result {
        try {
            logger.dd { startMessage() }

            val resultMessage =  withContext(Dispatchers.IO) {
                doDownload()
            }
            logger.dd { doneMessage() }

            if (resultMessage != null) {
                logger.dd { eventCountMessage() }
                // Listeners take priority; the Toast fallback has to switch to Main because Toast
                // needs a looper thread.
                if (eventBus.mediaDownloadEventCount >= 1) {
                    eventBus.sendMediaDownloadEvent(resultMessage) // リスナーへ通知する
                } else {
                    withContext(Dispatchers.Main) {
                        Toast.makeText(context, resultMessage, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        } catch (e: CancellationException) {
            // Cancellation is logged and swallowed, so the method still returns success.
            logger.ee("cancel detected", e)
        } finally {
            // Runs on success, null result or cancellation, so the progress notification never
            // outlives the work. Posted to the main looper so it follows any queued progress update.
            handler.post { cancelNotification() }
        }
        return Result.success()
    }

    private fun startMessage(): String {
        return "start [$mUrl]"
    }

    private fun doneMessage(): String {
        return "done"
    }

    private fun eventCountMessage(): String {
        return "mediaDownloadEventCount=" + eventBus.mediaDownloadEventCount
    }

    companion object {
        /**
         * All downloads share this unique name. With APPEND_OR_REPLACE, a new request is chained
         * after any pending one, so downloads run one at a time. If the existing chain has failed
         * or been cancelled, it is replaced instead.
         */
        private const val WORK_NAME = "media_download_worker"

        private fun startWork(context: Context, inputData: Data) {
            val workRequest: OneTimeWorkRequest =
                OneTimeWorkRequest.Builder(MediaDownloadWorker::class.java)
                    .setInputData(inputData)
                    .build()
            val instance = WorkManager.getInstance(context)
            instance.beginUniqueWork(
                WORK_NAME,
                ExistingWorkPolicy.APPEND_OR_REPLACE,
                workRequest
            ).enqueue()
        }

        private fun contentTypeMessage(mimeType: String?): String {
            return "ContentType[$mimeType]"
        }

        private fun guessContentTypeMessage(mimeType: String?): String {
            return "guess ContentType[$mimeType]"
        }

        /**
         * The extension comes from customExtension if given, otherwise from the URL. The MIME type
         * comes from contentType if given, otherwise it is guessed from that extension. For
         * example, ".../clip.mp4" with no contentType gives "mp4" and then "video/mp4". If no MIME
         * type results, a Toast is shown and no work is enqueued.
         */
        @SuppressLint("DefaultLocale")
        fun startVideoDownload(context: Context, logger: MyLogger, url: String, contentType: String?, fileName: String, customExtension: String? = null) {
            val imageUrl = url
            // 動画をダウンロードさせる
            val filenameExt = customExtension ?: MimeTypeMap.getFileExtensionFromUrl(imageUrl)
            val filenameMimeType = contentType
                ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(filenameExt)
            if (contentType == null) {
                logger.dd { guessContentTypeMessage(filenameMimeType) }
            } else {
                logger.dd { contentTypeMessage(filenameMimeType) }
            }
            if (filenameMimeType == null) {
                Toast.makeText(
                    context,
                    "cannot detect mime type($url)",
                    Toast.LENGTH_LONG
                )
                    .show()
                return
            }

            // setup worker
            val data = Data.Builder()
                .putString("MEDIA_URL", imageUrl)
                .putString("MIME_TYPE", filenameMimeType)
                .putString("DISPLAY_NAME", fileName)
                .putString("FILENAME_EXT", filenameExt)
                .build()
            startWork(context, data)
        }

        /**
         * Downloads only the highest-bitrate variant and passes that variant's content type on;
         * nothing is enqueued if the entity has no such variant.
         */
        fun startVideoDownload(
            context: Context,
            logger: MyLogger,
            renderVideoEntity: RenderVideoEntity,
            videoFileBaseName: String
        ) {
            val variant = renderVideoEntity.maxBitrateVariant
            if (variant != null) {
                startVideoDownload(context, logger, variant.url, variant.contentType, videoFileBaseName)
            }
        }

        /**
         * Falls back to jpg and image/jpeg when the URL has no extension that MimeTypeMap knows.
         * The null check below can only trigger if a known extension maps to no MIME type.
         */
        @SuppressLint("DefaultLocale")
        fun startImageDownload(context: Context, logger: MyLogger, imageUrl: String, fileName: String) {
            // setup worker
            val filenameExt = MimeTypeMap.getFileExtensionFromUrl(imageUrl)
            var filenameMimeType: String? = "image/jpeg"
            var filenameExtToUse = "jpg"
            val singleton = MimeTypeMap.getSingleton()
            if (filenameExt != null &&
                singleton.hasExtension(filenameExt)
            ) {
                filenameExtToUse = filenameExt
                filenameMimeType = singleton.getMimeTypeFromExtension(filenameExt)
            }
            logger.dd { "mimeType detected: [$filenameMimeType], [$filenameExtToUse], url[$imageUrl]" }
            if (filenameMimeType == null) {
                Toast.makeText(
                    context,
                    "cannot detect mime type($imageUrl)",
                    Toast.LENGTH_LONG
                )
                    .show()
                return
            }
            val data = Data.Builder()
                .putString("MEDIA_URL", imageUrl)
                .putString("MIME_TYPE", filenameMimeType)
                .putString("DISPLAY_NAME", fileName)
                .putString("FILENAME_EXT", filenameExtToUse)
                .build()
            startWork(context, data)
        }

        /**
         * Returns true for the first report, when lastPercent is negative, and afterwards only
         * once percent reaches the next multiple of 5 above lastPercent's bucket. For example,
         * with lastPercent 23 the threshold is (23/5+1)*5 = 25, so 24 is false and 25 is true;
         * with lastPercent -1, percent 0 is true.
         */
        fun isOver5PercentDivision(percent: Int, lastPercent: Int): Boolean {
            return if (lastPercent < 0 && percent >= 0) {
                true
            } else {
                percent >= (lastPercent / 5 + 1) * 5
            }
        }
    }
}
