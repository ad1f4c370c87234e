/*
 * Passes each post-progress report on to both the progress notification and the worker's progress
 * message, then records the max so that lastProgressMax reflects the latest report.
 */
package com.fennoria.publish_mst.worker

import com.fennoria.core.api.crosspost.PostProgressListener
import com.fennoria.publish_common.worker.PublishWorkerBase

class MastodonPostProgressListenerWorkerImpl(private val worker: PublishWorkerBase, private val notificationPresenter: MastodonPublishWorkerNotificationPresenter) :
    PostProgressListener {
    /**
     * Stays -1 until the first onProgress call.
     */
    override var lastProgressMax = -1

    override suspend fun onProgress(message: String, current: Int, max: Int) {
        notificationPresenter.publishProgress(message = message, current = current, max = max)
        worker.sendPostProgressMessage(message)
        this.lastProgressMax = max
    }
}
