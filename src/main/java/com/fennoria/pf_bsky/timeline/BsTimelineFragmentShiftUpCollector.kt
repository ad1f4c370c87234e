/*
 * On each event, nudges the list a little the other way by animating to the current first visible
 * item with a negative density-scaled offset.
 */
package com.fennoria.pf_bsky.timeline

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.flow.FlowCollector

class BsTimelineFragmentShiftUpCollector(
    private val listState: LazyListState,
    private val viewModel: BsTimelineFragmentViewModel
) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        println("shiftUpLittleEvent")
        // With density 2.0 the offset is -60, and toInt truncates any fraction toward zero.
        listState.animateScrollToItem(
            listState.firstVisibleItemIndex,
            (-30 * viewModel.density).toInt()
        )
    }
}
