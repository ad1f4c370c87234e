/*
 * Forwards the full request and every other argument unchanged to startForegroundPostInternal. The
 * order changes so that request comes before draftKey.
 */
package com.fennoria.publish_mst.cmp

import com.fennoria.publish_mst.executor.MastodonPostExecutor
import com.fennoria.publish_mst.model.MastodonPostRequest

/**
 * フォアグラウンド投稿を実行する
 */
internal suspend fun MastodonPublishViewModel.runForegroundPost(
    executor: MastodonPostExecutor,
    request: MastodonPostRequest,
    draftKey: Long,
    contentBody: String,
    onSuccess: () -> Unit,
) {
    startForegroundPostInternal(executor, request, draftKey, contentBody, onSuccess)
}
