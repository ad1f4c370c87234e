/*
 * Offers two ways to publish a Mastodon post. postForeground builds a fresh
 * MastodonPublishDelegate and returns its result directly. startBackgroundPost passes only the
 * draft key and idempotency key to MastodonPublishWorker as WorkManager input data.
 * supportsBackgroundPost is false whenever cmpMode is set.
 */
package com.fennoria.publish_mst.executor

import android.content.Context
import androidx.work.workDataOf
import com.fennoria.core.cmpMode
import com.fennoria.core.api.crosspost.PostProgressListener
import com.fennoria.publish_mst.delegate.MastodonPublishDelegate
import com.fennoria.publish_mst.model.MastodonPostRequest
import com.fennoria.publish_mst.model.MastodonPostResult
import com.fennoria.publish_mst.worker.MastodonPublishWorker
import jp.quasatro.util.MyContext
import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger

/**
 * Mastodon 投稿実行の入口窓口。
 */
class MastodonPostExecutor {

    /**
     * フォアグラウンドで投稿を実行する。
     *
     * [MastodonPublishDelegate.post] を呼び出して結果を返す。
     *
     * @param request 投稿リクエスト
     * @param listener 進捗通知先
     * @return 投稿結果
     */
    suspend fun postForeground(
        request: MastodonPostRequest,
        listener: PostProgressListener,
    ): MastodonPostResult {
        // Only the first 20 characters of the text are logged.
        MyLog.dd("MastodonPostExecutor: postForeground: text=${request.text.take(20)}...")
        // A new delegate and logger are created on every call.
        return MastodonPublishDelegate(MyLogger("MastodonPostExecutor")).post(request, listener)
    }

    /**
     * バックグラウンドで投稿を開始する ([MastodonPublishWorker] 経由)。
     *
     * @param draftKey ドラフトキー
     * @param idempotencyKey 重複投稿防止用冪等性キー
     */
    @Suppress("SpellCheckingInspection")
    suspend fun startBackgroundPost(draftKey: Long, idempotencyKey: String) {
        MyLog.dd("MastodonPostExecutor: startBackgroundPost: draftKey=$draftKey, idempotencyKey=$idempotencyKey")
        // The worker receives only the draft key, not the draft content, along with the
        // idempotency key.
        val inputData = workDataOf(
            "DRAFT_KEY" to draftKey,
            "IDEMPOTENCY_KEY" to idempotencyKey
        )
        val context: Context = MyContext.getContext()
        // startWork is called inside the log message, so the worker starts here; its returned id
        // is only logged.
        MyLog.dd("MastodonPostExecutor: Worker started: workerId=${MastodonPublishWorker.startWork(context, inputData)}")
    }

    /**
     * CmpMode でない場合のみバックグラウンド投稿に対応する。
     */
    val supportsBackgroundPost: Boolean = !cmpMode
}
