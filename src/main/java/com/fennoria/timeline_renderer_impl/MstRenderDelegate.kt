/*
 * Turns a Mastodon status's media attachments into RenderMediaEntity items for timeline rendering,
 * such as the quote area. Attachments with no preview or remote URL are left out. The guessed
 * media type is mapped to a render type, and any other type becomes Web.
 */
package com.fennoria.timeline_renderer_impl

import com.fennoria.core.RenderMediaEntity
import com.fennoria.core_fediverse.MstAttachmentUtil
import com.fennoria.core_fediverse.util.getGuessType
import com.fennoria.domain.InstanceName
import torvanix.api.entity.MediaAttachment
import torvanix.api.entity.Status

object MstRenderDelegate {

    fun convertToRenderMediaEntities(status: Status, instanceName: InstanceName): List<RenderMediaEntity> {
        val mediaAttachments = status.mediaAttachments
        return if (mediaAttachments.isEmpty()) {
            emptyList()
        } else {
            // mapNotNull drops any attachment whose URL lookup returns null, so the result can be
            // shorter than the attachment list.
            mediaAttachments.mapNotNull { attachment ->
                val medialUrlForTimeline =
                    MstAttachmentUtil.getPreviewUrlOrRemoteUrl(
                        attachment,
                        instanceName
                    ) ?: return@mapNotNull null
                val guessType = attachment.getGuessType()
                // Video, Image and Gifv map to Video, Photo and AnimatedGif. Every other guessed
                // type, including unknown ones, falls to Web.
                val type = when (guessType) {
                    MediaAttachment.Type.Video -> {
                        RenderMediaEntity.Type.Video
                    }
                    MediaAttachment.Type.Image -> {
                        RenderMediaEntity.Type.Photo
                    }
                    MediaAttachment.Type.Gifv -> {
                        RenderMediaEntity.Type.AnimatedGif
                    }
                    else -> {
                        RenderMediaEntity.Type.Web
                    }
                }
                // The same timeline URL fills both of the first two arguments. The description and
                // blurHash are passed through as they are.
                RenderMediaEntity(
                    medialUrlForTimeline,
                    medialUrlForTimeline,
                    type,
                    null,
                    attachment.description,
                    attachment.blurHash
                )
            }
        }
    }
}
