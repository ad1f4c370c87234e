/*
 * Collects scroll positions from a flow and jumps the list to each one, logging each value it
 * receives.
 */
package com.fennoria.pf_bsky.chat

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.flow.FlowCollector

internal class ScrollPositionCollector(
    private val listState: LazyListState,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        val scrollPosition = value
        System.out.println("LaunchedEffect, scrollPosition: $scrollPosition")
        // Negative values are ignored, so they can mean no scroll.
        if (scrollPosition >= 0) {
            listState.scrollToItem(scrollPosition)
        }
    }
}
