/*
 * Opens the Bluesky compose screen as a reply to a post, after checking the post's threadgate. If
 * ThreadGateUtil2 reports that replies are disabled, a snackbar or toast says so and nothing
 * opens. Otherwise, the post is stored in BlueskyDBCache under its URI, and the same URI is passed
 * as the reply extra.
 */
package com.fennoria.pf_bsky.timeline.presenter

import com.fennoria.domain_bsky.BlueskyDBCache
import com.fennoria.pf_bsky.timeline.BsTimelineFragment
import com.fennoria.pf_bsky.timeline.util.ThreadGateUtil2
import com.fennoria.public_resource.R
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost

class ShowBsReplyActivityPresenter(private val fragment: BsTimelineFragment) {
    fun showReplyActivityWithThreadgateCheck(status: FeedDefsFeedViewPost) {
        val threadGateUtil2 = ThreadGateUtil2()
        if (threadGateUtil2.isReplyDisabled(status)) {
            fragment.pagerFragmentViewModel.showSnackbarOrToast(R.string.threadgate_reply_restricted)
            return
        }
        showReplyActivity(status)
    }

    private fun showReplyActivity(status: FeedDefsFeedViewPost) {
        // uri!! throws if the post has no URI; the cache entry is written before the activity
        // starts.
        BlueskyDBCache.sBsUriToPostCache.put(status.post.uri!!, status.post)
        // The tab's account id selects which account the compose screen posts as.
        val intent = fragment.activityProvider.createBlueskyPublishActivityIntent(fragment.requireContext(), fragment.tabAccountIdWIN)
        intent.putExtra("IN_REPLY_TO_POST_URI", status.post.uri)
        fragment.startActivity(intent)
    }
}
