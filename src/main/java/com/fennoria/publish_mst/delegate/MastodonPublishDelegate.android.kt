/*
 * Uploads one attached media file to Mastodon and returns the id the server gives the new
 * attachment. uploadMediaImpl first checks that the file exists. For anything that is not a video,
 * it runs the image shrinker with the configured long-side size and quality. It then hands off to
 * uploadOneMedia, which reads the file and posts it through a rate-limit wrapper. The shrink step
 * runs before the bytes are read, so whatever the shrinker leaves on disk is what gets sent.
 */
package com.fennoria.publish_mst.delegate

import com.fennoria.core.api.crosspost.PostProgressListener
import com.fennoria.core.config.TPConfig2
import com.fennoria.core.config.getUploadImageQuality
import com.fennoria.core.config.getUploadImageSize
import com.fennoria.core_fediverse.LastMastodonRequestDelegate
import com.fennoria.core_fediverse.TorvanixUtil2
import com.fennoria.domain.TPAccount
import com.fennoria.publish_common.model.AttachedMedia
import com.fennoria.publish_common.model.toFile
import com.fennoria.publish_common.util.AndroidPublishImageShrinker
import jp.quasatro.util.MyContext
import jp.quasatro.util.MyLogger
import torvanix.MastodonClient
import torvanix.api.exception.MastodonException

internal suspend fun uploadMediaImpl(
    account: TPAccount,
    media: AttachedMedia,
    listener: PostProgressListener,
    logger: MyLogger,
): String {
    // The client is built before the existence check, so it is created even when the file turns
    // out to be missing.
    val mastodonClient = TorvanixUtil2.getMastodonClientForMedia(account, logger)
    val file = media.toFile()

    // A missing file is logged and then reported by throwing MastodonException, so callers get an
    // exception rather than a null id.
    if (!file.exists()) {
        val errorMessage = "投稿するファイルが見つかりませんでした"
        logger.ee(errorMessage)
        throw MastodonException(errorMessage)
    } else {
        val path = file.absolutePath
        logger.ii("upload start[${path}][${file.length()}bytes]")

        // Videos skip resizing and are uploaded as they are.
        if (!media.isVideo()) {
            // 画像の場合
            // アップロード前にリサイズする
            val config = TPConfig2
            val contentMaxLongSidePx = config.getUploadImageSize()
            val contentQuality = config.getUploadImageQuality()
            val shrinker = AndroidPublishImageShrinker(logger)
            logger.dd { "shrinker start" }
            val fullPath = media.fullPath()
            if (!shrinker.overwriteShrunkImageIfJpegImage(
                    MyContext.context,
                    fullPath,
                    contentMaxLongSidePx,
                    contentQuality,
                    5 * 1024 * 1024
                )
            ) {
                // A false result from the shrinker is only logged, and the upload still goes ahead
                // with the file as it stands.
                logger.ee("cannot resize[$fullPath]")
            }
            logger.dd { "shrinker done" }
        }

        val mediaAttachment = uploadOneMedia(media, mastodonClient, logger)
        return mediaAttachment  // as id
    }
}

private suspend fun uploadOneMedia(
    attachedMedia: AttachedMedia,
    client: MastodonClient,
    logger: MyLogger,
): String {
    val requestDelegate = LastMastodonRequestDelegate(logger)
    val attachment = requestDelegate.withProfileRateLimit(null, "postMedia") {
        val file = attachedMedia.toFile()
        // The whole file is read into memory with readBytes, so the heap must hold the full file
        // size during the request; the call runs inside withProfileRateLimit under the name
        // "postMedia", and .value unwraps its result.
        client.media.postMedia(file.readBytes(), file.name, attachedMedia.type, attachedMedia.description, null).execute()
    }.value
    logger.ii("uploaded[$attachment]")
    return attachment.id
}
