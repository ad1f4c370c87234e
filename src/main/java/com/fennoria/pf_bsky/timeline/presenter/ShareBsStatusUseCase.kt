/*
 * Builds a plain-text share message for a Bluesky feed post and hands it to Android's share
 * chooser through an ACTION_SEND intent. The share method reads the configured share pattern, has
 * makeShareText compose the text, and starts the activity only when text was produced.
 */
package com.fennoria.pf_bsky.timeline.presenter

import android.content.Intent

import com.fennoria.core_bsky.BsFacetUtil
import com.fennoria.core_bsky.url
import com.fennoria.domain.SharePattern
import com.fennoria.pf_bsky.timeline.BsTimelineFragment
import com.fennoria.shared_core.TPConfig

import jp.quasatro.util.MyLogger

import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost

class ShareBsStatusUseCase(private val f: BsTimelineFragment) {

    private val logger = f.logger

    private fun makeShareText(post: FeedDefsFeedViewPost, pattern: SharePattern): String? {
        var msg = ""
        if (pattern == SharePattern.Full) {
            // full
            val author = post.post.author ?: return null
            val user = "@${author.handle}(${author.displayName})"
            msg += user + "\n"
        }

        // A record that is not a feed post gives empty text, so the message still carries the URL.
        val feedPost = post.post.record?.asFeedPost
        val text = feedPost?.text ?: ""
        // Facets are expanded before trimming, so leading or trailing whitespace of the expanded
        // text is dropped and exactly one newline separates it from the URL.
        msg += BsFacetUtil.expandFacets(text, feedPost?.facets).trim() + "\n"

        // post URL
        msg += post.url

        return msg
    }

    // 共有する
    fun share(status: FeedDefsFeedViewPost) {
        // The pattern is read on each call, so a changed setting applies to the next share.
        val message = makeShareText(status, TPConfig.sharePattern)
            ?: return

        logger.dd { "共有 [$message]" }

        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        shareIntent.putExtra(Intent.EXTRA_TEXT, message)
        f.startActivity(shareIntent)
    }
}
