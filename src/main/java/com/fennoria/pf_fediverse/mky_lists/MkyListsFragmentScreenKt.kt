/*
 * Renders a screen of user lists (misskey4j List entities) as a pull-to-refresh LazyColumn driven
 * by the uiState, isRefreshing and redrawCount flows of MkyListsFragmentViewModel.
 * MkyListsFragmentScreen builds one ComposeListItemView row per list, takes each row's pinned flag
 * from uiState.pinnedListIds, and sends click, long-click and pin-icon taps back to the view
 * model. Scroll position moves both ways: the first visible index goes to the view model whenever
 * it changes, and each non-negative index emitted by scrollPositionToScreen is applied to the list
 * state. While uiState.loading is true no rows are emitted, and an empty item list shows a single
 * message row instead. Three previews set previewData on a fresh view model to show the items,
 * loading and empty cases.
 */
package com.fennoria.pf_fediverse.mky_lists

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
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
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core_compose.TPComposeFontProvider
import com.fennoria.core_compose.TPComposeUtil
import com.fennoria.core_compose.TPComposeUtil.backgroundByColorAndGradient
import com.fennoria.domain.FontSize
import com.fennoria.domain.Theme
import com.fennoria.public_resource.R
import com.fennoria.shared_core.TPConfig
import com.fennoria.shared_core.util.SharedResourceUtil
import jp.quasatro.util.toCommaSeparatedString
import misskey4j.entity.List

/**
 * Draws one list row: the name and member count stacked on the left, a pin icon on the right, and
 * a divider below unless isLast. Row clicks come from the caller's modifier; only the pin icon has
 * its own click handler here.
 */
@Composable
fun ComposeListItemView(
    list: List,
    isPinned: Boolean,
    modifier: Modifier = Modifier,
    onTogglePinned: ((List) -> Unit)? = null,
    onLongClick: (() -> Unit)? = null,
    onClick: (() -> Unit)? = null,
    isLast: Boolean,
) {
    // Base sizes below (14.sp, 10.sp) are multiplied by this scale, so a scale of 1.5 turns 14.sp
    // into 21.sp.
    val composeFontScale = FontSize.composeFontScale
    val currentTheme = Theme.currentTheme
    // IntrinsicSize.Min sizes the row to the minimum intrinsic height of its children rather than
    // letting it stretch.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .backgroundByColorAndGradient(
                currentTheme.bgColor,
                currentTheme.bgGradDiffLevel,
                currentTheme.customBg
            )
            .height(IntrinsicSize.Min),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {

        Column(
            horizontalAlignment = Alignment.Start
        ) {

            // The inner Column takes weight 1f, so the text fills all width left over by the fixed
            // 48dp icon and 16dp spacer.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {

                // 上下に配置
                Column(
                    modifier = Modifier
                        .padding(8.dp)
                        .weight(1f)
                ) {

                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // List Name
                        Text(
                            text = list.name,
                            modifier = Modifier,
                            textAlign = TextAlign.Start,
                            style = TextStyle(
                                color = Color(currentTheme.bodyTextColor.value),
                                fontSize = 14.sp * composeFontScale, // 本文参考: 14.sp
                                fontFamily = TPComposeFontProvider.myFontFamily,
                            )
                        )
                    }

                    // Member Count
                    val memberCount = list.userIds.size
                    // The count is the size of userIds, and the suffix is pluralised for every
                    // value except 1: 0 gives "0 members", 1 gives "1 member", 3 gives "3
                    // members".
                    Text(
                        text = memberCount.toCommaSeparatedString + " member" + if (memberCount != 1) "s" else "",
                        modifier = Modifier,
                        textAlign = TextAlign.Start,
                        style = TextStyle(
                            color = Color(currentTheme.dateTextColor.value),
                            fontSize = 10.sp * composeFontScale, // スクリーン名参考: 10.sp
                            fontFamily = TPComposeFontProvider.myFontFamily,
                        )
                    )

                }

                //////////////////////////////////////////////////////////////////////////////
                //
                // Pinned ボタン
                //
                //////////////////////////////////////////////////////////////////////////////

                val desc = if (isPinned) {
                    "pinned"
                } else {
                    "not pinned"
                }
                // The drawable is picked from both the pinned state and whether the theme is
                // light. clickable comes before padding, so the whole 48dp box is the touch target
                // while the image is inset 12dp. With onTogglePinned null, a tap only prints the
                // log line.
                Image(
                    painterResource(
                        id = SharedResourceUtil.getPinnedDrawableResource(
                            isPinned,
                            currentTheme.isLightTheme
                        )
                    ),
                    contentDescription = desc,
                    modifier = Modifier
                        .size(48.dp)
                        .clickable {
                            println("pinned: $isPinned")
                            onTogglePinned?.invoke(list)
                        }
                        .padding(12.dp)
                )
                // Keeps the pin icon 16dp away from the row's right edge.
                Spacer(modifier = Modifier.width(16.dp))

            }

            // The last row gets no divider, so no line hangs under the final entry.
            if (!isLast) {
                Divider(color = Color(currentTheme.listDividerColor.value))
            }
        }
    }
}

