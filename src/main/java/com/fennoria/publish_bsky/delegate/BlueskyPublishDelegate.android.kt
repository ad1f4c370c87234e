/*
 * Android-side helpers of BlueskyPublishDelegate turn attached files into uploaded blobs and then
 * into post embeds. Images and link thumbnails go through uploadBlob to the repo uploadBlob API. A
 * JPEG image is shrunk in place before it is uploaded. Videos go through the video upload API,
 * which returns a JobStatus rather than a blob. existingFile is the shared check, so a missing
 * file throws before anything is read. convertVideoOrImagesToEmbed then pairs the resulting blobs
 * with the attachments by position.
 */
package com.fennoria.publish_bsky.delegate

import android.media.MediaMetadataRetriever
import androidx.core.net.toUri
import com.fennoria.core.asMainOkHttpClientProvider
import com.fennoria.core.config.TPConfig2
import com.fennoria.core.config.getUploadImageQuality
import com.fennoria.core.config.getUploadImageSize
import com.fennoria.core_bsky.BlueskyClient
import com.fennoria.domain.AttachedMediaInterface
import com.fennoria.publish_common.util.AndroidPublishImageShrinker
import jp.quasatro.util.ImageUtil
import jp.quasatro.util.MyContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request
import work.socialhub.kbsky.BlueskyException
import work.socialhub.kbsky.api.entity.app.bsky.video.VideoUploadVideoRequest
import work.socialhub.kbsky.api.entity.com.atproto.repo.RepoUploadBlobRequest
import work.socialhub.kbsky.model.app.bsky.embed.EmbedDefsAspectRatio
import work.socialhub.kbsky.model.app.bsky.embed.EmbedImages
import work.socialhub.kbsky.model.app.bsky.embed.EmbedImagesImage
import work.socialhub.kbsky.model.app.bsky.embed.EmbedUnion
import work.socialhub.kbsky.model.app.bsky.embed.EmbedVideo
import work.socialhub.kbsky.model.app.bsky.video.JobStatus
import work.socialhub.kbsky.model.share.Blob
import java.io.File

/**
 * Only the first attachment decides the embed type: a video uses the first blob only, images one
 * blob each, with their aspect ratios.
 */
internal fun BlueskyPublishDelegate.convertVideoOrImagesToEmbed(
    attachedFiles: List<AttachedMediaInterface>,
    blobs: List<Blob>,
): EmbedUnion {
    // With an empty attachment list, first is null and the image branch is taken.
    val first = attachedFiles.getOrNull(0)
    return if (first?.isVideo() == true) {
        EmbedVideo().also {
            it.video = blobs[0]
            it.alt = first.description ?: ""
            // Width and height are read from the video file. Any failure is logged and the embed
            // is kept without an aspect ratio, and the retriever is released in every case.
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(first.fullPath())
                val width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toIntOrNull()
                val height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toIntOrNull()
                // The aspect ratio is set only when both dimensions parse as integers.
                if (width != null && height != null) {
                    it.aspectRatio = EmbedDefsAspectRatio().also { ratio ->
                        ratio.width = width
                        ratio.height = height
                    }
                }
            } catch (e: Exception) {
                logger.ee(e)
            } finally {
                retriever.release()
            }
        }
    } else {
        EmbedImages().also { embed ->
            embed.images = blobs.mapIndexed { i, blob ->
                val attachedFile = attachedFiles[i]
                val info = ImageUtil.getImageInfo(attachedFile.fullPathUri().toUri(), MyContext.context)
                EmbedImagesImage().also { image ->
                    image.image = blob
                    image.alt = attachedFile.description ?: ""
                    image.aspectRatio = EmbedDefsAspectRatio().also {
                        // When the image info cannot be read, the ratio is sent as 0 by 0.
                        it.width = info?.outWidth ?: 0
                        it.height = info?.outHeight ?: 0
                    }
                }
            }
        }
    }
}

private fun BlueskyPublishDelegate.existingFile(media: AttachedMediaInterface): File {
    // A path that does not name an existing file makes this throw a BlueskyException before any
    // bytes are read.
    val file = File(media.fullPath() ?: "")
    if (!file.exists()) {
        logger.ee("投稿するファイルが見つかりませんでした")
        throw BlueskyException(Exception("投稿するファイルが見つかりませんでした"))
    }
    logger.ii("upload start[${file.absolutePath}], size[${file.length()}bytes]")
    return file
}

/**
 * A JPEG is shrunk in place first (at most 2000px and 1MB); a failed shrink uploads the file as it stands.
 */
internal fun BlueskyPublishDelegate.uploadImage(client: BlueskyClient, media: AttachedMediaInterface): Blob {
    val file = existingFile(media)
    val shrinker = AndroidPublishImageShrinker(logger)
    // The requested size is capped at 2000: a configured 4096 becomes 2000, while 1200 stays 1200.
    // The shrink overwrites the file at the same path, so the bytes read afterwards are the shrunk
    // ones.
    if (!shrinker.overwriteShrunkImageIfJpegImage(
            MyContext.context,
            file.absolutePath,
            TPConfig2.getUploadImageSize().coerceAtMost(2000),
            TPConfig2.getUploadImageQuality(),
            1000 * 1000,
        )
    ) {
        // A false result is only logged, and the upload goes on with the file as it is.
        logger.ee("cannot resize[${file.absolutePath}]")
    }
    return uploadBlob(client, file.readBytes(), file.name)
}

internal fun BlueskyPublishDelegate.uploadVideo(client: BlueskyClient, media: AttachedMediaInterface): JobStatus {
    val file = existingFile(media)
    // The whole file is read into memory, and what comes back is the processing job's status, not
    // a blob.
    return client.bluesky.video().uploadVideo(VideoUploadVideoRequest(client.authProvider, file.readBytes(), file.name)).data
}

internal suspend fun BlueskyPublishDelegate.uploadLinkThumbnail(client: BlueskyClient, imageUrl: String): Blob {
    // The download is a blocking OkHttp call, so it runs on the IO dispatcher. use closes the
    // response after the body bytes are taken.
    val bytes = withContext(Dispatchers.IO) {
        val httpClient = MyContext.context.asMainOkHttpClientProvider().provideOkHttpClient
        httpClient.newCall(Request.Builder().url(imageUrl).build()).execute().use { it.body!!.bytes() }
    }
    // The fixed name ends in .jpg, so uploadBlob always labels a thumbnail image/jpeg, whatever
    // the downloaded bytes are.
    return uploadBlob(client, bytes, "thumbnail.jpg")
}

private fun BlueskyPublishDelegate.uploadBlob(client: BlueskyClient, bytes: ByteArray, name: String): Blob {
    // The MIME type comes only from the name's ending and is case-sensitive: "a.png" gives
    // image/png, "b.gif" gives image/gif, and "c.webp" or "A.PNG" gives image/jpeg.
    val type = if (name.endsWith(".png")) "image/png" else if (name.endsWith(".gif")) "image/gif" else "image/jpeg"
    val blob = client.bluesky.repo().uploadBlob(RepoUploadBlobRequest(client.authProvider, bytes, name, type)).data.blob
    // The log shows the blob's ref link, or nothing when the ref is null, together with the MIME
    // type the server returned.
    logger.ii("uploaded: link[${blob.ref?.link ?: ""}], mimeType[${blob.mimeType}]")
    return blob
}
