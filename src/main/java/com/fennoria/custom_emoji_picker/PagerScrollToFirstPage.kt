/*
 * Suspends while the pager jumps, without animation, to its first page.
 */
package com.fennoria.custom_emoji_picker

import androidx.compose.foundation.pager.PagerState

internal class PagerScrollToFirstPage(private val pagerState: PagerState) {
    suspend operator fun invoke() {
        pagerState.scrollToPage(0)
    }
}
