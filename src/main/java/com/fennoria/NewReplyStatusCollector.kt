/*
 * Shows or hides the reply-new button on the bottom toolbar according to each new-reply flag,
 * logging which case occurred.
 */
package com.fennoria

import android.view.View
import com.fennoria.config_api.BottomToolbarUtil
import com.fennoria.ui_core.FennoRiaInterface
import kotlinx.coroutines.flow.FlowCollector

internal class NewReplyStatusCollector(
    private val fennoRia: FennoRia
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        val tpi: FennoRiaInterface = fennoRia
        if (value) {
            tpi.logger.dd { "新着返信受信" }
            // True makes the button VISIBLE; false uses GONE, so the hidden button also gives up
            // its layout space.
            BottomToolbarUtil.setReplyNewButtonVisibility(fennoRia, View.VISIBLE)
        } else {
            tpi.logger.dd { "新着返信なし" }
            BottomToolbarUtil.setReplyNewButtonVisibility(fennoRia, View.GONE)
        }
    }
}
