/*
 * Shows a pull-to-refresh list of misskey4j antennas from a view model, with one row per antenna
 * and a pin icon on each row, and three previews that feed the view model fixed state. The screen
 * collects uiState, isRefreshing and redrawCount from the model. Row taps and long presses go to
 * model.listener, and a tap on the pin icon goes to listener.toggleAntennaPinned. One remembered
 * list state is shared by four scroll collectors that sync the position with the model, and two
 * presenters draw their dialogs after the list.
 */
package com.fennoria.pf_fediverse.mky_antennas

import androidx.compose.foundation.ExperimentalFoundationApi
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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.fennoria.core_compose.TPComposeCollectListEvent
import com.fennoria.core_compose.TPComposeFontProvider
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.pullrefresh.PullRefreshBox
import com.fennoria.core_compose.toColor
import com.fennoria.domain.FontSize
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import com.fennoria.pf_fediverse.generated.resources.Res
import com.fennoria.pf_fediverse.generated.resources.mkyAntennasEmpty
import misskey4j.entity.Antenna
import org.jetbrains.compose.resources.stringResource

@Composable
@Preview(showBackground = true)
private fun MkyAntennasScreenPreview_Items() {
    TPComposeUtil2.prepareCommonPreviewConfig()
    // viewModel() supplies the instance here, and the preview state is pushed into it before the
    // screen is composed.
    val vm: MkyAntennasViewModel = viewModel()
    val items = listOf(
        Antenna().apply {
            id = "1"
            createdAt = "2023-07-08T10:22:34.836Z"
            name = "アンテナ名A"
            // The row view shows only name and pinned state, so keywords, src and the other fields
            // have no effect on what the preview draws.
            keywords = listOf(listOf("キーワード1"), listOf("キーワード2"))
            excludeKeywords = listOf()
            src = "all"
            userListId = null
        },
        Antenna().apply {
            id = "2"
            createdAt = "2023-07-08T10:22:34.836Z"
            name = "アンテナ名B"
            keywords = listOf(listOf("キーワード1"), listOf("キーワード2"))
            excludeKeywords = listOf()
            src = "all"
            userListId = null
        },
    )
    // Only the antenna with id "1" is in the pinned set, so the first row shows the pinned icon
    // and the second shows the unpinned one.
    val selectedIds = setOf("1")

    vm.setPreviewData(MkyAntennasViewModel.UiState(false, items, selectedIds))
    MkyAntennasScreen(model = vm)
}

@Composable
@Preview(showBackground = true)
private fun MkyAntennasScreenPreview_loading() {
    TPComposeUtil2.prepareCommonPreviewConfig()
    val vm: MkyAntennasViewModel = viewModel()
    // With loading true the LazyColumn emits no items at all, so this preview is blank rather than
    // showing the empty message.
    vm.setPreviewData(MkyAntennasViewModel.UiState(true))
    MkyAntennasScreen(model = vm)
}

