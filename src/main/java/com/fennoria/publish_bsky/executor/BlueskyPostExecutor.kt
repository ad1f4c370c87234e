/*
 * Posts to Bluesky either right away in the caller's coroutine or by handing a draft to a
 * background worker. postForeground returns the delegate's result, while startBackgroundPost only
 * starts BlueskyPublishWorker and does not report the post's outcome. Callers check
 * supportsBackgroundPost before taking the background path.
 */
package com.fennoria.publish_bsky.executor

import androidx.work.workDataOf
import com.fennoria.core.api.crosspost.PostProgressListener
import com.fennoria.core.cmpMode
import com.fennoria.publish_bsky.delegate.BlueskyPostRequest
import com.fennoria.publish_bsky.delegate.BlueskyPostResult
import com.fennoria.publish_bsky.delegate.BlueskyPublishDelegate
import com.fennoria.publish_bsky.worker.BlueskyPublishWorker
import jp.quasatro.util.MyContext
import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger

class BlueskyPostExecutor {

    val supportsBackgroundPost = !cmpMode

    suspend fun postForeground(
        postRequest: BlueskyPostRequest,
        listener: PostProgressListener,
    ): BlueskyPostResult {
        MyLog.dd("BlueskyPostExecutor: postForeground")
        // A new delegate is built on every call, so no delegate state carries over between posts.
        val delegate = BlueskyPublishDelegate(MyLogger("BlueskyPostExecutor"))
        return delegate.post(postRequest, listener)
    }

    suspend fun startBackgroundPost(draftKey: Long, subscribedMonthlyPack: Boolean) {
        MyLog.dd("BlueskyPostExecutor: startBackgroundPost: draftKey=$draftKey, subscribedMonthlyPack=$subscribedMonthlyPack")
        // The worker reads these key strings back, so renaming one here without changing the
        // worker loses that value.
        val data = workDataOf(
            "DRAFT_KEY" to draftKey,
            "SUBSCRIBED_MONTHLY_PACK" to subscribedMonthlyPack,
        )
        val context = MyContext.context
        val workerId = BlueskyPublishWorker.startWork(context, data)
        MyLog.dd("BlueskyPostExecutor: Worker started: workerId=$workerId")
    }
}
