/*
 * Public entry for foreground posting. Unlike the background entry, it also takes a prepared post
 * request and a facet list, and it receives no monthly-pack flag.
 */
package com.fennoria.publish_bsky.cmp

import com.fennoria.publish_bsky.compose.BlueskyPublishViewModel
import com.fennoria.publish_bsky.delegate.BlueskyPostRequest
import com.fennoria.publish_bsky.executor.BlueskyPostExecutor
import work.socialhub.kbsky.util.facet.FacetList

/**
 * Thin public entry that forwards every argument unchanged to startForegroundPostInternal.
 */
suspend fun BlueskyPublishViewModel.postInForeground(
    executor: BlueskyPostExecutor,
    request: BlueskyPostRequest,
    draftKey: Long,
    facetList: FacetList,
    contentBody: String,
    onSuccess: () -> Unit,
) {
    startForegroundPostInternal(executor, request, draftKey, facetList, contentBody, onSuccess)
}
