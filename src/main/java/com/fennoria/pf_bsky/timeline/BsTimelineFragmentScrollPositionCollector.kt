/*
 * Moves a lazy list, with animation, to each scroll index emitted into it, unless that index is
 * already the first visible item.
 */
package com.fennoria.pf_bsky.timeline

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

class BsTimelineFragmentScrollPositionCollector(
    private val listState: LazyListState,
    private val uiStateDelegate: MutableState<BsTimelineFragmentViewModel.UiState>
) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        val scrollPosition = value
        println(
            "LaunchedEffect, scrollPosition: $scrollPosition / ${uiStateDelegate.value.items.size}, listState.firstVisibleItemIndex: ${listState.firstVisibleItemIndex}"
        )

        // 移動
        if (scrollPosition == listState.firstVisibleItemIndex) {
            println("既に同一インデックスなので移動しない")
        } else if (scrollPosition >= 0) {
            // A negative index such as -1 matches neither branch, so the list stays where it is.
            listState.animateScrollToItem(scrollPosition)
        }
    }
}
