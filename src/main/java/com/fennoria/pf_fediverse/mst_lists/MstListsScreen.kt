/*
 * Shows the account's lists in a pull-to-refresh column driven by MstListsViewModel's uiState:
 * each row has the list title, its replies policy and a pin toggle, and an empty message appears
 * once loading ends with no items. Clicks, long clicks and pin taps are passed to the view model's
 * listener, and a FabClicked event from CmpEventBus opens the list edit dialog through
 * listEditPresenter. The presenters' dialog handlers and the scroll collectors share the same view
 * model and the one LazyListState. Three preview functions feed fixed UiState values through
 * setPreviewData before drawing the screen.
 */
package com.fennoria.pf_fediverse.mst_lists

import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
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
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.fennoria.core.event.CmpEvent
import com.fennoria.core.event.CmpEventBus
import com.fennoria.core_compose.TPComposeCollectListEvent
import com.fennoria.core_compose.TPComposeFontProvider
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.pullrefresh.PullRefreshBox
import com.fennoria.core_compose.toColor
import com.fennoria.domain.FontSize
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import torvanix.api.entity.MstList
import torvanix.api.entity.MstListRepliesPolicy
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject
import resources.Res
import resources.listsEmptyMessage
import resources.repliesPolicy
import resources.repliesPolicyFollowed
import resources.repliesPolicyList
import resources.repliesPolicyNone

@Composable
fun MstListsScreen(
    modifier: Modifier = Modifier,
    viewModel: MstListsViewModel,
) {
    // Reading this state subscribes the screen to redrawCount, so every new value recomposes it;
    // the value is 0 until the flow emits.
    val redrawCount by viewModel.redrawCount.collectAsState(0)
    println("MstListsScreen: $redrawCount")
    LaunchedEffect(redrawCount) {
        // do nothing
    }

    // One snapshot gives both the items and the pinned ids, so rows and pin icons always come from
    // the same state.
    val uiState by viewModel.uiState.collectAsState()
    val listIds = uiState.pinnedListIds
    val lists = uiState.items

    val fontSize = FontSize.composeFontScale
    val theme = Theme.currentTheme
    val isRefreshing by viewModel.isRefreshing.collectAsState()
    // Remembered across recompositions and shared with the position observer and the three
    // collectors at the end.
    val listState = rememberLazyListState()
    val cmpEventBus = koinInject<CmpEventBus>()
    // Keyed on Unit, so the collection starts once when the screen enters composition and is
    // cancelled when it leaves; collect suspends here for that whole time.
    LaunchedEffect(key1 = Unit) {
        // FABイベント対応
        cmpEventBus.observeEvents().collect { value ->
            when (value) {
                is CmpEvent.FabClicked -> {
                    // リスト作成/リスト編集ダイアログを表示
                    viewModel.listEditPresenter.showListEditDialog(
                        null,
                        viewModel,
                        viewModel.pagerFragmentViewModel.tabAccountIdWIN
                    )
                }

                else -> {
                    // do nothing
                }
            }
        }
    }

    // The indicator follows isRefreshing, and a pull calls viewModel.refresh.
    PullRefreshBox(
        refreshing = isRefreshing,
        onRefresh = viewModel::refresh,
    ) {
        LazyColumn(
            modifier = modifier.fillMaxSize(),
            state = listState,
        ) {
            // While loading, neither rows nor the empty message are drawn, so the empty text
            // cannot show before the first result arrives.
            if (!uiState.loading) {
                if (lists.isNotEmpty()) {
                    // Each list becomes its own item with no key, so items are identified by
                    // position; index is used only for logging, the last-row checks and the
                    // spacer.
                    lists.forEachIndexed { index, list ->
                        item {
                            // Membership in the pinned id set; with the preview set {1L}, list 1
                            // shows the pinned icon and list 2 the unpinned one.
                            val isPinned = listIds.contains(list.id)
                            ComposeListItemView(
                                list = list,
                                isPinned = isPinned,
                                modifier = Modifier.combinedClickable(
                                    onLongClick = {
                                        println("MstListsScreen: onLongClick($index)")
                                        viewModel.listener.onLongClick(list)
                                    },
                                    onClick = {
                                        println("MstListsScreen: onClick($index)")
                                        viewModel.listener.onClick(list)
                                    },
                                ),
                                onPinnedClick = {
                                    viewModel.listener.toggleListPinned(it)
                                },
                                isLast = (index == lists.lastIndex)
                            )
                            // The spacer sits inside the last row's item, so it scrolls with that
                            // row; its size comes from dummySpacerRatioForCompose.
                            if (index == lists.size - 1) {
                                TPComposeUtil2.MyDummySpacer(viewModel.dummySpacerRatioForCompose)
                            }
                        }
                    }
                } else { // items.isEmpty()
                    // Reached only when loading is false and items is empty.
                    item {
                        // simple text
                        Text(
                            text = stringResource(Res.string.listsEmptyMessage),
                            modifier = Modifier.fillMaxWidth().padding(16.dp),
                            textAlign = TextAlign.Start,
                            style = TextStyle(
                                color = Color(theme.bodyTextColor.value),
                                fontSize = 14.sp * fontSize,
                                fontFamily = TPComposeFontProvider.myFontFamily
                            )
                        )
                    }
                }
            } else { // loading
                // do nothing
            }
        }
    }

    // リスト長押しメニュー
    viewModel.listLongClickMenuPresenter.HandleListLongClickMenuDialog()
    // These handlers are called on every composition, after the list and whatever the loading or
    // empty state is.
    viewModel.listLongClickMenuPresenter.HandleDeleteConfirmDialog()

    viewModel.listEditPresenter.HandleListEditDialog()
    viewModel.toggleListPinnedPresenter.HandleToggleListPinnedConfirmDialog()

    // TPのリスト状態変更イベント
    TPComposeCollectListEvent.ObserveLazyColumnPositionToViewModel(
        viewModel::updateScrollPositionFromScreen,
        listState
    )

    // The first call reports the column's position to the view model, and these three apply the
    // view model's scroll-to, shift-up and shift-down events back to the same listState.
    TPComposeCollectListEvent.CollectScrollPositionToScreen(viewModel.scrollPositionToScreen, listState)
    TPComposeCollectListEvent.CollectShiftUpLittleEvent(viewModel.shiftUpLittleEvent, listState)
    TPComposeCollectListEvent.CollectShiftDownLittleEvent(viewModel.shiftDownLittleEvent, listState)
}

