/*
 * Starts a quote of a Bluesky post: it caches the post by its URI, builds the publish-screen
 * intent for the tab's account with the quoted URI, an empty body and a zero cursor range, and
 * launches it through the fragment's launcher.
 */
package com.fennoria.pf_bsky.timeline.presenter

import android.content.Intent
import com.fennoria.domain_bsky.BlueskyDBCache
import com.fennoria.pf_bsky.timeline.BsTimelineFragment
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost

class BsQuoteStatusPresenter(
    private val fragment: BsTimelineFragment,
) {
    fun startQuote(post: FeedDefsFeedViewPost) {
        // The post's uri must be non-null, because the !! throws before any intent is built.
        BlueskyDBCache.sBsUriToPostCache.put(post.post.uri!!, post.post) // Note: この時点でキャッシュしておく
        val intent = fragment.activityProvider.createBlueskyPublishActivityIntent(fragment.requireActivity(), fragment.tabAccountIdWIN)
        intent.putExtra("QUOTE_URI", post.post.uri) // 引用RT
        intent.putExtra("BODY", "")
        intent.putExtra("INIT_CURSOR_START", 0)
        intent.putExtra("INIT_CURSOR_END", 0)

        fragment.tweetReplyLauncher.launch(intent)
        fragment.doCancelTask()
    }
}
