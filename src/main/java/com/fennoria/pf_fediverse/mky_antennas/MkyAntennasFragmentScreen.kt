/*
 * Shows a pull-to-refresh list of Misskey antennas, using state that the view model exposes as
 * flows. Each row shows the antenna name and a pin toggle. Row taps, long presses and pin taps all
 * call back into the view model. Scroll position moves both ways: the screen reports its first
 * visible index each time it changes, and the view model can send target positions through
 * scrollPositionToScreen. The previews build a view model directly and fill it with sample
 * antennas.
 */
package com.fennoria.pf_fediverse.mky_antennas

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.fennoria.core_compose.TPComposeUtil
import com.fennoria.domain.FontSize
import com.fennoria.domain.Theme
import com.fennoria.shared_core.TPConfig
import com.fennoria.shared_core.util.SharedResourceUtil

import misskey4j.entity.Antenna

@OptIn(ExperimentalMaterialApi::class, ExperimentalFoundationApi::class)
@Composable
fun MkyAntennasFragmentScreen(
    modifier: Modifier = Modifier,
    viewModel: MkyAntennasFragmentViewModel,
) {
    // The initial value is 0. Reading this value during composition makes the screen recompose
    // whenever the count changes, and the println logs each such pass.
    val redrawCount by viewModel.redrawCount.collectAsState(0)
    println("MkyAntennasFragmentScreen: $redrawCount")

    // redrawCount の変化で再コンポーズさせる
    LaunchedEffect(redrawCount) {}


    val listState = rememberLazyListState()
    val items by viewModel.items.collectAsState()
    val currentTheme = Theme.currentTheme
    val isRefreshing by viewModel.isRefreshing.collectAsState()
    // The pull gesture calls viewModel.refresh() only after the drag passes the TPConfig
    // threshold, which is converted to dp. isRefreshing controls whether the indicator keeps
    // spinning.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = isRefreshing,
        onRefresh = { viewModel.refresh() },
        refreshThreshold = TPConfig.swipeRefreshTriggerDistanceDip.value.dp
    )

    val haptics = LocalHapticFeedback.current

    // Each row checks this set with contains(antenna.id). A pin change therefore updates the icon
    // without reloading the list.
    val pinnedAntennaIds by viewModel.pinnedAntennaIds.collectAsState()

    // pullRefresh goes on the outer Box with a fresh Modifier, while the caller's modifier goes to
    // the LazyColumn. The indicator is drawn over the top centre of the list.
    Box(
        modifier = Modifier
            .pullRefresh(pullRefreshState)
    ) {
        LazyColumn(
            modifier = modifier
                .fillMaxSize(),
            state = listState,
        ) {
            // Every antenna becomes a separate item with no key, so items are matched by position.
            // The index is used only in the logs and for the last-row check.
            items.forEachIndexed { index, antenna ->
                item {
                    val pinned = pinnedAntennaIds.contains(antenna.id)
                    // combinedClickable covers the whole row. A tap opens the detail view, and a
                    // long press plays haptic feedback and then opens the context menu. The pin
                    // image has its own clickable, which calls toggleAntennaPinned with the
                    // antenna.
                    ComposeListItemView(
                        antenna,
                        pinned,
                        modifier = Modifier.combinedClickable(
                            onLongClick = {
                                haptics.performHapticFeedback(HapticFeedbackType.LongPress)
                                println("MkyAntennasFragmentScreen: onLongClick($index)")
                                viewModel.showAntennaContextMenu(antenna = antenna)
                            },
                            onClick = {
                                println("MkyAntennasFragmentScreen: onClick($index)")
                                viewModel.showAntennaDetail(antenna)
                            },
                        ),
                        onClick = { viewModel.toggleAntennaPinned(it) },
                    )
                    // The first argument is true only for the final row; with three items, only
                    // index 2 passes true.
                    TPComposeUtil.DividerAndSpacer(
                        index == items.lastIndex,
                        currentTheme,
                        viewModel.dummySpacerRatioForCompose,
                    )
                }
            }
        }
        PullRefreshIndicator(
            refreshing = isRefreshing,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter),
        )
    }

    // スクロール記録
    val firstVisibleItemIndex by remember {
        // derivedStateOf makes the effect below restart only when the first visible index changes,
        // not on every pixel of scroll offset.
        derivedStateOf {
            listState.firstVisibleItemIndex
        }
    }
    LaunchedEffect(firstVisibleItemIndex) {
        // The visible item count is read from layoutInfo at the moment the effect runs, so it
        // reflects the layout at that index change.
        viewModel.updateScrollPositionFromScreen(firstVisibleItemIndex, listState.layoutInfo.visibleItemsInfo.size)
    }

    // ViewModel から指定されたスクロール位置へ移動
    LaunchedEffect(viewModel) {
        // This collection lasts as long as the effect, which is keyed on the view model. A new
        // view model instance restarts it. Negative positions such as -1 are skipped and never
        // scroll the list.
        viewModel.scrollPositionToScreen.collect { scrollPosition: Int ->
            println("LaunchedEffect, scrollPosition: $scrollPosition")
            if (scrollPosition >= 0) {
                listState.scrollToItem(scrollPosition)
            }
        }
    }
}