/**
 * Draws one list row: title and replies policy on the left, a pin toggle on the right, and a
 * divider below unless the row is the last one.
 */
@Composable
private fun ComposeListItemView(
    list: MstList,
    isPinned: Boolean,
    modifier: Modifier = Modifier,
    onPinnedClick: ((MstList) -> Unit)? = null,
    isLast: Boolean,
) {
    val fontSize = FontSize.composeFontScale
    val theme = Theme.currentTheme
    // IntrinsicSize.Min makes the row exactly as tall as its tallest child instead of filling the
    // available height.
    Row(
        modifier = TPComposeUtil2.backgroundByColorAndGradient(modifier.fillMaxWidth(), theme)
            .height(IntrinsicSize.Min),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column {
            Row(
                modifier = Modifier.fillMaxWidth().padding(start = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f) gives the text column all width left over, which pushes the 48dp icon
                // and the 16dp spacer to the end.
                Column(
                    modifier = Modifier.padding(8.dp).weight(1f)
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            text = list.title,
                            textAlign = TextAlign.Start,
                            style = TextStyle(
                                color = Color(theme.bodyTextColor.value),
                                fontSize = 14.sp * fontSize,
                                fontFamily = TPComposeFontProvider.myFontFamily
                            )
                        )
                    }
                    // The raw repliesPolicyValue string is mapped to one of the three
                    // MstListRepliesPolicy values, and each value picks its own label.
                    val str = when (MstListRepliesPolicy.fromString(list.repliesPolicyValue)) {
                        MstListRepliesPolicy.Followed -> stringResource(Res.string.repliesPolicyFollowed)
                        MstListRepliesPolicy.List -> stringResource(Res.string.repliesPolicyList)
                        MstListRepliesPolicy.None -> stringResource(Res.string.repliesPolicyNone)
                    }
                    // Builds the line as "<repliesPolicy label>: <policy label>".
                    val str2 = stringResource(Res.string.repliesPolicy) + ": " + str
                    Text(
                        text = str2,
                        textAlign = TextAlign.Start,
                        style = TextStyle(
                            color = Color(theme.dateTextColor.value),
                            fontSize = 10.sp * fontSize,
                            fontFamily = TPComposeFontProvider.myFontFamily
                        )
                    )
                }
                // The clickable comes before padding(12.dp), so the whole 48dp box takes taps
                // while the icon is drawn in the inner 24dp (48 - 2 × 12).
                TPComposeUtil2.IconByTPIcon2(
                    if (isPinned) TPIcons2.Pinned else TPIcons2.Unpinned,
                    contentDescription = if (isPinned) "pinned" else "not pinned",
                    modifier = Modifier
                        .size(48.dp)
                        .clickable {
                            println("pinned: $isPinned")
                            // onPinnedClick defaults to null, and then a tap only logs;
                            // MstListsScreen passes listener.toggleListPinned.
                            onPinnedClick?.invoke(list)
                        }
                        .padding(12.dp),
                    tint = theme.systemTextColorMild.toColor
                )
                Spacer(modifier = Modifier.width(16.dp))
            }
            // isLast is true only for index == lists.lastIndex, so there is no divider under the
            // final row.
            if (!isLast) {
                HorizontalDivider(color = Color(theme.listDividerColor.value))
            }
        }
    }
}

//region PREVIEW
@Composable
private fun MstListsScreenPreview_Items() {
    // Runs before the view model is created and before any composable reads FontSize or Theme.
    TPComposeUtil2.prepareCommonPreviewConfig()

    // Obtains the view model through the lifecycle viewModel() helper instead of the screen's
    // usual injection path.
    val viewModel = viewModel<MstListsViewModel>()
    val listItems = listOf(
        MstList(1L, "リスト名A", null, false),
        MstList(2L, "リスト名B", null, false),
    )
    // Only list 1 is pinned, so the preview shows both icon states.
    val listIds = setOf(1L)
    // loading is false, so the two rows are drawn instead of the empty branch.
    viewModel.setPreviewData(
        MstListsViewModel.UiState(false, listItems, listIds)
    )

    MstListsScreen(viewModel = viewModel)
}

@Composable
private fun MstListsScreenPreview_noItems() {
    TPComposeUtil2.prepareCommonPreviewConfig()

    val viewModel = viewModel<MstListsViewModel>()
    // Only loading is given; the items and pinned ids come from UiState's defaults.
    viewModel.setPreviewData(
        MstListsViewModel.UiState(false)
    )

    MstListsScreen(viewModel = viewModel)
}

@Composable
private fun MstListsScreenPreview_loading() {
    TPComposeUtil2.prepareCommonPreviewConfig()

    val viewModel = viewModel<MstListsViewModel>()
    // With loading true, the column draws no rows and no message, so only the refresh box, the
    // dialog handlers and the collectors are composed.
    viewModel.setPreviewData(
        MstListsViewModel.UiState(true)
    )

    MstListsScreen(viewModel = viewModel)
}
//endregion
