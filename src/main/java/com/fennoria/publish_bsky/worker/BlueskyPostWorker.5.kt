package com.fennoria.publish_bsky.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.fennoria.core_bsky.BlueskyClient
import com.fennoria.core_bsky.Bsky4JUtil
import com.fennoria.domain.AccountIdWIN
import com.fennoria.publish_common.model.AttachedMedia
import com.fennoria.publish_common.util.ComposeImageShrinker
import com.fennoria.shared_core.TPConfig
import java.io.File
import jp.quasatro.util.MyLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import work.socialhub.kbsky.BlueskyException
import work.socialhub.kbsky.api.entity.app.bsky.video.VideoUploadVideoRequest
import work.socialhub.kbsky.api.entity.com.atproto.repo.RepoUploadBlobRequest
import work.socialhub.kbsky.model.app.bsky.video.JobStatus
import work.socialhub.kbsky.model.share.Blob

class BlueskyPostWorker(
    appContext: Context,
    params: WorkerParameters
) : CoroutineWorker(appContext, params), KoinComponent {
    private val logger: MyLogger by inject()
    private val context: Context = appContext

    private var draftKey: Long = 0

    private var mBlueskyException: Exception? = null
    private var progressMax: Int = 0

    @Suppress("MemberVisibilityCanBePrivate")
    @Throws(Exception::class)
    internal fun uploadImage(media: AttachedMedia, client: BlueskyClient): Blob {
        val file = media.toFile()
        // A missing file fails before any network call, wrapped as a BlueskyException.
        if (file.exists().not()) {
            logger.ee("投稿するファイルが見つかりませんでした")
            throw BlueskyException(Exception("投稿するファイルが見つかりませんでした"))
        }
        logger.ii("upload start[${file.absolutePath}], size[${file.length()}bytes], type[${media.type}]")
        val blobResponse = client
            .bluesky.repo()
            .uploadBlob(
                RepoUploadBlobRequest(
                    client.authProvider,
                    file.readBytes(),
                    file.name,
                    media.type   // declaredMimeType
                )
            )
            .data
        // An absent ref is logged as an empty link; the blob is still returned unchanged.
        val link = blobResponse.blob.ref?.link ?: ""
        logger.ii("uploaded: link[$link], mimeType[${blobResponse.blob.mimeType}]")
        return blobResponse.blob
    }

    @Throws(Exception::class)
    private suspend fun uploadMedias(medias: ArrayList<AttachedMedia>, viewer: AccountIdWIN): List<Blob> {
        val blobs = mutableListOf<Blob>()
        // アップロードサイズを超える場合はリサイズする
        TPConfig(logger).also { config ->
            val shrunkSize = config.uploadImageSize.toInt().coerceAtMost(2000)
            val shrunkQuality = config.uploadImageQuality
            // A decimal megabyte, 1,000,000 bytes rather than 1,048,576.
            val shrunkFileSizeLimit = 1000 * 1000 // 1MB

            // 画像のリサイズ（動画の場合は呼ばないこと）
            ComposeImageShrinker(logger).also {
                logger.dd("shrinker start")
                medias.forEachIndexed { ix, media ->
                    if (!media.isVideo) {
                        // The shrinker rewrites the file in place, so uploadImage later reads the
                        // shrunk bytes from the same path.
                        val shrinkFilePath = media.fullPath()
                        val shrinkFileResult = it.overwriteShrunkImageIfJpegImage(
                            context,
                            shrinkFilePath,
                            shrunkSize,
                            shrunkQuality,
                            shrunkFileSizeLimit
                        )
                        // A failed shrink is only logged; the original file is still uploaded in
                        // the loop below.
                        if (!shrinkFileResult) {
                            logger.ee("cannot resize[$ix][$shrinkFilePath]")
                        }
                    }
                }
                logger.dd("shrinker done")
            }
        }

        try {
            // Progress counts every attached item, images and videos alike, so a mix of two images
            // and one video reports against a max of 3.
            progressMax = medias.size
            medias.forEachIndexed { index, media ->
                val humanIndex = index + 1
                if (media.isVideo) {     // 動画
                    // Videos go through the video service and wait for conversion, while images go
                    // straight to the repo blob upload.
                    blobs.add(uploadVideoAndWaitUntilConverted(index, medias, viewer, media))
                } else {    // 非動画
                    // アップロード
                    logger.ii("uploading...[$humanIndex/${medias.size}]")
                    getNotificationPresenter()
                        .publishProgress("Uploading... (image$humanIndex)", index, progressMax)
                    getEventBus().sendPostProgressMessageIfPresent(draftKey, "Uploading... (image$humanIndex/$progressMax)")
                    // The retry wrapper passes its own client, so each attempt uploads with the
                    // client it supplies rather than one captured here.
                    val blob = Bsky4JUtil.executeWithAutoRetry(viewer, logger) {
                        // アップロード
                        uploadImage(media, client = it)
                    }
                    // Blobs are appended in attachment order, one per item, which keeps their
                    // order matching the medias list.
                    blobs.add(blob)
                }
            }
            logger.dd("uploaded: blobs[${blobs.joinToString { "${it.ref?.link ?: ""}, ${it.mimeType}" }}]")
            return blobs
        } catch (e: Exception) {
            logger.ee(e)
            // Only Exceptions are kept in mBlueskyException; other Throwables are logged and
            // rethrown without being kept.
            mBlueskyException = e
            logger.ee("画像or動画の投稿に失敗しました。")
            throw e
        } catch (e: Throwable) {
            logger.ee(e)
            logger.ee("画像or動画の投稿に失敗しました。")
            throw e
        }
    }

    @Throws(Exception::class)
    internal fun uploadVideo(media: AttachedMedia, client: BlueskyClient): JobStatus {
        val file = media.toFile()
        if (file.exists().not()) {
            logger.ee("投稿するファイルが見つかりませんでした")
            throw BlueskyException(Exception("投稿するファイルが見つかりませんでした"))
        }
        logger.ii("upload start[${file.absolutePath}], size[${file.length()}bytes], type[${media.type}]")
        // Unlike image uploads, no MIME type is declared here; the returned job status must be
        // polled until conversion ends.
        val jobStatus = client
            .bluesky.video()
            .uploadVideo(
                VideoUploadVideoRequest(
                    client.authProvider,
                    file.readBytes(),
                    file.name
                )
            )
            .data
        logger.ii("uploaded: jobStatus jobId[${jobStatus.jobId}], did[${jobStatus.did}], state[${jobStatus.state}], progress[${jobStatus.progress}]")
        return jobStatus
    }
}
