/*
 * Reacts to a tapped new-reply notification by setting the bottom toolbar's clicked button to
 * REPLY, but only while the view model reports home.
 */
package com.fennoria

import com.fennoria.domain.BottomToolbarFunction
import kotlinx.coroutines.flow.FlowCollector

internal class ReplyNotificationCollector(private val pane: FennoRia) : FlowCollector<Boolean> {
    /**
     * The Boolean payload is never read, so every emission is logged and takes the same path.
     */
    override suspend fun emit(value: Boolean) {
        pane.logger.dd { replyNotificationTapMessage }
        if (pane.viewModel.isHome()) {
            // ホーム以外は対応しない
            pane.viewModel.bottomToolbarButtonClicked.value = BottomToolbarFunction.REPLY
        }
    }

    companion object {
        val replyNotificationTapMessage = "新着返信通知のタップ"
    }
}