/**
 * Lays out the antenna name in a weighted column that takes the remaining width, then a 48dp pin
 * image and a 16dp trailing spacer. When onClick is null, tapping the image only logs.
 */
@Composable
fun ComposeListItemView(
    antenna: Antenna,
    pinned: Boolean,
    modifier: Modifier = Modifier,
    onClick: ((Antenna) -> Unit)? = null,
) {
    val composeFontScale = FontSize.composeFontScale
    val currentTheme = Theme.currentTheme
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier
                .padding(8.dp)
                .weight(1f)
        ) {
            // The font size is 14sp multiplied by the user's scale, so a scale of 1.2 gives
            // 16.8sp. The text colour comes from the current theme's bodyTextColor.
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = buildAnnotatedString { append(antenna.name) },
                style = TextStyle(
                    color = Color(currentTheme.bodyTextColor.value),
                    fontSize = 14.sp * composeFontScale
                ),
                textAlign = TextAlign.Start,
                inlineContent = mutableMapOf(),
            )
        }
        // The icon is chosen from two inputs: the pinned state and whether the current theme is
        // light.
        val drawableId = SharedResourceUtil.getPinnedDrawableResource(pinned, currentTheme.isLightTheme())
        // clickable comes before padding, so the whole 48dp square responds to taps while the icon
        // is drawn in the inner 24dp (48 minus 2×12).
        Image(
            modifier = Modifier
                .size(48.dp)
                .clickable {
                    println("pinned: $pinned")
                    onClick?.invoke(antenna)
                }
                .padding(12.dp),
            painter = painterResource(id = drawableId),
            contentDescription = if (pinned) "pinned" else "not pinned",
        )
        Spacer(modifier = Modifier.width(16.dp))
    }
}

@Preview
@Composable
fun ComposeListItemViewPreview() {
    TPComposeUtil.prepareCommonPreviewConfig()

    // Builds a sample antenna with fixed fields so the row can be previewed without a server.
    val item = Antenna().apply {
        this.id = "1"
        this.createdAt = "2023-07-08T10:22:34.836Z"
        this.name = "アンテナ名"
        this.keywords = listOf(listOf("キーワード1"), listOf("キーワード2"))
        this.excludeKeywords = listOf()
        this.src = "all"
        this.userListId = null
    }

    ComposeListItemView(
        antenna = item,
        pinned = false
    )
}

@Preview
@Composable
fun MkyAntennasFragmentScreenPreview() {
    TPComposeUtil.prepareCommonPreviewConfig()
    // setItems fills the list before the first composition, so the preview shows both rows right
    // away.
    val viewModel = MkyAntennasFragmentViewModel()
    viewModel.setItems(listOf(
        Antenna().apply {
            this.id = "1"
            this.createdAt = "2023-07-08T10:22:34.836Z"
            this.name = "アンテナ名A"
            this.keywords = listOf(listOf("キーワード1"), listOf("キーワード2"))
            this.excludeKeywords = listOf()
            this.src = "all"
            this.userListId = null
        },
        Antenna().apply {
            this.id = "1"
            this.createdAt = "2023-07-08T10:22:34.836Z"
            this.name = "アンテナ名B"
            this.keywords = listOf(listOf("キーワード1"), listOf("キーワード2"))
            this.excludeKeywords = listOf()
            this.src = "all"
            this.userListId = null
        }
    ))

    MkyAntennasFragmentScreen(viewModel = viewModel)
}
