/*
 * Runs a Misskey post either directly in the caller's coroutine or through a WorkManager worker. A
 * foreground post builds a new MisskeyPublishDelegate for each call and returns its result. A
 * background post puts only the draft key into the work input.
 */
package com.fennoria.publish_mky.executor

import androidx.work.Data

import com.fennoria.core.cmpMode
import com.fennoria.core.api.crosspost.PostProgressListener
import com.fennoria.publish_mky.delegate.MisskeyPublishDelegate
import com.fennoria.publish_mky.model.MisskeyPostRequest
import com.fennoria.publish_mky.model.MisskeyPostResult
import com.fennoria.publish_mky.worker.MisskeyPublishWorker

import jp.quasatro.util.MyContext
import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger

/**
 * 投稿実行を担当するexecutor
 *
 * バックグラウンド投稿の場合は、Workerを使って実行する
 */
class MisskeyPostExecutor() {
    /**
     * Background posting is offered only when cmpMode is false.
     */
    val supportsBackgroundPost: Boolean = !cmpMode

    suspend fun postForeground(request: MisskeyPostRequest, listener: PostProgressListener?): MisskeyPostResult {
        MyLog.dd("MisskeyPostExecutor: postForeground")
        return MisskeyPublishDelegate(MyLogger("MisskeyPostExecutor")).post(request, listener)
    }

    suspend fun startBackgroundPost(draftKey: Long) {
        MyLog.dd("MisskeyPostExecutor: startBackgroundPost: draftKey=${draftKey}")

        val context = MyContext.getContext()
        val inputData = Data.Builder()
            .putLong("DRAFT_KEY", draftKey)
            .build()
        val workerId = MisskeyPublishWorker.startWork(context, inputData)
        MyLog.dd("MisskeyPostExecutor: Worker started: workerId=${workerId}")
    }
}
