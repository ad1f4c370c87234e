/*
 * Hands a post request and the foreground progress listener to the executor and returns its result
 * unchanged.
 */
package com.fennoria.publish_mky.cmp

import com.fennoria.publish_mky.executor.MisskeyPostExecutor
import com.fennoria.publish_mky.model.MisskeyPostRequest
import com.fennoria.publish_mky.model.MisskeyPostResult

internal suspend fun postForeground(
    executor: MisskeyPostExecutor,
    request: MisskeyPostRequest,
    progressListener: ForegroundPostProgressListener,
): MisskeyPostResult = executor.postForeground(request, progressListener)
