/*
 * Handles a user's mute-state change. Each emitted ScreenName is logged, the whole SharedAppCache
 * is cleared, and then the view model redraws, so the redraw cannot reuse cached entries.
 */
package com.fennoria.pf_bsky.timeline

import com.fennoria.core.SharedAppCache
import com.fennoria.domain.ScreenName
import kotlinx.coroutines.flow.FlowCollector

internal class BsTimelineScreenNameCollector(
    private val viewModel: BsTimelineViewModel,
) : FlowCollector<ScreenName> {
    override suspend fun emit(value: ScreenName) {
        viewModel.logger.dd { "ユーザーのミュート状態変更: @$value" }
        SharedAppCache.clearAllCache()
        viewModel.redraw()
    }
}
