/*
 * Shows a pull-to-refresh list of Misskey trending hashtags under a header with the online user
 * count, all read from MkyTrendViewModel flows. Taps and long presses on a row call back into the
 * model. The model then publishes the pressed trend through showTrendContextMenu, and while that
 * value is non-null MkyTrendTapMenu is drawn over the list. Scroll position and small shift events
 * pass both ways between the model and the LazyListState through TPComposeCollectListEvent
 * helpers. Each row shows the hashtag, its user count and a sparkline of its history, and the
 * previews feed fixed data in through setPreviewData.
 */
package com.fennoria.pf_fediverse.mky_trend

import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.fennoria.core_compose.DateColorUtils
import com.fennoria.core_compose.SimpleJsonViewerPresenter
import com.fennoria.core_compose.SparklineChart
import com.fennoria.core_compose.TPComposeCollectListEvent
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.account_relationship_dialog.ThemeColorHelper
import com.fennoria.core_compose.pullrefresh.PullRefreshBox
import com.fennoria.domain.FontSize
import com.fennoria.domain.Theme
import com.fennoria.pf_fediverse.mky_trend.compose.MkyTrendTapMenu
import misskey4j.entity.Trend
import jp.quasatro.util.TkConfig
import jp.quasatro.util.toCommaSeparatedString
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.trend_users_count

@Composable
fun MkyTrendScreen(
    onHashtagClick: (String) -> Unit,
    modifier: Modifier = Modifier,
    model: MkyTrendViewModel,
) {
    // Reading redrawCount means each new emission recomposes this screen, which reads
    // Theme.currentTheme and FontSize.composeFontScale again.
    val redrawCount by model.redrawCount.collectAsState(initial = 0)

    println("MkyTrendScreen: $redrawCount")

    LaunchedEffect(key1 = redrawCount) {
    }

    val listState = rememberLazyListState()

    val items by model.items.collectAsState()
    val onlineUsersCount by model.onlineUsersCount.collectAsState()
    val theme = Theme.currentTheme // 画面表示時のテーマにロック

    val isRefreshing by model.isRefreshing.collectAsState()
    
    PullRefreshBox(
        refreshing = isRefreshing,
        onRefresh = remember(model) { { model.refresh() } }
    ) {
        Column {
            val fontScale = FontSize.composeFontScale
            // Counts of zero or below show "-" instead of a number; positive counts go through
            // toCommaSeparatedString.
            Text(
                text = "Online users: " + if (onlineUsersCount > 0L) onlineUsersCount.toCommaSeparatedString else "-",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                textAlign = TextAlign.Start,
                style = TextStyle(
                    color = ThemeColorHelper.bodyTextColor(theme),
                    fontSize = 14.sp * fontScale,
                ),
            )
            HorizontalDivider(color = Color(theme.listDividerColor.value))
            // The caller's modifier is applied here with weight(1f), so the list fills the
            // Column's space below the header and divider.
            LazyColumn(modifier = modifier.weight(1f), state = listState) {
                // Each trend gets its own item without a key, and the index is captured for the
                // remember keys and the last-row check.
                items.forEachIndexed { index, trend ->
                    item {
                        ComposeListItemView(
                            item = trend,
                            modifier = Modifier.combinedClickable(
                                onLongClick = remember(index, model, trend) {
                                    {
                                        println("MkyTrendScreen: onLongClick($index)")
                                        model.showTrendContextMenu(trend)
                                    }
                                },
                                onClick = remember(index, model, trend) {
                                    {
                                        println("MkyTrendScreen: onClick($index)")
                                        model.showTrendDetail(trend)
                                    }
                                })
                        )
                        // The first argument is true only for the last row, e.g. index 1 of a
                        // two-item list, which lets the helper treat the final row differently.
                        TPComposeUtil2.DividerAndSpacer(index == items.lastIndex, theme, model.dummySpacerRatioForCompose)
                    }
                }
            }
        }
    }

    // The presenter is created once per composition and shared with the tap menu, and in debug
    // mode it is also rendered through Handle.
    val jsonViewer by remember { mutableStateOf(SimpleJsonViewerPresenter()) }

    // The menu stays visible while this value is non-null, and its dismiss callback calls
    // dismissTrendContextMenu on the model.
    val menuTrend = model.showTrendContextMenu.collectAsState().value
    if (menuTrend != null) {
        MkyTrendTapMenu(
            menuTrend,
            model,
            jsonViewer,
            remember(model) { { trend: Trend -> model.showTrendDetail(trend) } },
            onHashtagClick,
            remember(model) { { model.dismissTrendContextMenu() } },
        )
    }

    if (TkConfig.debugMode) {
        jsonViewer.Handle({}, theme)
    }

    // All four helpers share listState. The first reports the list position to the model, and the
    // other three apply the model's position and shift events back to the list.
    TPComposeCollectListEvent.ObserveLazyColumnPositionToViewModel(model::updateScrollPositionFromScreen, listState)
    TPComposeCollectListEvent.CollectScrollPositionToScreen(model.scrollPositionToScreen, listState)
    TPComposeCollectListEvent.CollectShiftUpLittleEvent(model.shiftUpLittleEvent, listState)
    TPComposeCollectListEvent.CollectShiftDownLittleEvent(model.shiftDownLittleEvent, listState)
}


