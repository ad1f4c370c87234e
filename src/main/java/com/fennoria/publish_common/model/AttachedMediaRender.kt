/*
 * Converts AttachedMedia into a RenderMediaEntity. The JvmName makes Java callers see this
 * function on the class AttachedMediaKt.
 */
@file:JvmName("AttachedMediaKt")

package com.fennoria.publish_common.model

import com.fennoria.core.RenderMediaEntity

fun AttachedMedia.toRenderMediaEntity(): RenderMediaEntity {
    return if (isVideo()) {
        RenderMediaEntity(
            fullPathUri() + "?" + mediaUpdatedTime,
            videoThumbnailFullPathUri + "?" + mediaUpdatedTime,
            RenderMediaEntity.Type.Video,
            null,
            description
        )
    } else {
        RenderMediaEntity(
            fullPathUri() + "?" + mediaUpdatedTime,
            fullPathUri() + "?" + mediaUpdatedTime,
            RenderMediaEntity.Type.Photo,
            null,
            description
        )
    }
}
