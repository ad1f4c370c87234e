/*
 * Renders a pull-to-refresh list of trending hashtags, with each row showing the tag name, the
 * number of accounts summed over its history and a sparkline of its per-entry uses in reversed
 * history order. MstTrendScreen reads the tags, the refresh flag and the context-menu target from
 * MstTrendViewModel as state, and sends clicks, long presses, refreshes and scroll positions back
 * to it. One LazyListState is shared by the list and the scroll collectors at the end, so
 * scrolling works in both directions between screen and model.
 */
package com.fennoria.pf_fediverse.mst_trend

import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.InlineTextContent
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
import com.fennoria.core_compose.SimpleJsonViewerPresenter
import com.fennoria.core_compose.SparklineChart
import com.fennoria.core_compose.TPComposeCollectListEvent
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.toColor
import com.fennoria.core_compose.pullrefresh.PullRefreshBox
import com.fennoria.core_compose.secondaryTextColor
import com.fennoria.domain.FontSize
import com.fennoria.domain.Theme
import com.fennoria.pf_fediverse.mst_trend.compose.MstTrendTapMenu
import torvanix.api.entity.Tag
import jp.quasatro.util.TkConfig
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.trend_accounts_count

/**
 * Draws one trend row: a weighted text column takes the spare width, and the sparkline keeps a
 * fixed size at the end.
 */
@Composable
fun ComposeListItemView(
    tag: Tag,
    modifier: Modifier = Modifier
) {
    // Both font sizes below are multiplied by this scale, so a 14sp name becomes 21sp at a 1.5
    // scale.
    val fontScale = FontSize.composeFontScale
    val theme = Theme.currentTheme
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // tag name and number of accounts
        Column(
            modifier = Modifier
                .padding(8.dp)
                .weight(1f)
        ) {
            val inlineContent = mutableMapOf<String, InlineTextContent>()
            val text = buildAnnotatedString {
                append("#${tag.name}")
            }
            Text(
                text = text,
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Start,
                inlineContent = inlineContent,
                style = TextStyle(
                    color = theme.bodyTextColor.toColor,
                    fontSize = 14.sp * fontScale
                )
            )
            // total accounts in the history
            var totalUsers = 0
            // An accounts value that does not parse as an Int adds 0 rather than failing, so "3",
            // "x" and "5" give a total of 8.
            tag.history.forEach {
                totalUsers += it.accounts.toIntOrNull() ?: 0
            }
            // Shows the summed total even when the history is empty, in which case it is 0.
            Text(
                text = stringResource(Res.string.trend_accounts_count, totalUsers.toString()),
                modifier = Modifier,
                textAlign = TextAlign.Start,
                style = TextStyle(
                    color = secondaryTextColor(theme),
                    fontSize = 10.sp * fontScale
                )
            )
        }

        // sparkline
        SparklineChart(
            tag.history.mapNotNull { it.uses.toIntOrNull() }.reversed(),
            Modifier.padding(end = 8.dp),
            60.dp,
            lineColor = Color(0xFF4CAF50),
            fillColor = Color(0xFF4CAF50).copy(alpha = 0.3f)
        )

    }
}

/**
 * Fills the view model through setPreviewData with two tags instead of loading them, then renders
 * the screen with a no-op tag handler.
 */
@Preview
@Composable
fun MstTagScreenPreview() {
    TPComposeUtil2.prepareCommonPreviewConfig()
    val model = viewModel<MstTrendViewModel>()
    model.setPreviewData(listOf(
        Tag("\u30c8\u30ec\u30f3\u30c91", "", following = true),
        Tag("\u30c8\u30ec\u30f3\u30c92", "", following = false),
    ))

    MstTrendScreen(onClickTag = {}, model = model)
}

@Composable
fun MstTrendScreen(
    onClickTag: (String) -> Unit,
    modifier: Modifier = Modifier,
    model: MstTrendViewModel,
) {
    // Collected with 0 as the initial value, so any change to the count recomposes this screen.
    val redrawCount by model.redrawCount.collectAsState(0)
    println("MstTagScreen: ${redrawCount}")

    // restarted whenever the redraw count changes
    LaunchedEffect(redrawCount) {
    }

    // Remembered here so the same state object reaches both the LazyColumn and the scroll
    // collectors at the bottom.
    val listState = rememberLazyListState()

    val items by model.items.collectAsState()

    val isRefreshing by model.isRefreshing.collectAsState()
    val theme = Theme.currentTheme

    // Pulling the list calls model.refresh(), and isRefreshing drives the indicator.
    PullRefreshBox(isRefreshing, { model.refresh() }) {
        Column {
            LazyColumn(
                modifier = modifier.weight(1f),
                state = listState
            ) {
                // Adds one item per tag. The index is used only for the log lines and to detect
                // the last row.
                items.forEachIndexed { index, tag ->
                    item {
                        // A long press opens the context menu through the model, and a plain tap
                        // asks the model to show the tag's detail.
                        ComposeListItemView(
                            tag = tag,
                            modifier = Modifier.combinedClickable(
                                onLongClick = {
                                    println("MstTagScreen: onLongClick($index)")
                                    model.showTrendContextMenu(tag)
                                },
                                onClick = {
                                    println("MstTagScreen: onClick($index)")
                                    model.showTrendDetail(tag)
                                }
                            )
                        )
                        // Passes whether this row is the last one, so the final item can be drawn
                        // differently from the rows above it.
                        TPComposeUtil2.DividerAndSpacer(
                            index == items.lastIndex,
                            theme,
                            model.dummySpacerRatioForCompose
                        )
                    }
                }
            }
        }
    }

    // Kept across recompositions so the tap menu and the debug handler below work with the same
    // presenter instance.
    val simpleJsonViewerPresenter by remember { mutableStateOf(SimpleJsonViewerPresenter()) }

    val showTrendContextMenu by model.showTrendContextMenu.collectAsState()

    val debugMode = TkConfig.debugMode

    // The menu appears only while the model holds a target tag, and its dismiss callback clears
    // that tag.
    showTrendContextMenu?.let { tag ->
        MstTrendTapMenu(
            tag,
            model,
            simpleJsonViewerPresenter,
            { model.showTrendDetail(it) },
            onClickTag,
            { model.dismissTrendContextMenu() }
        )
    }

    // The JSON viewer handler is composed only in debug mode.
    if (debugMode) {
        simpleJsonViewerPresenter.Handle({}, theme)
    }

    // Reports the list's scroll position back to the model through updateScrollPositionFromScreen.
    TPComposeCollectListEvent.ObserveLazyColumnPositionToViewModel(model::updateScrollPositionFromScreen, listState)

    // ViewModel→画面のスクロール位置設定
    TPComposeCollectListEvent.CollectScrollPositionToScreen(model.scrollPositionToScreen, listState)
    // These collectors apply the model's small upward and downward shift events to the shared list
    // state.
    TPComposeCollectListEvent.CollectShiftUpLittleEvent(model.shiftUpLittleEvent, listState)
    TPComposeCollectListEvent.CollectShiftDownLittleEvent(model.shiftDownLittleEvent, listState)
}
