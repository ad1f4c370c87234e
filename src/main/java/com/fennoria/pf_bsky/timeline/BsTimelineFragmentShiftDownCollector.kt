/*
 * On each event, nudges the list a little by animating back to the current first visible item with
 * a density-scaled offset.
 */
package com.fennoria.pf_bsky.timeline

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.flow.FlowCollector

class BsTimelineFragmentShiftDownCollector(
    private val listState: LazyListState,
    private val viewModel: BsTimelineFragmentViewModel
) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        println("shiftDownLittleEvent")
        // With density 2.0 the offset is 60.
        listState.animateScrollToItem(
            listState.firstVisibleItemIndex,
            (30 * viewModel.density).toInt()
        )
    }
}
