/*
 * Handles each screen name emitted by a mute-state flow: it logs the name, clears the shared app
 * cache, then redraws the timeline.
 */
package com.fennoria.pf_fediverse.mst_timeline

import com.fennoria.core.SharedAppCache
import com.fennoria.domain.ScreenName
import kotlinx.coroutines.flow.FlowCollector

class MstTimelineScreenUserStatusCollector(private val viewModel: MstTimelineViewModel) :
    FlowCollector<ScreenName> {
    override suspend fun emit(value: ScreenName) {
        viewModel.logger.dd { "ユーザーのミュート状態変更: @$value" }
        // The cache is cleared before the redraw, so the redraw does not reuse cached data from
        // before the change.
        SharedAppCache.clearAllCache()
        viewModel.redraw()
    }
}
