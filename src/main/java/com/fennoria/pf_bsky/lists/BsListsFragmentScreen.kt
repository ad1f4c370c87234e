/*
 * Renders a pull-to-refresh list of Bluesky graph lists that BsListsFragmentViewModel supplies,
 * with each row showing an icon, the name, the description and a pin toggle. The screen collects
 * the view model's items, refresh flag, pinned URIs and redraw counter as Compose state, so any
 * new emission recomposes the list. A tap on a row opens its detail, a long tap gives haptic
 * feedback and opens the context menu, and the pin image toggles pinning through a callback.
 * Scroll position flows both ways: the first visible index goes to the view model, and indices the
 * view model emits are scrolled to.
 */
package com.fennoria.pf_bsky.lists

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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core_compose.TPComposeFontProvider
import com.fennoria.core_compose.TPComposeUtil
import com.fennoria.core_compose.toColor
import com.fennoria.domain.FontSize
import com.fennoria.domain.TPIcons
import com.fennoria.domain.Theme
import com.fennoria.public_resource.R
import com.fennoria.shared_core.TPConfig
import com.fennoria.shared_core.util.SharedResourceUtil
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileView
import work.socialhub.kbsky.model.app.bsky.graph.GraphDefsListView

@OptIn(ExperimentalMaterialApi::class, ExperimentalFoundationApi::class)
@Composable
fun BsListsFragmentScreen(modifier: Modifier = Modifier, viewModel: BsListsFragmentViewModel) {
    // Reading redrawCount here, starting from 0, ties recomposition of the whole screen to each
    // new count the view model emits.
    val redrawCount by viewModel.redrawCount.collectAsState(0)
    println("BsListsFragmentScreen: $redrawCount")
    LaunchedEffect(redrawCount) {
    }

    val listState = rememberLazyListState()

    val items by viewModel.items.collectAsState()
    val fontScale = FontSize.getComposeFontScale()
    val theme = Theme.currentTheme

    val isRefreshing by viewModel.isRefreshing.collectAsState()
    // The configured trigger distance is truncated to whole dp by the Int conversion, so 80.7
    // becomes an 80.dp threshold.
    val refreshState = rememberPullRefreshState(
        isRefreshing,
        onRefresh = { viewModel.refresh() },
        refreshThreshold = TPConfig.getSwipeRefreshTriggerDistanceDip().value.toInt().dp,
    )

    val haptics = LocalHapticFeedback.current
    // The row's pinned flag is a membership test against this set, so pin icons update whenever
    // the view model emits a new set.
    val pinnedListUris by viewModel.pinnedListUris.collectAsState()
    Box(
        Modifier.pullRefresh(refreshState)
    ) {
        LazyColumn(
            modifier = modifier.fillMaxSize(),
            state = listState,
        ) {
            // There are three cases. Null items add no rows at all, an empty list adds the single
            // "no lists yet" message, and a non-empty list adds one lazy item per list.
            if (items != null) {
                if (!items.isNullOrEmpty()) {
                    items?.forEachIndexed { index, list ->
                        item {
                            // These local functions capture this row's index and list, so each
                            // row's handlers act on its own list.
                            fun onLongTap() {
                                haptics.performHapticFeedback(HapticFeedbackType.LongPress)
                                println("BsListsFragmentScreen: onLongClick($index)")
                                viewModel.showContextMenu(list)
                            }

                            fun onTap() {
                                println("BsListsFragmentScreen: onClick($index)")
                                viewModel.showDetail(list)
                            }
                            // Pinning is matched by list URI. A list whose uri is in
                            // pinnedListUris gets the pinned drawable.
                            val pinned = (pinnedListUris.contains(list.uri))
                            // The row's combinedClickable handles tap and long tap, while the pin
                            // image inside it has its own clickable that calls this onClick to
                            // toggle pinning.
                            ComposeListItemView(
                                list = list,
                                pinned = pinned,
                                modifier = Modifier.combinedClickable(
                                    onClick = { onTap() },
                                    onLongClick = { onLongTap() },
                                ),
                                onClick = { list1 ->
                                    viewModel.toggleListPinned(list1)
                                },
                            )
                            // The first argument is true only for the final row, so with 3 lists
                            // only index 2 passes true.
                            TPComposeUtil.DividerAndSpacer(
                                index == items?.lastIndex,
                                theme,
                                viewModel.dummySpacerRatioForCompose
                            )
                        }

                    }
                } else {
                    item {
                        Text(
                            text = stringResource(id = R.string.no_lists_yet),
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(all = 16.dp),
                            style = TextStyle(
                                fontSize = 14.sp * fontScale,
                                fontFamily = TPComposeFontProvider.myFontFamily,
                                color = theme.bodyTextColor.toColor,
                            ),
                            textAlign = TextAlign.Start,
                        )
                    }
                }
            }
        }

        // The indicator is declared after the LazyColumn in the same Box, so it draws over the
        // list at the top center.
        PullRefreshIndicator(
            isRefreshing,
            refreshState,
            Modifier.align(Alignment.TopCenter)
        )
    }

    // スクロール位置の更新
    val firstVisibleItemIndex by remember { derivedStateOf { listState.firstVisibleItemIndex } }
    // Because of derivedStateOf, this effect restarts only when the first visible index actually
    // changes, not on every scroll frame. The visible-item count is read at that moment.
    LaunchedEffect(firstVisibleItemIndex) {
        viewModel.updateScrollPositionFromScreen(firstVisibleItemIndex, listState.layoutInfo.visibleItemsInfo.size)
    }

    // スクロール位置の通知への対応
    LaunchedEffect(viewModel) {
        // Keyed on the view model, this collector runs as long as the screen does and restarts
        // only if a different view model is passed. Negative positions are ignored, and 0 jumps to
        // the top without animation.
        viewModel.scrollPositionToScreen.collect { scrollPosition ->
            println("LaunchedEffect, scrollPosition: $scrollPosition")
            if (scrollPosition >= 0) {
                listState.scrollToItem(scrollPosition)
            }
        }
    }
}

