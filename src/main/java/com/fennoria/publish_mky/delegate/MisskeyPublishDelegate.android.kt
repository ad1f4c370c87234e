/*
 * Uploads one attached media file to a Misskey server and returns the resulting drive file id.
 * uploadMediaImpl first checks that the file exists and, for non-video media, shrinks JPEG images
 * in place using the configured upload size and quality. It then hands off to uploadOneMedia,
 * which builds a FilesCreateRequest from the whole file's bytes and a date-based name and sends it
 * through the given Misskey instance. Either function throws a MisskeyException when the file is
 * missing.
 */
package com.fennoria.publish_mky.delegate

import com.fennoria.core.api.crosspost.PostProgressListener
import com.fennoria.core.config.TPConfig2
import com.fennoria.core.config.uploadImageQuality
import com.fennoria.core.config.uploadImageSize
import com.fennoria.domain.TPAccount
import com.fennoria.publish_common.model.AttachedMedia
import com.fennoria.publish_common.model.toFile
import com.fennoria.publish_common.util.AndroidPublishImageShrinker
import misskey4j.api.request.files.FilesCreateRequest
import jp.quasatro.util.MyContext
import jp.quasatro.util.MyLogger
import misskey4j.MisskeyException
import misskey4j.Misskey
import java.io.File
import java.util.Date
import java.util.Locale

/**
 * Date.year counts from 1900 and Date.month from 0, hence the +1900 and +1. The name is the local
 * date as yyyyMMdd, an underscore, the index and the file's extension, so index 2 of a .png file
 * gives yyyyMMdd_2.png.
 */
private fun makeFilename(file: File, i: Int): String {
    val date = Date()
    return String.format(Locale.US, "%4d%02d%02d", date.year + 1900, date.month + 1, date.date) +
            "_" + i + "." + file.extension
}

internal suspend fun uploadMediaImpl(
    account: TPAccount,
    media: AttachedMedia,
    i: Int,
    z: Boolean,
    instance: Misskey,
    listener: PostProgressListener?,
    logger: MyLogger
): String {
    val file = media.toFile()
    if (!file.exists()) {
        logger.ee("投稿するファイルが見つかりませんでした")
        throw MisskeyException(IllegalStateException("投稿するファイルが見つかりませんでした"))
    }
    logger.ii(
        """upload start[${file.absolutePath}][${file.length()}bytes]""")

    if (!media.isVideo()) {
        val uploadImageSize = TPConfig2.uploadImageSize
        val uploadImageQuality = TPConfig2.uploadImageQuality
        val shrinker = AndroidPublishImageShrinker(logger)
        logger.dd { "shrinker start" }
        val fileName = media.fullPath()
        // A false result is only logged; the upload still goes ahead with the file as it is.
        if (!shrinker.overwriteShrunkImageIfJpegImage(
                MyContext.getContext(),
                fileName,
                uploadImageSize,
                uploadImageQuality,
                5 * 1024 * 1024
            )
        ) {
            logger.ee("""cannot resize[${fileName}]""")
        }
        logger.dd { "shrinker done" }
    }

    // The flag z is passed on as the request's isSensitive.
    return uploadOneMedia(media, i, z, instance, logger)
}

private suspend fun uploadOneMedia(
    media: AttachedMedia,
    idx: Int,
    isMediaSensitive: Boolean,
    instance: Misskey,
    logger: MyLogger
): String {
    val file = media.toFile()
    if (!file.exists()) {
        logger.ee("投稿するファイルが見つかりませんでした")
        throw MisskeyException(IllegalStateException("投稿するファイルが見つかりませんでした"))
    }

    val filename = makeFilename(file, idx)
    logger.ii(
        """upload start[${file.absolutePath}][${file.length()}bytes], sensitive[$isMediaSensitive], name[${filename}]""")

    val request = FilesCreateRequest().apply {
        // The whole file is read into memory as one byte array.
        this.bytes = file.readBytes()
        this.name = filename
        this.isSensitive = isMediaSensitive
        // A null or empty description leaves comment unset.
        media.description?.let { description ->
            if (description.isNotEmpty()) {
                logger.dd { """set description: [$description]""" }
                this.comment = description
            }
        }
        this.force = true
    }

    // get() waits for the response; a null response or a null id becomes a MisskeyException rather
    // than an empty id.
    val id = instance.files().create(request)
        .get()?.id
        ?: throw MisskeyException(IllegalStateException("upload failed: id is null"))
    logger.ii("uploaded[${id}]")
    return id
}