@Composable
@Preview(showBackground = true)
private fun MkyAntennasScreenPreview_noItems() {
    TPComposeUtil2.prepareCommonPreviewConfig()
    val vm: MkyAntennasViewModel = viewModel()
    // Loading is false and no items are passed, so this preview reaches the branch that shows the
    // empty-list text.
    vm.setPreviewData(MkyAntennasViewModel.UiState(false))
    MkyAntennasScreen(model = vm)
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun MkyAntennasScreen(
    modifier: Modifier = Modifier,
    model: MkyAntennasViewModel,
) {
    // The value is read only to print it, but reading it makes the screen recompose each time the
    // model emits a new count.
    val redrawCountAsState by model.redrawCount.collectAsState(0)
    println("MkyAntennasScreen: $redrawCountAsState")
    // 再描画カウントの変化をキーにしているが、処理は何もしない
    LaunchedEffect(redrawCountAsState) {
    }

    // This one state object is used by the LazyColumn and by all four scroll collectors below, so
    // they all act on the same scroll position.
    val listState = rememberLazyListState()
    val uiState by model.uiState.collectAsState()
    val antennas = uiState.items
    // Despite its name, this is the font scale multiplier, so text sizes follow it (for example
    // 14.sp times 1.5 gives 21.sp).
    val padding = FontSize.composeFontScale
    val theme = Theme.currentTheme
    val isRefreshing by model.isRefreshing.collectAsState()
    val selectedIds = uiState.pinnedAntennaIds

    PullRefreshBox(
        refreshing = isRefreshing,
        onRefresh = { model.refresh() }
    ) {
        LazyColumn(
            modifier = modifier.fillMaxSize(),
            state = listState,
        ) {
            // While loading, neither the rows nor the empty message are emitted. Only the refresh
            // wrapper remains.
            if (!uiState.loading) {
                if (antennas.isNotEmpty()) {
                    // Each antenna gets its own item without a key, and the index i is captured
                    // for logging and for detecting the last row.
                    antennas.forEachIndexed { i, antenna ->
                        item {
                            val pinned = selectedIds.contains(antenna.id)
                            // A row has two input paths. A click or long press anywhere on the row
                            // goes to listener.onClick or onLongClick. The lambda passed as
                            // onLongClick is invoked only by a tap on the pin icon, and it toggles
                            // pinning.
                            ComposeAntennaItemView(
                                antenna = antenna,
                                pinned = pinned,
                                modifier = Modifier.combinedClickable(
                                    onLongClick = {
                                        println("MkyAntennasScreen: onLongClick($i)")
                                        model.listener.onLongClick(antenna)
                                    },
                                    onClick = {
                                        println("MkyAntennasScreen: onClick($i)")
                                        model.listener.onClick(antenna)
                                    },
                                ),
                                onLongClick = { antenna ->
                                    model.listener.toggleAntennaPinned(antenna)
                                },
                                isLast = i == antennas.lastIndex,
                            )
                            // This uses the same condition as isLast, so the spacer sits inside
                            // the last row's item and adds trailing space sized by the model's
                            // ratio.
                            if (i == antennas.size - 1) {
                                TPComposeUtil2.MyDummySpacer(model.dummySpacerRatioForCompose)
                            }
                        }
                    }
                } else {
                    // This is reached only when loading has finished and the list is empty.
                    item {
                        val text = stringResource(Res.string.mkyAntennasEmpty)
                        Text(
                            text,
                            modifier = Modifier.fillMaxWidth().padding(16.dp),
                            textAlign = TextAlign.Start,
                            style = TextStyle(
                                color = theme.bodyTextColor.toColor,
                                fontSize = 14.sp * padding,
                                fontFamily = TPComposeFontProvider.myFontFamily,
                            ),
                        )
                    }
                }
            }
        }
    }

    //------------------------------------------------------------------------------
    // スクロール位置移動リスナー
    //------------------------------------------------------------------------------
    // スクロール位置を更新する
    TPComposeCollectListEvent.ObserveLazyColumnPositionToViewModel(model::updateScrollPositionFromScreen, listState)
    // スクロール位置を移動する
    TPComposeCollectListEvent.CollectScrollPositionToScreen(model.scrollPositionToScreen, listState)
    // 少しスクロールを上に移動する
    TPComposeCollectListEvent.CollectShiftUpLittleEvent(model.shiftUpLittleEvent, listState)
    // 少しスクロールを下に移動する
    TPComposeCollectListEvent.CollectShiftDownLittleEvent(model.shiftDownLittleEvent, listState)

    //------------------------------------------------------------------------------
    // アンテナ長押しダイアログ
    //------------------------------------------------------------------------------
    val antennaLongClickMenuPresenter = model.antennaLongClickMenuPresenter
    // Both handlers are composed on every recomposition after the list. Each presenter decides
    // whether its dialog is actually drawn.
    antennaLongClickMenuPresenter.HandleAntennaLongClickMenuDialog()

    val toggleAntennaPinnedPresenter = model.toggleAntennaPinnedPresenter
    toggleAntennaPinnedPresenter.HandleToggleAntennaPinnedConfirmDialog()
}

/**
 * Draws one antenna row: the name in a weighted column, then a 48dp pin icon and a 16dp spacer on
 * the right, with a divider below unless the row is the last one. The caller's modifier, carrying
 * the row click handlers, gets the theme background and an intrinsic minimum height.
 */
@Composable
fun ComposeAntennaItemView(
    antenna: Antenna,
    pinned: Boolean,
    modifier: Modifier = Modifier,
    onLongClick: ((Antenna) -> Unit)? = null,
    isLast: Boolean,
) {
    val padding = FontSize.composeFontScale
    val theme = Theme.currentTheme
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
                // weight(1f) gives the name column all remaining width, which keeps the icon and
                // spacer pinned to the right edge.
                Column(modifier = Modifier.padding(8.dp).weight(1f)) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            antenna.name,
                            modifier = Modifier,
                            textAlign = TextAlign.Start,
                            style = TextStyle(
                                color = theme.bodyTextColor.toColor,
                                fontSize = 14.sp * padding,
                                fontFamily = TPComposeFontProvider.myFontFamily,
                            ),
                        )
                    }
                }

                // The label and the icon are chosen from the same pinned flag, so they always
                // agree.
                val text = if (pinned) "pinned" else "not pinned"
                val color = theme.systemTextColorMild.toColor
                TPComposeUtil2.IconByTPIcon2(
                    if (pinned) TPIcons2.Pinned else TPIcons2.Unpinned,
                    text,
                    Modifier
                        .size(48.dp)
                        .clickable {
                            println("pinned: $pinned")
                            // When no callback is given, the tap is still taken by the icon but
                            // does nothing.
                            onLongClick?.invoke(antenna)
                        }
                        .padding(12.dp),
                    color,
                )
                Spacer(Modifier.width(16.dp))
            }
            // The screen passes isLast for index lastIndex, so the list ends without a trailing
            // divider.
            if (!isLast) {
                HorizontalDivider(color = Color(theme.listDividerColor.value))
            }
        }
    }
}
