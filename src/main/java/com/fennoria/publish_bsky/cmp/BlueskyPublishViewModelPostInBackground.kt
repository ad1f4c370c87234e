/*
 * Public entry for background posting. It forwards the executor, draft key, monthly-pack flag,
 * body text and success callback unchanged to startBackgroundPostInternal.
 */
package com.fennoria.publish_bsky.cmp

import com.fennoria.publish_bsky.compose.BlueskyPublishViewModel
import com.fennoria.publish_bsky.executor.BlueskyPostExecutor

suspend fun BlueskyPublishViewModel.postInBackground(
    executor: BlueskyPostExecutor,
    draftKey: Long,
    subscribedMonthlyPack: Boolean,
    contentBody: String,
    onSuccess: () -> Unit,
) {
    startBackgroundPostInternal(executor, draftKey, subscribedMonthlyPack, contentBody, onSuccess)
}
