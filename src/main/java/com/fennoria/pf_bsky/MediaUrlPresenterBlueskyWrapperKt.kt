/*
 * Builds a save-file name from the post's creation date, its author handle (which may be null) and
 * the media position. When no creation date can be read, it uses the current time instead.
 */
@file:JvmName("MediaUrlPresenterBlueskyWrapperKt")

package com.fennoria.pf_bsky

import com.fennoria.core_bsky.getCreatedAtAsDate
import com.fennoria.ui_core.util.SaveFileDisplayNameProvider
import java.util.Date
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost

fun createDisplayNameOfPost(
    saveFileDisplayNameProvider: SaveFileDisplayNameProvider,
    post: FeedDefsFeedViewPost,
    position: Int,
): String = saveFileDisplayNameProvider.createDisplayName(
    post.post.getCreatedAtAsDate() ?: Date(),
    post.post.author?.handle,
    position,
)
