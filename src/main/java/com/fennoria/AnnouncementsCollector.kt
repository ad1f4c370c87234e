/*
 * Logs each announcement list's size and refreshes the title through mySetTitle only when the list
 * is non-empty.
 */
package com.fennoria

import com.fennoria.core.api.AnnouncementData
import kotlinx.coroutines.flow.FlowCollector

internal class AnnouncementsCollector(private val pane: FennoRia) : FlowCollector<List<AnnouncementData>> {
    override suspend fun emit(value: List<AnnouncementData>) {
        pane.logger.dd { "管理者アナウンスのロード完了[${value.size}]" }
        if (value.isNotEmpty()) pane.mySetTitle()
    }
}