@Composable
private fun ComposeListItemView(item: Trend, modifier: Modifier = Modifier) {
    val fontScale = FontSize.composeFontScale
    // The row reads the current theme itself rather than getting the screen's theme as a
    // parameter.
    val theme = Theme.currentTheme
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier
                .padding(8.dp)
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The map stays empty because the hashtag text has no inline placeholders.
            val inlineContent = mutableMapOf<String, InlineTextContent>()
            Text(
                text = buildAnnotatedString { append("#${item.name}") },
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Start,
                inlineContent = inlineContent,
                style = TextStyle(
                    color = ThemeColorHelper.bodyTextColor(theme),
                    fontSize = 14.sp * fontScale,
                ),
            )
            // The count is turned into a string before it is put into the trend_users_count
            // resource format.
            Text(
                text = stringResource(Res.string.trend_users_count, "${item.count}"),
                textAlign = TextAlign.Start,
                style = TextStyle(
                    color = Color(DateColorUtils.dateTextColorValue(theme).toULong()),
                    fontSize = 10.sp * fontScale,
                ),
            )
        }
        // Sparkline (history in reversed order)
        SparklineChart(
            dataPoints = item.history?.reversed(),
            modifier = Modifier.padding(end = 8.dp),
            width = 60.dp,
            lineColor = Color(0xFF4CAF50),
            fillColor = Color(0xFF4CAF50).copy(alpha = 0.3f),
        )
    }
}


// --------------------------------------------------------------------------------------------
// Preview
// --------------------------------------------------------------------------------------------

@Preview
@Composable
private fun ComposeListItemViewPreview() {
    // Shared preview configuration is set up before anything is composed, in the same way as the
    // full-screen preview.
    TPComposeUtil2.prepareCommonPreviewConfig()

    ComposeListItemView(
        Trend().apply {
            name = "なにか"
            count = 2
            // The row reverses this array before plotting, so the sparkline receives 12, 7, 10, 6,
            // 8, 4, 5, 2, 3, 1.
            history = arrayOf(1, 3, 2, 5, 4, 8, 6, 10, 7, 12)
        }
    )
}

@Preview
@Composable
private fun MkyTrendScreenPreview() {
    TPComposeUtil2.prepareCommonPreviewConfig()

    // Obtain ViewModel
    val viewModel = viewModel<MkyTrendViewModel>()

    // Set preview data
    val previewItems = listOf(
        Trend().apply {
            name = "トレンド1"
            count = 25
            history = arrayOf(2, 5, 3, 8, 6, 15, 12, 20, 18, 25)
        },
        Trend().apply {
            name = "トレンド2"
            count = 123
            history = arrayOf(10, 15, 20, 18, 25, 30, 28, 35, 40, 38)
        }
    )
    val previewOnlineUsersCount = 1234L
    // The two trends and the count are injected directly, so the header reads "Online users: "
    // followed by 1234 formatted by toCommaSeparatedString, with no loading.
    viewModel.setPreviewData(previewItems, previewOnlineUsersCount)

    // Display MkyTrendScreen
    MkyTrendScreen(
        onHashtagClick = {},
        model = viewModel,
    )
}