@Composable
@Preview
fun BsListsFragmentScreenPreview_noItems() {
    TPComposeUtil.prepareCommonPreviewConfig()
    val model = BsListsFragmentViewModel()
    // An empty list drives the "no lists yet" branch instead of any rows.
    model.setPreviewItems(emptyList())
    BsListsFragmentScreen(viewModel = model)
}

@Composable
@Preview
fun ComposeListItemViewPreview() {
    TPComposeUtil.prepareCommonPreviewConfig()
    // The sample list sets no purpose, so no moderation icon is prepended. It also sets no avatar,
    // so the icon comes from how resolveUserIconPainter handles a null avatar.
    val view = GraphDefsListView().apply {
        uri = "at:xxx"
        cid = "1"
        creator = ActorDefsProfileView().apply {
            did = "xxx"
            handle = "sample.example"
            displayName = "表示名"
        }
        name = "リスト名"
        description = "説明文"
    }
    // No onClick is passed, so tapping the pin here only prints.
    ComposeListItemView(view, false)
}

/**
 * Lays out one list row as an icon, a weighted text column and a pin button. onClick receives the
 * row's list when the pin image is tapped.
 */
@Composable
fun ComposeListItemView(list: GraphDefsListView, pinned: Boolean, modifier: Modifier = Modifier, onClick: ((GraphDefsListView) -> Unit)? = null) {
    val fontScale = FontSize.getComposeFontScale()
    val theme = Theme.currentTheme

    Row(
        modifier = with(TPComposeUtil) {
            // The background is applied before the padding, so the 8dp padding sits inside the
            // themed background.
            modifier.fillMaxWidth().backgroundByColorAndGradient(theme.bgColor, theme.bgGradDiffLevel, theme.customBg)
        }.padding(all = 8.dp), verticalAlignment = Alignment.CenterVertically
    ) {
        // 左端のアイコン
        run {
            val defaultIcon = TPIcons.blueskyUserList
            val iconPainter = TPComposeUtil.resolveUserIconPainter(list.avatar, defaultIcon)
            // The icon scales with the font scale, so 1.5 gives 42dp. The 4dp padding is applied
            // before clipping, so the clipped, drawn image is 8dp smaller.
            val iconSize = 28.dp * fontScale
            Image(
                iconPainter,
                contentDescription = "icon",
                modifier = Modifier
                    .size(iconSize)
                    .padding(4.dp)
                    .clip(RoundedCornerShape(10)),
            )
        }

        // タイトルと説明文
        Column(modifier = Modifier.padding(8.dp).weight(1f)) {
            // The same map is filled while the string is built and then handed to Text, so the
            // inline icon's placeholder id can be resolved when drawn.
            val inlineContent = mutableMapOf<String, InlineTextContent>()
            buildAnnotatedString {
                val builder = this

                // リスト種別
                if (list.purpose == "app.bsky.graph.defs#modlist") {
                    with(TPComposeUtil) {
                        builder.appendIconInlineContentWithPreview(
                            inlineContent,
                            LocalInspectionMode.current,
                            TPIcons.moderation,
                            "moderation list"
                        )
                    }
                }

                // リスト名
                builder.append(list.name)
            }.let {
                Text(text = it,
                    inlineContent = inlineContent,
                    style = TextStyle(
                        fontSize = 14.sp * fontScale, fontFamily = TPComposeFontProvider.myFontFamily, color = Color(theme.bodyTextColor.value)
                    ),
                    textAlign = TextAlign.Start,
                    modifier = Modifier.fillMaxWidth()
                )
            }
            // A null description renders as empty text in the smaller date-colored style.
            Text(
                text = list.description ?: "",
                modifier = Modifier,
                style = TextStyle(
                    fontSize = 10.sp * fontScale, fontFamily = TPComposeFontProvider.myFontFamily, color = Color(theme.dateTextColor.value)
                ),
                textAlign = TextAlign.Start,
            )
        }

        // The drawable depends on both the pinned state and whether the theme is light, giving
        // four possible images.
        val res = SharedResourceUtil.getPinnedDrawableResource(pinned, theme.isLightTheme)
        // The modifier order is size 48dp, then clickable, then 12dp padding. This makes the whole
        // 48dp square tappable while the image itself draws at 24dp.
        Image(
            painterResource(res),
            contentDescription = if (pinned) "pinned" else "not pinned",
            modifier = Modifier
                .size(48.dp)
                .clickable {
                    println("pinned: $pinned")
                    // With a null onClick, a tap only prints and changes nothing.
                    onClick?.invoke(list)
                }
                .padding(12.dp),
        )

        // This 16dp gap keeps the pin button off the row's right edge.
        Spacer(modifier = Modifier.width(16.dp))
    }
}
