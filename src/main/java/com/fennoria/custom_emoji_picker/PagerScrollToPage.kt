/*
 * Suspends while the pager jumps, without animation, to the page at the stored index.
 */
package com.fennoria.custom_emoji_picker

import androidx.compose.foundation.pager.PagerState

internal class PagerScrollToPage(private val pagerState: PagerState, private val index: Int) {
    suspend operator fun invoke() {
        pagerState.scrollToPage(index)
    }
}
