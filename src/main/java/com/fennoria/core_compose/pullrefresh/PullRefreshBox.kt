/*
 * Wraps content in a Box that takes pull gestures through the material pullRefresh modifier. It
 * uses the threshold and offset from MyPullRefreshDefaults and draws the indicator at the top
 * centre.
 */
package com.fennoria.core_compose.pullrefresh

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * A list area that refreshes when it is pulled down, with the indicator at its top.
 */
@Composable
fun PullRefreshBox(
    refreshing: Boolean,
    onRefresh: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit,
) {
    val state = rememberPullRefreshState(
        refreshing = refreshing,
        onRefresh = onRefresh,
        refreshThreshold = MyPullRefreshDefaults.RefreshThreshold,
        refreshingOffset = MyPullRefreshDefaults.RefreshingOffset,
    )
    Box(modifier.pullRefresh(state)) {
        content()
        // Drawn after the content so that it sits above it. The caller's refreshing flag keeps the
        // indicator shown until the caller clears it.
        PullRefreshIndicator(refreshing, state, Modifier.align(Alignment.TopCenter))
    }
}
