/*
 * Pager helpers for a two-page account selector: toggle between pages 0 and 1, or animate straight
 * to either one.
 */
package com.fennoria.publish_cross.compose

import androidx.compose.foundation.pager.PagerState

suspend fun PagerState.toggleScrollPagerPage() {
    val currentPage = this.currentPage
    // Any page other than 0 goes back to 0.
    val nextPage = if (currentPage == 0) 1 else 0
    this.animateScrollToPage(nextPage)
}

suspend fun PagerState.scrollPagerToSecondPage() {
    animateScrollToPage(1)
}

suspend fun PagerState.scrollPagerToFirstPage() {
    animateScrollToPage(0)
}
