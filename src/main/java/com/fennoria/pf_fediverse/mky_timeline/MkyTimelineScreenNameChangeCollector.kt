/*
 * Reacts to each emitted ScreenName, logged as a mute-state change, by clearing the shared cache
 * and then redrawing the timeline.
 */
package com.fennoria.pf_fediverse.mky_timeline

import com.fennoria.core.SharedAppCache
import com.fennoria.domain.ScreenName
import kotlinx.coroutines.flow.FlowCollector

internal class MkyTimelineScreenNameChangeCollector(private val viewModel: MkyTimelineViewModel) :
    FlowCollector<ScreenName> {
    override suspend fun emit(value: ScreenName) {
        viewModel.logger.dd { "ユーザーのミュート状態変更: @$value" }
        // Cleared before the redraw so that it does not reuse cached data.
        SharedAppCache.clearAllCache()
        viewModel.redraw()
    }
}