@OptIn(ExperimentalMaterialApi::class, ExperimentalFoundationApi::class)
@Composable
fun MkyListsFragmentScreen(
    modifier: Modifier = Modifier,
    viewModel: MkyListsFragmentViewModel
) {
    // Reading redrawCount here makes the whole screen recompose each time the view model bumps the
    // counter; the value starts at 0 before the flow emits.
    val redrawCount by viewModel.redrawCount.collectAsState(0) // redraw用カウンタ
    println("MkyListsFragmentScreen: $redrawCount")
    LaunchedEffect(redrawCount) {
        // redrawCount をキーにして再描画のトリガにしている
    }

    val listState = rememberLazyListState()
    val uiState by viewModel.uiState.collectAsState()
    val items = uiState.items
    val fontScale = FontSize.composeFontScale
    val theme = Theme.currentTheme
    val isRefreshing by viewModel.isRefreshing.collectAsState()

    // The trigger distance is the configured dip value cut to an Int, so 80.7 becomes 80.dp. A
    // pull past it calls viewModel.refresh(), and isRefreshing drives the spinner.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = isRefreshing,
        onRefresh = { viewModel.refresh() },
        refreshThreshold = TPConfig.swipeRefreshTriggerDistanceDip.value.toInt().dp,
    )
    val haptics = LocalHapticFeedback.current
    // A Set lookup gives each row its pinned flag, so a list is shown pinned only when its id is
    // in this set.
    val pinnedListIds: Set<String> = uiState.pinnedListIds

    // The Box lets the refresh indicator sit on top of the list and lets the pullRefresh modifier
    // see scroll gestures from the LazyColumn.
    Box(Modifier.pullRefresh(pullRefreshState)) {
        LazyColumn(
            modifier = modifier
                .fillMaxSize(),
            state = listState
        ) {

            // items
            if (!uiState.loading) {

                if (items.isNotEmpty()) {

                    // Each list is its own lazy item with no key, so items are identified by
                    // position, which matches the plain indices used for saving and restoring
                    // scroll.
                    items.forEachIndexed { index, list ->
                        item {
                            val isPinned = pinnedListIds.contains(list.id)
                            // The long press plays haptic feedback before calling the view model.
                            // The onTogglePinned lambda's parameter hides the outer list, but it
                            // gets the same list object back from the row.
                            ComposeListItemView(
                                list = list,
                                isPinned = isPinned,
                                modifier = Modifier
                                    .combinedClickable(
                                        onLongClick = {
                                            haptics.performHapticFeedback(HapticFeedbackType.LongPress)
                                            println("MkyListsFragmentScreen: onLongClick($index)")

                                            viewModel.onLongClick(list)
                                        },
                                        onClick = {
                                            println("MkyListsFragmentScreen: onClick($index)")

                                            viewModel.onClick(list)
                                        }
                                    ),
                                onTogglePinned = { list ->
                                    viewModel.toggleListPinned(list)
                                },
                                isLast = (index == items.lastIndex),
                            )

                            // 最後のリストアイテムの後ろにダミースペーサーを表示する
                            if (index == items.lastIndex) {
                                // The spacer sits inside the last item, so it scrolls with that
                                // row and counts toward its height.
                                TPComposeUtil.MyDummySpacer(viewModel.dummySpacerRatioForCompose)
                            }
                        }
                    }
                }
                else {
                    // no items
                    item {
                        // Shown only when loading has finished and there are no lists.
                        Text(
                            text = stringResource(R.string.no_lists_yet),
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(16.dp),
                            textAlign = TextAlign.Start,
                            style = TextStyle(
                                color = Color(theme.bodyTextColor.value),
                                fontSize = 14.sp * fontScale, // 本文参考: 14.sp
                                fontFamily = TPComposeFontProvider.myFontFamily,
                            )
                        )
                    }
                }
            }
        }
        // Declared after the LazyColumn so it draws above it, centred at the top of the Box.
        PullRefreshIndicator(
            refreshing = isRefreshing,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter)
        )
    }

    // 画面からの状態を更新して保存用データをすべて取得
    val firstVisibleItemIndex by remember { derivedStateOf { listState.firstVisibleItemIndex } }
    // derivedStateOf means only a change in the first visible index restarts this effect, not
    // every pixel of scrolling. The number of visible items at that moment is sent along with the
    // index.
    LaunchedEffect(firstVisibleItemIndex) {
        viewModel.updateScrollPositionFromScreen(firstVisibleItemIndex, listState.layoutInfo.visibleItemsInfo.size)
    }

    // 保存位置を受信して画面に反映
    LaunchedEffect(viewModel) {
        // Collection lasts as long as this effect, which is keyed on the view model instance, so a
        // new view model restarts it.
        val scrollPositionToScreen = viewModel.scrollPositionToScreen
        // 前回の表示位置にスクロール
        scrollPositionToScreen.collect {
            println("LaunchedEffect, scrollPosition: $it")
            if (it >= 0) {
                // Negative values are skipped. scrollToItem jumps straight to the index without
                // animating.
                listState.scrollToItem(it)
            }
        }
    }
}


