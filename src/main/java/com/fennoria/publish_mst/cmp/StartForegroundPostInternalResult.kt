package com.fennoria.publish_mst.cmp

import com.fennoria.publish_mst.executor.MastodonPostExecutor
import com.fennoria.publish_mst.model.MastodonPostRequest
import com.fennoria.publish_mst.model.MastodonPostResult

/**
 * Runs a Mastodon post request in the foreground through the executor. Progress is reported to the
 * given listener, and the executor's result is returned unchanged.
 */
private suspend fun startForegroundPostInternalResult(
    postExecutor: MastodonPostExecutor,
    request: MastodonPostRequest,
    progressListener: ForegroundProgressListener,
): MastodonPostResult = postExecutor.postForeground(request, progressListener)
