package com.fennoria.publish_bsky.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.fennoria.auth_api.AccountRepository
import com.fennoria.auth_api.FlavorConstants
import com.fennoria.common.FirebaseAnalyticsCompat
import com.fennoria.core.repository.TPLinkFacet
import com.fennoria.core_bsky.Bsky4JUtil
import com.fennoria.db_api.EventLogDataStore
import com.fennoria.domain.AccountIdWIN
import com.fennoria.publish_common.model.AttachedMedia
import com.fennoria.shared_api.SharedUtilProvider
import com.fennoria.shared_core.EventBus
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import work.socialhub.kbsky.model.share.Blob

@Suppress("unused")
class BlueskyPostWorker(appContext: Context, workerParams: WorkerParameters) : CoroutineWorker(appContext, workerParams),
    KoinComponent {
    private var draftKey: Long = 0
    private val logger = MyLogger(javaClass.simpleName)
    private val accountRepository by inject<AccountRepository>()
    private val flavorConstants by inject<FlavorConstants>()
    private val eventLogDataStore by inject<EventLogDataStore> { parametersOf(logger) }
    private val firebaseAnalytics by inject<FirebaseAnalyticsCompat>()
    private val sharedUtilProvider by inject<SharedUtilProvider>()
    private val eventBus by inject<EventBus>()

    private var progressMax = 0

    private val notificationPresenter by lazy {
        BlueskyPostWorkerNotificationPresenter(this)
    }

    /**
     * Returns null when the facet has no thumbnail or when any step fails; never throws.
     */
    private suspend fun downloadAndUploadLinkThumbnail(win: AccountIdWIN, facet: TPLinkFacet): Blob? {
        val thumbnail = facet.thumbnail ?: run {
            logger.ee("thumbnail url is null")
            return null
        }

        // Removes the preview query flag from the thumbnail URL so the plain image is requested
        // instead of the preview.
        val imageUrl = thumbnail.replace("&preview=1", "")

        val attachedMediaList = mutableListOf<AttachedMedia>()
        try {
            // ダウンロード
            logger.dd("ダウンロード開始")
            // Progress is shown at max/max because the thumbnail step comes after the main
            // progress count has been used up.
            notificationPresenter.publishProgress("Downloading link thumbnail...", progressMax, progressMax)
            eventBus.sendPostProgressMessageIfPresent(draftKey, "Downloading link thumbnail...")
            val attachedMedia = downloadLinkThumbnail(imageUrl)
            logger.dd("ダウンロード完了: " + attachedMedia.filename)
            attachedMediaList.add(attachedMedia)

            // アップロード
            logger.dd("アップロード開始")
            notificationPresenter.publishProgress("Uploading link thumbnail...", progressMax, progressMax)
            eventBus.sendPostProgressMessageIfPresent(draftKey, "Uploading link thumbnail...")
            val uploadedBlob = mutableListOf<Blob>()
            Bsky4JUtil.executeWithAutoRetry(win, logger) {
                // The retry block may run more than once, so the list is cleared first; otherwise
                // a failed attempt followed by a successful one could leave blobs from both.
                uploadedBlob.clear()
                uploadedBlob.addAll(Bsky4JUtil.withAuthService(win, logger) {
                    it.media.uploadBlob(attachedMedia.toFile()).data.blob?.let { body -> listOf(body) } ?: emptyList()
                })
            }
            logger.dd("アップロード完了: " + uploadedBlob.size)
            // Only the first blob is used; an upload response without a blob yields an empty list
            // and therefore null.
            return uploadedBlob.firstOrNull()
        } catch (e: Exception) {
            logger.ee(e)
            "画像のダウンロード・アップロードに失敗しました".let {
                logger.ee(it)
            }
        } finally {
            // Downloaded thumbnail files are temporary and deleted whether the upload succeeded,
            // failed or threw, so no file is left behind on any path.
            attachedMediaList.forEach { attachedMedia ->
                attachedMedia.toFile().delete()
            }
        }

        return null
    }

    private suspend fun downloadLinkThumbnail(imageUrl: String): AttachedMedia {
        val startTime = System.currentTimeMillis()

        // The HTTP read is blocking, so it runs on the IO dispatcher.
        return withContext(Dispatchers.IO) {
            val client = sharedUtilProvider.getHttpClientForDownload()
            val response = client.get(imageUrl)
            @Suppress("BlockingMethodInNonBlockingContext")
            val bytes = response.readBytes()
            val time = System.currentTimeMillis() - startTime
            logger.dd("画像ダウンロード完了: size=${bytes.size}, time=${time}ms")

                bytes.createAttachedMedia(
                    context = applicationContext,
                    requestFilename = true,
                    defaultExtension = ".jpg",
                    scaleDown = true,
                )
        }
    }

}
