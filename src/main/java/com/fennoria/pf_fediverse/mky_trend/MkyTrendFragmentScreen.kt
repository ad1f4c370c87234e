/*
 * Renders a pull-to-refresh screen with an online-users count above a scrolling list of trend
 * tags, plus previews that feed it sample data. The screen reads its state from
 * MkyTrendFragmentViewModel flows: items, online count, refreshing flag and redraw counter. It
 * sends clicks, long clicks, refresh requests and scroll changes back to the view model. Scroll
 * position flows both ways: the first visible index is reported whenever it changes, and indices
 * emitted by scrollPositionToScreen are applied to the list, with negative values ignored. Each
 * row is drawn by ComposeListItemView, which scales its text by the global font scale and takes
 * its colors from the current theme.
 */
package com.fennoria.pf_fediverse.mky_trend

import android.annotation.SuppressLint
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
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material.Divider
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
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core_compose.TPComposeUtil
import com.fennoria.domain.FontSize
import com.fennoria.domain.Theme
import com.fennoria.public_resource.R
import com.fennoria.shared_core.TPConfig
import jp.quasatro.util.toCommaSeparatedString
import misskey4j.entity.Trend

/**
 * Draws one trend row: the tag with a "#" prefix, then a localized mentioned-users line. Each font
 * size is a base sp value times the font scale, so at a scale of 1.5 the 14sp tag becomes 21sp and
 * the 10sp count becomes 15sp.
 */
@Composable
fun ComposeListItemView(
    trend: Trend,
    modifier: Modifier = Modifier,
) {
    val composeFontScale = FontSize.composeFontScale
    val theme = Theme.currentTheme

    Row(
        modifier = modifier.fillMaxWidth().padding(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier.padding(8.dp).weight(1f)) {
            val inlineContent = mutableMapOf<String, InlineTextContent>()
            Text(
                text = buildAnnotatedString {
                    append("#" + trend.tag)
                },
                style = TextStyle(
                    color = Color(theme.bodyTextColor.value), fontSize = (14 * composeFontScale).sp,
                ),
                textAlign = TextAlign.Start,
                modifier = Modifier.fillMaxWidth(),
                inlineContent = inlineContent,
            )
            Text(
                text = stringResource(R.string.users_mentioned, trend.usersCount.toString()),
                style = TextStyle(
                    color = Color(theme.dateTextColor.value), fontSize = (10 * composeFontScale).sp,
                ),
                textAlign = TextAlign.Start,
                modifier = Modifier,
            )
        }
        Spacer(modifier = Modifier.width(16.dp))
    }
}

@MyPreviewLightDark
@Composable
fun ComposeListItemViewPreview() {
    // Called before anything else so the shared preview configuration is set up before the row
    // reads Theme and FontSize.
    TPComposeUtil.prepareCommonPreviewConfig()

    val trend = Trend().apply {
        tag = "なにか"
        usersCount = 2
    }
    ComposeListItemView(trend = trend)
}

