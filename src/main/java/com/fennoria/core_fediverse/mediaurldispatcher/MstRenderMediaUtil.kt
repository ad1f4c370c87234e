/*
 * Builds the list of renderable media for a torvanix Status, reading attachments from whatever
 * getBoostedStatusOrStatus returns. Each attachment's type comes from getGuessType. Image maps to
 * Photo, Gifv to AnimatedGif and Video to Video, each with URL, preview URL, size, description and
 * blurhash. Every other type is logged at debug level and skipped. Unlike the Misskey path, no
 * sensitive flag is passed and the url is used as it is, with no empty-string fallback.
 */
package com.fennoria.core_fediverse.mediaurldispatcher

import com.fennoria.core.RenderMediaEntity
import com.fennoria.core_fediverse.util.getGuessType
import com.fennoria.domain_fediverse.getBoostedStatusOrStatus
import jp.quasatro.util.MyLogger
import torvanix.api.entity.MediaAttachment
import torvanix.api.entity.Status

object MstRenderMediaUtil {
    fun getRenderMediaEntitiesFromMstStatus(status: Status, logger: MyLogger = MyLogger("MstRenderMediaUtil")): List<RenderMediaEntity> {
        val result = mutableListOf<RenderMediaEntity>()
        status.getBoostedStatusOrStatus().mediaAttachments.forEach { mediaAttachment ->
            val type = mediaAttachment.getGuessType()
            // The when matches on the guessed type, not the raw attachment type field, so a
            // correction made by getGuessType decides the branch.
            when (type) {
                MediaAttachment.Type.Image -> {
                    result.add(RenderMediaEntity(mediaAttachment.url, mediaAttachment.previewUrl, RenderMediaEntity.Type.Photo, mediaAttachment.toRenderMediaEntitySize(), mediaAttachment.description, blurhash = mediaAttachment.blurHash))
                }
                MediaAttachment.Type.Gifv -> {
                    result.add(RenderMediaEntity(mediaAttachment.url, mediaAttachment.previewUrl, RenderMediaEntity.Type.AnimatedGif, mediaAttachment.toRenderMediaEntitySize(), mediaAttachment.description, blurhash = mediaAttachment.blurHash))
                }
                MediaAttachment.Type.Video -> {
                    result.add(RenderMediaEntity(mediaAttachment.url, mediaAttachment.previewUrl, RenderMediaEntity.Type.Video, mediaAttachment.toRenderMediaEntitySize(), mediaAttachment.description, blurhash = mediaAttachment.blurHash))
                }
                else -> {
                    logger.dd { "Unsupported media type: $type" }
                }
            }
        }
        return result
    }

    /**
     * Size comes from meta.original, and a missing meta, original, width or height yields null.
     * Zero is not rejected here: width 0 and height 480 give Size(0, 480), whereas the Misskey
     * version would return null.
     */
    private fun MediaAttachment.toRenderMediaEntitySize(): RenderMediaEntity.Size? {
        val width = meta?.original?.width
        val height = meta?.original?.height
        return if (width != null && height != null) {
            RenderMediaEntity.Size(width, height)
        } else {
            null
        }
    }
}
