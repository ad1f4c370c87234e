/*
 * Runs a foreground post by handing the request and progress listener straight to the executor and
 * returning its result unchanged.
 */
package com.fennoria.publish_bsky.cmp

import com.fennoria.publish_bsky.delegate.BlueskyPostRequest
import com.fennoria.publish_bsky.delegate.BlueskyPostResult
import com.fennoria.publish_bsky.executor.BlueskyPostExecutor

internal suspend fun postForegroundResult(
    executor: BlueskyPostExecutor,
    request: BlueskyPostRequest,
    progressListener: ForegroundProgressListener,
): BlueskyPostResult = executor.postForeground(request, progressListener)
