package com.fennoria.custom_emoji_picker

import app.actions.o0_2

/**
 * Suspending action that moves the pager back to page zero.
 */
internal class PagerScrollToFirstPage(private val pagerState: o0_2) {
    suspend operator fun invoke() {
        o0_2.g(pagerState, 0)
    }
}
