/*
 * Shows the account's MstList entries in a scrollable column that can be pulled to refresh, with a
 * pin toggle on each row. The screen collects uiState, isRefreshing and redrawCount from
 * MstListsFragmentViewModel and redraws when any of them changes. Row taps and long presses go to
 * onClick and onLongClick, and the pin icon calls toggleListPinned. Scroll position flows both
 * ways: changes in the first visible index are reported to the view model, and positions it emits
 * through scrollPositionToScreen move the list. ComposeListItemView draws one row, and the preview
 * functions drive the screen with fixed UiState values through setPreviewData.
 */
package com.fennoria.pf_fediverse.mst_lists

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core_compose.TPComposeFontProvider
import com.fennoria.core_compose.TPComposeUtil
import com.fennoria.domain.FontSize
import com.fennoria.domain.Theme
import com.fennoria.public_resource.R
import com.fennoria.shared_core.TPConfig
import com.fennoria.shared_core.util.SharedResourceUtil
import torvanix.api.entity.MstList
import torvanix.api.entity.MstListRepliesPolicy

/**
 * The opt-in is needed because pullRefresh and its state and indicator come from the experimental
 * Material API, and combinedClickable comes from the experimental Foundation API.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalFoundationApi::class)
@Composable
fun MstListsFragmentScreen(
    modifier: Modifier = Modifier,
    viewModel: MstListsFragmentViewModel,
) {
    // The font scale multiplies every text size below, so at a scale of 1.5 the 14.sp body text is
    // drawn at 21.sp.
    val composeFontScale = FontSize.getComposeFontScale()
    val currentTheme = Theme.currentTheme
    
    // Reading redrawCount makes this composable recompose whenever the view model changes the
    // count, which re-reads the font scale and theme above; 0 is used until the flow first emits.
    val redrawCount by viewModel.redrawCount.collectAsState(0)
    println("MstListsFragmentScreen: $redrawCount")

    LaunchedEffect(redrawCount) {}
    val listState = rememberLazyListState()

    // プルリフレッシュ
    val uiState by viewModel.uiState.collectAsState()
    val listItems = uiState.items
    val isRefreshing by viewModel.isRefreshing.collectAsState()
    // A pull longer than the configured dip distance calls viewModel.refresh(), and isRefreshing
    // keeps the spinner shown until the view model clears it.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = isRefreshing,
        onRefresh = { viewModel.refresh() },
        refreshThreshold = TPConfig.swipeRefreshTriggerDistanceDip.value.dp,
    )
    val haptics = LocalHapticFeedback.current

    // リストピン情報の取得
    val pinnedListIds = uiState.pinnedListIds // リストIDに紐付けられたピン有無の情報 

    // pullRefresh sits on the outer Box so the gesture works over the whole list, and the
    // indicator is a later child so it draws on top of the rows.
    Box(modifier = Modifier.pullRefresh(pullRefreshState)) {
        // 通常の表示
        LazyColumn(
            modifier = modifier.fillMaxSize(),
            state = listState,
        ) {
            // ローディング中は何も表示しない
            if (!uiState.loading) {
                // Each list gets its own item block, and its index is used both for logging and to
                // find the last row.
                if (listItems.isNotEmpty()) {
                    listItems.forEachIndexed { index, list ->
                        item {
                            // The modifier carries the row-wide tap and long-press handlers, while
                            // onClick is passed only to the pin icon, so tapping the icon toggles
                            // the pin and tapping elsewhere opens the list.
                            ComposeListItemView(
                                list = list,
                                isPinned = pinnedListIds.contains(list.id),
                                modifier = Modifier.combinedClickable(
                                    onLongClick = {
                                        haptics.performHapticFeedback(HapticFeedbackType.LongPress)
                                        println("MstListsFragmentScreen: onLongClick($index)")
                                        viewModel.onLongClick(list)
                                    },
                                    onClick = {
                                        println("MstListsFragmentScreen: onClick($index)")
                                        viewModel.onClick(list)
                                    },
                                ),
                                onClick = { list1 ->
                                    viewModel.toggleListPinned(list1)
                                },
                                isLast = (index == listItems.lastIndex),
                            )
                            // The spacer lives inside the last item so that extra empty space,
                            // sized by dummySpacerRatioForCompose, follows the final row.
                            if (index == listItems.lastIndex) {
                                // ダミースペーサー
                                TPComposeUtil.MyDummySpacer(viewModel.dummySpacerRatioForCompose)
                            }
                        }
                    }
                } else {
                    // The empty-state text appears only when loading has finished and there are no
                    // items; while loading, the column stays empty.
                    item {
                        Text(
                            text = stringResource(id = R.string.no_lists_yet),
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(16.dp),
                            textAlign = TextAlign.Start,
                            style = TextStyle(
                                color = Color(currentTheme.bodyTextColor.value),
                                fontSize = 14.sp * composeFontScale,
                                fontFamily = TPComposeFontProvider.getMyFontFamily(),
                            ),
                        )
                    }
                }
            }
        }

        // The indicator is pinned to the top centre and follows the same refreshing flag as the
        // pull state.
        PullRefreshIndicator(
            isRefreshing,
            pullRefreshState,
            Modifier.align(Alignment.TopCenter),
        )
    }


    // スクロール状態の取得
    val firstVisibleItemIndex by remember {
        // derivedStateOf passes on only changes of the index itself, so the effect below runs once
        // per item boundary and not on every scrolled pixel.
        derivedStateOf<Int> { listState.firstVisibleItemIndex }
    }
    LaunchedEffect(firstVisibleItemIndex) {
        // The view model receives the new first visible index together with the number of items
        // currently laid out on screen.
        viewModel.updateScrollPositionFromScreen(
            firstVisibleItemIndex,
            listState.layoutInfo.visibleItemsInfo.size
        )
    }

    // Keyed on the view model, this collector runs as long as the screen is composed and restarts
    // only if a different view model instance is passed in.
    LaunchedEffect(viewModel) {
        viewModel.scrollPositionToScreen.collect { position ->
            println("LaunchedEffect, scrollPosition: $position")
            // Negative positions are ignored, so an emission of -1 leaves the scroll unchanged,
            // while 3 jumps straight to the fourth item without animation.
            if (position >= 0) {
                listState.scrollToItem(position)
            }
        }
    }

}

// region_preview

@Composable
fun MstListsFragmentScreenPreview_loading() {
    // Each preview calls the shared preview setup before building a view model whose state is
    // replaced by a fixed UiState.
    TPComposeUtil.prepareCommonPreviewConfig()
    // With loading set to true, the column renders no rows and no empty-state text.
    val viewModel = MstListsFragmentViewModel().apply {
        setPreviewData(
            MstListsFragmentViewModel.UiState(
                loading = true,
            )
        )
    }
    MstListsFragmentScreen(viewModel = viewModel)
}

@Composable
fun MstListsFragmentScreenPreview_noItems() {
    TPComposeUtil.prepareCommonPreviewConfig()
    // With loading false, the items and pinned ids come from the UiState defaults.
    val viewModel = MstListsFragmentViewModel().apply {
        setPreviewData(
            MstListsFragmentViewModel.UiState(
                loading = false,
            )
        )
    }
    MstListsFragmentScreen(viewModel = viewModel)
}

@Composable
fun MstListsFragmentScreenPreview_Items() {
    TPComposeUtil.prepareCommonPreviewConfig()
    val viewModel = MstListsFragmentViewModel().apply {
        // There are two rows, and only id 1 is in pinnedListIds, so the first row shows the pinned
        // icon and the second shows the unpinned one.
        setPreviewData(
            MstListsFragmentViewModel.UiState(
                loading = false,
                items = listOf(
                    MstList(1,"リスト名A",null, false),
                    MstList(2,"リスト名B",null, false),
                ),
                pinnedListIds = setOf(1L),
            )
        )
    }
    MstListsFragmentScreen(viewModel = viewModel)
}

// endregion

@Composable
fun ComposeListItemView(
    list: MstList,
    isPinned: Boolean,
    modifier: Modifier = Modifier,
    onClick: ((list: MstList) -> Unit)? = null,
    isLast: Boolean
) {
    // The font scale and theme are read here as well, so a row previewed or used on its own
    // matches the screen's styling.
    val composeFontScale = FontSize.getComposeFontScale()
    val currentTheme = Theme.currentTheme

        // The background comes from the theme colour, gradient level and custom background, and
        // IntrinsicSize.Min sizes the row to its tallest child.
        Row(
            modifier = TPComposeUtil.backgroundByColorAndGradient(
                modifier.fillMaxWidth(),
                currentTheme.bgColor,
                currentTheme.bgGradDiffLevel,
                currentTheme.customBg,
            )
                .height(IntrinsicSize.Min)
            ,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    // weight(1f) gives the text column all the width the 48dp icon and 16dp spacer
                    // leave free, which keeps the icon at the right edge for long titles.
                    Column(
                        modifier = Modifier
                            .padding(8.dp)
                            .weight(1f),
                    ) {
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Text(
                                text = list.title,
                                modifier = Modifier,
                                textAlign = TextAlign.Start,
                                style = TextStyle(
                                    color = Color(currentTheme.bodyTextColor.value),
                                    fontSize = 14.sp * composeFontScale,
                                    fontFamily = TPComposeFontProvider.getMyFontFamily(),
                                ),
                            )
                        }
                        val context = LocalContext.current
                        val repliesPolicyLabel = context.getString(R.string.mst_list_show_replies)
                        // The when is exhaustive over the three policies that fromString returns
                        // for the stored string, and the line reads as the label, a colon, then
                        // the policy name.
                        val repliesPolicyName = when(MstListRepliesPolicy.fromString(list.repliesPolicyValue)) {
                            MstListRepliesPolicy.Followed -> context.getString(R.string.mst_list_replies_policy_followed)
                            MstListRepliesPolicy.List -> context.getString(R.string.mst_list_replies_policy_list)
                            MstListRepliesPolicy.None -> context.getString(R.string.mst_list_replies_policy_none)
                        }
                        Text(
                            text = "$repliesPolicyLabel: $repliesPolicyName",
                            modifier = Modifier,
                            textAlign = TextAlign.Start,
                            style = TextStyle(
                                color = Color(currentTheme.dateTextColor.value),
                                fontSize = 10.sp * composeFontScale,
                                fontFamily = TPComposeFontProvider.getMyFontFamily(),
                            ),
                        )

                    }
                    // The drawable depends on both the pinned state and whether the theme is
                    // light, which gives four possible icons.
                    val pinnedDrawable = painterResource(
                        SharedResourceUtil.getPinnedDrawableResource(isPinned, currentTheme.isLightTheme)
                    )
                    val pinnedDescription = if (isPinned) "pinned" else "not pinned"
                    // Because size comes before clickable and padding after it, the whole 48dp
                    // square is tappable while the icon itself draws in the inner 24dp.
                    Image(
                        painter = pinnedDrawable,
                        contentDescription = pinnedDescription,
                        modifier = Modifier
                            .size(48.dp)
                            .clickable {
                                println("pinned: $isPinned")
                                // When no onClick is supplied, tapping the icon only logs.
                                onClick?.invoke(list)
                            }
                            .padding(12.dp)
                    )
                    Spacer(
                        modifier = Modifier.width(16.dp)
                    )
                }
                // The last row has no divider; the dummy spacer added by the screen follows it
                // instead.
                if (!isLast) {
                    Divider(
                        color = Color(currentTheme.listDividerColor.value),
                    )
                }
            }
        }
}
