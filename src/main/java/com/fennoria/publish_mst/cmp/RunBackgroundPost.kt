/*
 * Starts a background post by handing startBackgroundPostInternal only the request's idempotency
 * key, not the whole request. The other arguments are passed through unchanged.
 */
package com.fennoria.publish_mst.cmp

import com.fennoria.publish_mst.executor.MastodonPostExecutor
import com.fennoria.publish_mst.model.MastodonPostRequest

/**
 * バックグラウンド投稿を実行する
 *
 * リクエストの冪等キーを使ってバックグラウンドで投稿を実行する。
 */
internal suspend fun MastodonPublishViewModel.runBackgroundPost(
    executor: MastodonPostExecutor,
    draftKey: Long,
    request: MastodonPostRequest,
    contentBody: String,
    onSuccess: () -> Unit,
) {
    val idempotencyKey = request.idempotencyKey
    startBackgroundPostInternal(executor, draftKey, idempotencyKey, contentBody, onSuccess)
}
