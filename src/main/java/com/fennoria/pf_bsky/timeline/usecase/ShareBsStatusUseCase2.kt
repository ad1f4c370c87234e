/*
 * Builds plain share text for a Bluesky feed post and passes it to the platform share action. The
 * Full pattern puts a handle and display name line first, and a missing author makes the whole
 * result null. After that come the facet-expanded post text, an optional via line and the post
 * URL, in that order.
 */
package com.fennoria.pf_bsky.timeline.usecase

import android.content.Context
import com.fennoria.core.PlatformUtil
import com.fennoria.core.config.TPConfig2
import com.fennoria.core_bsky.BsFacetUtil
import com.fennoria.core_bsky.url
import com.fennoria.domain.SharePattern
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost

class ShareBsStatusUseCase2 {

    // テキストを生成
    fun makeShareText(
        item: FeedDefsFeedViewPost,
        sharePattern: SharePattern
    ): String? {
        val shareText = StringBuilder()
        if (sharePattern == SharePattern.Full) {
            val author = item.post.author ?: return null
            shareText.append(
                "${"@" + author.handle}(${author.displayName})" + "\n"
            )
        }

        // Without a feed post record, the text falls back to an empty string, so only the header
        // line and the URL remain.
        val feedPost = item.post.record?.asFeedPost

        // text に facet 等を合成
        val status2 = BsFacetUtil.expandFacets(
            feedPost?.text ?: "",
            facets = feedPost?.facets
        )
        shareText.append(status2.trim().toString() + "\n")

        feedPost?.via?.let {
            shareText.append("\n\nvia $it\n")
        }

        val urlStr = item.url

        shareText.append(urlStr)

        return shareText.toString()
    }

    fun share(
        item: FeedDefsFeedViewPost,
        context: Context,
        sharePattern: SharePattern = TPConfig2.sharePattern
    ) {
        // Sharing is skipped when no text was built, which happens only for the Full pattern with
        // a null author.
        val shareText = ShareBsStatusUseCase2().makeShareText(item, sharePattern) ?: return
        PlatformUtil.share(shareText, context)
    }

}
