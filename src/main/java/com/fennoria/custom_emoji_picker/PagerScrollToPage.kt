package com.fennoria.custom_emoji_picker

import app.actions.o0_2

/**
 * Suspending action that moves the pager to the given page index.
 */
internal class PagerScrollToPage(private val pagerState: o0_2, private val index: Int) {
    suspend operator fun invoke() {
        o0_2.g(pagerState, index)
    }
}
