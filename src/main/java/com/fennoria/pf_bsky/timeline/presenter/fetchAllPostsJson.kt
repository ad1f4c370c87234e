/*
 * Fetches the JSON for the given post URIs by running executeGetPostsWithAutoRefresh inside
 * LastBlueskyRequestDelegate.withProfile.
 */
package com.fennoria.pf_bsky.timeline.presenter

import com.fennoria.core_bsky.LastBlueskyRequestDelegate
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel
import jp.quasatro.util.MyLogger

internal suspend fun fetchAllPostsJson(
    logger: MyLogger,
    viewModel: BsTimelineViewModel,
    uris: List<String>
): String {
    // A new delegate is built on each call from the logger and is labelled with the "/b/getPosts"
    // path and the "getPosts" name.
    val delegate = LastBlueskyRequestDelegate(logger)

    return delegate.withProfile(
        "/b/getPosts",
        "getPosts",
    ) {
        executeGetPostsWithAutoRefresh(viewModel, logger, uris)
    }
}
