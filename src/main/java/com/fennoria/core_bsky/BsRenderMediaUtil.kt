/*
 * Pulls renderable media out of a post's embed: either its video view, or its images turned into
 * RenderMediaEntity photo items. Both searches look at the embed itself and, for a
 * record-with-media embed, at its media part. The FeedDefsFeedViewPost overloads only unwrap the
 * inner post and delegate.
 */
package com.fennoria.core_bsky

import com.fennoria.core.RenderMediaEntity
import work.socialhub.kbsky.model.app.bsky.embed.EmbedImagesView
import work.socialhub.kbsky.model.app.bsky.embed.EmbedRecordWithMediaView
import work.socialhub.kbsky.model.app.bsky.embed.EmbedVideoView
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsPostView

object BsRenderMediaUtil {
    fun collectVideoView(post: FeedDefsPostView): EmbedVideoView? {
        // Any other embed kind, or a record-with-media whose media is not a video, falls through
        // to null.
        when (val embed = post.embed) {
            is EmbedVideoView -> return embed
            is EmbedRecordWithMediaView -> {
                when (val media = embed.media) {
                    is EmbedVideoView -> return media
                }
            }
        }

        return null
    }

    fun collectVideoView(post: FeedDefsFeedViewPost): EmbedVideoView? {
        return collectVideoView(post.post)
    }

    fun collectRenderMediaEntities(view: EmbedImagesView?): List<RenderMediaEntity>? {
        val images = view?.images
        // A null view, a null image list and an empty list all give null, never an empty list.
        if (images.isNullOrEmpty()) {
            return null
        }

        val results = mutableListOf<RenderMediaEntity>()
        // One photo entity per image, in the embed's order, with the full-size URL, the thumbnail
        // and the alt text carried as extAltText.
        for (image in images) {
            val fullUrl = image.fullsize!!
            val thumbnailUrl = image.thumb
            results.add(
                RenderMediaEntity(
                    url = fullUrl,
                    thumbnailUrl = thumbnailUrl,
                    type = RenderMediaEntity.Type.Photo,
                    // The image views of kbsky 0.3.0 carry no aspect ratio, so the size is unknown.
                    size = null,
                    extAltText = image.alt,
                )
            )
        }

        return results
    }

    fun collectRenderMediaEntities(post: FeedDefsPostView): List<RenderMediaEntity>? {
        // A record-with-media embed whose media is not images turns into null through the safe
        // cast, and then the null-view case returns null.
        return collectRenderMediaEntities(
            when (val embed = post.embed) {
                is EmbedImagesView -> embed
                is EmbedRecordWithMediaView -> embed.media as? EmbedImagesView
                else -> null
            }
        )
    }

    fun collectRenderMediaEntities(post: FeedDefsFeedViewPost): List<RenderMediaEntity>? {
        return collectRenderMediaEntities(post.post)
    }
}