@OptIn(ExperimentalMaterialApi::class)
@SuppressLint("FlowOperatorInvokedInComposition")
@Composable
fun MkyTrendFragmentScreen(
    modifier: Modifier = Modifier,
    viewModel: MkyTrendFragmentViewModel,
) {
    // With initial = 0, the first composition sees 0 until the flow emits. Reading the value here
    // ties this composable to every new count.
    val redrawCount by viewModel.redrawCount.collectAsState(initial = 0)
    println("MkyTrendFragmentScreen: $redrawCount")
    // Recomposes whenever redrawCount changes
    LaunchedEffect(redrawCount) {
    }

    val listState = rememberLazyListState()
    val items by viewModel.items.collectAsState()
    val onlineUsersCount by viewModel.onlineUsersCount.collectAsState()
    val theme = Theme.currentTheme
    val isRefreshing by viewModel.isRefreshing.collectAsState()
    // The pull distance comes from TPConfig's swipe trigger distance, converted to dp. onRefresh
    // only asks the view model to refresh, and the spinner shows whatever isRefreshing the view
    // model reports.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = isRefreshing,
        onRefresh = { viewModel.refresh() },
        refreshThreshold = (TPConfig.swipeRefreshTriggerDistanceDip.value).dp,
    )
    val composeFontScale = FontSize.composeFontScale
    val haptic = LocalHapticFeedback.current

    Box(
        modifier = Modifier.pullRefresh(pullRefreshState),
    ) {
        Column(modifier = Modifier) {
            // Online users labels--------------------------------------------------------------------------------------
            Text(
                "Online users: " + (if (onlineUsersCount > 0) onlineUsersCount.toCommaSeparatedString else "-"),
                style = TextStyle(
                    color = Color(theme.bodyTextColor.value),
                    fontSize = (14 * composeFontScale).sp,
                ),
                textAlign = TextAlign.Start,
                modifier = Modifier.fillMaxWidth().padding(16.dp),
            )
            Divider(color = Color(theme.listDividerColor.value))
            // list of trends-----------------------------------------------------------------------------------------
            LazyColumn(
                state = listState,
                modifier = modifier.weight(1f),
            ) {
                // Each trend becomes its own item. The captured index feeds the click logs and the
                // last-row check for that row.
                items.forEachIndexed { index, trend ->
                    item {
                        ComposeListItemView(
                            trend = trend,
                            modifier = Modifier.combinedClickable(
                                onClick = {
                                    println("MkyTrendFragmentScreen: onClick($index)")
                                    viewModel.showTrendDetail(trend)
                                },
                                onLongClick = {
                                    haptic.performHapticFeedback(
                                        androidx.compose.ui.hapticfeedback.HapticFeedbackType.LongPress,
                                    )
                                    println("MkyTrendFragmentScreen: onLongClick($index)")
                                    viewModel.showTrendContextMenu(trend)
                                },
                            ),
                        )
                        // The flag is true only for the final row (index == lastIndex). With two
                        // items, only index 1 passes true, so DividerAndSpacer can treat the end
                        // of the list differently.
                        TPComposeUtil.DividerAndSpacer(
                            index == items.lastIndex,
                            theme,
                            viewModel.dummySpacerRatioForCompose,
                        )
                    }
                }
            }
        }
        // Placed after the Column inside the Box so the indicator draws on top of the list,
        // centered at the top.
        PullRefreshIndicator(isRefreshing, pullRefreshState, Modifier.align(Alignment.TopCenter))
    }

    // 表示位置保存
    val firstVisibleItemIndex by remember { derivedStateOf { listState.firstVisibleItemIndex } }
    // Keyed on the derived index, so this runs only when the first visible row changes, not on
    // every scroll offset. The visible item count is read from the layout info at that moment.
    LaunchedEffect(firstVisibleItemIndex) {
        viewModel.updateScrollPositionFromScreen(firstVisibleItemIndex, listState.layoutInfo.visibleItemsInfo.size)
    }

    // 表示位置復元
    LaunchedEffect(viewModel) {
        // Keyed on viewModel, so a single collector runs for as long as the same view model is
        // passed in. collect suspends for the lifetime of the effect.
        viewModel.scrollPositionToScreen.collect { scrollPosition ->
            println("LaunchedEffect, scrollPosition: $scrollPosition")
            // Negative positions are skipped, so an emission such as -1 leaves the list where it
            // is.
            if (scrollPosition >= 0) {
                listState.scrollToItem(scrollPosition)
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
fun MkyTrendFragmentScreenPreview() {
    TPComposeUtil.prepareCommonPreviewConfig()

    // A fresh view model is created directly and filled through setPreviewData before the screen
    // reads its flows. The preview therefore composes with the two sample trends and an online
    // count of 1234.
    val viewModel = MkyTrendFragmentViewModel()

    // シンプルなPreview状態
    val fakeItems = listOf(
        Trend().apply {
            tag = "トレンド1"
            usersCount = 25
        },
        Trend().apply {
            tag = "トレンド2"
            usersCount = 123
        },
    )
    val onlineUsersCount = 1234L

    viewModel.setPreviewData(
        list = fakeItems,
        onlineUsersCount = onlineUsersCount,
    )
    MkyTrendFragmentScreen(
        viewModel = viewModel,
    )
}
