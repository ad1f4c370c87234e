/*
 * Shows trend tags as a pull-to-refresh list driven by the state flows of
 * MstTrendFragmentViewModel, and sends taps, long presses and refresh gestures back to that view
 * model. The screen collects the items, the refreshing flag and a redraw counter, then builds one
 * row per tag through ComposeListItemView with a divider under it. Scroll position travels both
 * ways: the first visible index goes up to the view model, and scroll requests from the view model
 * are applied to the list state. The preview fills a fresh view model with two sample tags and
 * renders the same screen.
 */
package com.fennoria.pf_fediverse.mst_trend

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core_compose.TPComposeUtil
import com.fennoria.domain.FontSize
import com.fennoria.domain.Theme
import com.fennoria.shared_core.TPConfig
import torvanix.api.entity.Tag

/**
 * Calls prepareCommonPreviewConfig before the view model is built, then passes the sample tags
 * through setPreviewData before the screen first reads the items.
 */
@Composable
fun MstTagFragmentScreenPreview() {
    TPComposeUtil.prepareCommonPreviewConfig()
    MstTrendFragmentViewModel().also {
        it.setPreviewData(
            listOf(
                Tag("トレンド1", "", true),
                Tag("トレンド2", "", false),
            )
        )
        MstTrendFragmentScreen(viewModel = it)
    }
}

@OptIn(ExperimentalMaterialApi::class, ExperimentalFoundationApi::class)
@Composable
fun MstTrendFragmentScreen(
    modifier: Modifier = Modifier,
    viewModel: MstTrendFragmentViewModel
) {
    // Because the counter is read during composition, each new value recomposes the screen; 0 is
    // used until the flow emits.
    val redrawCount by viewModel.redrawCount.collectAsState(0)
    println("MstTagFragmentScreen: $redrawCount")
    // Keyed on the redraw counter so a redraw request restarts this effect
    LaunchedEffect(key1 = redrawCount) {
    }

    val lazyListState = rememberLazyListState()
    val items by viewModel.items.collectAsState()
    val currentTheme = Theme.currentTheme
    val isRefreshing by viewModel.isRefreshing.collectAsState()
    val swipeRefreshTriggerDistance = TPConfig.swipeRefreshTriggerDistanceDip.value.dp
    // When the user pulls past the trigger distance, the state calls viewModel.refresh();
    // isRefreshing then keeps the indicator showing until the view model clears it.
    val pullRefreshState = rememberPullRefreshState(isRefreshing, { viewModel.refresh() }, swipeRefreshTriggerDistance)
    val haptics = LocalHapticFeedback.current

    // The Box lets the refresh indicator sit over the list; the caller's modifier goes to the
    // LazyColumn, not to this Box.
    Box(modifier = Modifier.pullRefresh(pullRefreshState)) {
        Column {
            // weight(1f) gives the list all the height the Column has left.
            LazyColumn(modifier = modifier.weight(1f), state = lazyListState) {
                // Each tag becomes its own item, and its index feeds the last-row check and the
                // click logs.
                items.forEachIndexed { index, trend ->
                    item {
                        ComposeListItemView(
                            trend = trend,
                            modifier = Modifier
                                .combinedClickable(
                                    onClick = {
                                        println("MstTagFragmentScreen: onClick($index)")
                                        viewModel.showTrendDetail(trend)
                                    },
                                    onLongClick = {
                                        haptics.performHapticFeedback(HapticFeedbackType.LongPress)
                                        println("MstTagFragmentScreen: onLongClick($index)")
                                        viewModel.showTrendContextMenu(trend)
                                    },
                                )
                        )
                        // The first argument is true only for the final row; with two tags, index
                        // 1 equals lastIndex.
                        TPComposeUtil.DividerAndSpacer(index == items.lastIndex, currentTheme, viewModel.dummySpacerRatioForCompose)
                    }
                }
            }
        }
        PullRefreshIndicator(isRefreshing, pullRefreshState, Modifier.align(Alignment.TopCenter))
    }

    // derivedStateOf changes the key only when the first visible index changes, not on every pixel
    // of scrolling.
    val firstVisibleItemIndex by remember { derivedStateOf { lazyListState.firstVisibleItemIndex } }
    // Restarts on each new index; with item 5 at the top and 8 rows on screen, it reports (5, 8).
    LaunchedEffect(firstVisibleItemIndex) {
        viewModel.updateScrollPositionFromScreen(
            firstVisibleItemIndex,
            lazyListState.layoutInfo.visibleItemsInfo.size
        )
    }

    // Scrolls to positions requested by the view model
    LaunchedEffect(key1 = viewModel) {
        // Collection runs for as long as the effect lives; a different view model cancels it and
        // starts collecting from the new one.
        viewModel.scrollPositionToScreen.collect { scrollPosition ->
            println("LaunchedEffect, scrollPosition: $scrollPosition")
            // Negative requests such as -1 are ignored; offset 0 puts the item's top at the top of
            // the list.
            if (scrollPosition >= 0) {
                lazyListState.scrollToItem(scrollPosition, 0)
            }
        }
    }
}

@Composable
fun ComposeListItemView(trend: Tag, modifier: Modifier = Modifier) {
    // The scale multiplies the base size, so a scale of 1.2 turns 14sp into 16.8sp.
    val composeFontScale = FontSize.composeFontScale
    val currentTheme = Theme.currentTheme
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) lets the text take the width left after the fixed 16dp spacer.
        Column(modifier = Modifier.padding(8.dp).weight(1f)) {
            Text(
                text = buildAnnotatedString { append("#" + trend.name) },
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Start,
                inlineContent = mutableMapOf(),
                style = TextStyle(
                    color = Color(currentTheme.bodyTextColor.value),
                    fontSize = 14.sp * composeFontScale,
                ),
            )
        }
        Spacer(modifier = Modifier.width(16.dp))
    }
}