@Preview(showBackground = true)
@Composable
fun MkyListsFragmentScreenPreview_Items() {
    TPComposeUtil.prepareCommonPreviewConfig()
    // previewData is set before the screen is composed, so the first collected uiState already
    // holds this data.
    val viewModel = MkyListsFragmentViewModel() // プレビュー用
    viewModel.previewData = MkyListsFragmentViewModel.UiState(
        loading = false,
        items = listOf(
                List().apply {
                    // Id "1" is in pinnedListIds, so list A shows as pinned and B does not; both
                    // have three user ids and read "3 members".
                    id = "1"
                    createdAt = "2021-01-01T00:00:00Z"
                    name = "リスト名A"
                    userIds = listOf("1", "2", "3")
                },
                List().apply {
                    id = "2"
                    createdAt = "2021-01-01T00:00:00Z"
                    name = "リスト名B"
                    userIds = listOf("1", "2", "3")
                }
            ),
        pinnedListIds = setOf("1")
    )
    MkyListsFragmentScreen(viewModel = viewModel)
}

@Preview(showBackground = true)
@Composable
fun MkyListsFragmentScreenPreview_loading() {
    TPComposeUtil.prepareCommonPreviewConfig()
    val viewModel = MkyListsFragmentViewModel() // プレビュー用
    // With loading true, the LazyColumn emits no items and only the refresh indicator can appear.
    viewModel.previewData = MkyListsFragmentViewModel.UiState(
        loading = true,
    )
    MkyListsFragmentScreen(viewModel = viewModel)
}

@Preview(showBackground = true)
@Composable
fun MkyListsFragmentScreenPreview_noItems() {
    TPComposeUtil.prepareCommonPreviewConfig()
    val viewModel = MkyListsFragmentViewModel() // プレビュー用
    // Only loading is set here; every other field keeps UiState's defaults.
    viewModel.previewData = MkyListsFragmentViewModel.UiState(
        loading = false,
    )
    MkyListsFragmentScreen(viewModel = viewModel)
}
