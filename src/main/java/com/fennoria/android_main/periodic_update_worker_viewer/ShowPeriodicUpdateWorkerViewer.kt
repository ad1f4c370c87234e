/*
 * Shows the periodic update worker viewer dialog on the current fragment and posts an initial
 * "preparing" auto-update message through the event bus. It then enqueues the periodic update
 * worker with the value 3 * 1000L.
 */
package com.fennoria.android_main.periodic_update_worker_viewer

import androidx.fragment.app.Fragment
import com.fennoria.FennoRia
import com.fennoria.public_resource.R
import com.fennoria.android_core.AutoUpdateMessageStatus
import kotlinx.coroutines.runBlocking

@Suppress("SpellCheckingInspection")
class ShowPeriodicUpdateWorkerViewer(private val tp: FennoRia) {
    private val logger = tp.logger

    fun show() {
        // The !! throws if the current fragment cannot be obtained as a Fragment.
        tp.mainUseCaseProvider.showPeriodicUpdateWorkerViewerDialog(tp.getCurrentFragmentAs(Fragment::class.java)!!)

        // runBlocking waits for the send to finish, so the preparing message goes out before the
        // worker is enqueued.
        runBlocking {
            tp.eventBus.sendAutoUpdateMessage(tp.getString(R.string.periodic_update_worker_preparing), AutoUpdateMessageStatus.Initial)
        }

        tp.periodicUpdateWorkerProvider.enqueuePeriodicUpdateWorker(tp, logger, 3 * 1000L, false)
    }
}
