/*
 * Relays each publish progress report to both the status-bar notification and the worker's
 * progress message, then records the reported max.
 */
package com.fennoria.publish_bsky.worker

import com.fennoria.core.api.crosspost.PostProgressListener
import com.fennoria.publish_common.worker.PublishWorkerBase

class BlueskyPostProgressListenerWorkerImpl(
    private val worker: PublishWorkerBase,
    private val notificationPresenter: BlueskyPublishWorkerNotificationPresenter,
) : PostProgressListener {
    /**
     * Holds -1 until the first onProgress call.
     */
    override var lastProgressMax: Int = -1

    override suspend fun onProgress(message: String, progress: Int, max: Int) {
        notificationPresenter.publishProgress(message, progress, max)
        worker.sendPostProgressMessage(message)

        lastProgressMax = max
    }
}
