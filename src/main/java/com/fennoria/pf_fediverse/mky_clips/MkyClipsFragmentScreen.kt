/*
 * Shows a pull-to-refresh list of Misskey clips held by MkyClipsFragmentViewModel, one row per
 * clip with its name, description and a pin icon. Data flows one way from the view model's
 * collected flows (items, pinnedClipIds, isRefreshing, redrawCount) into the LazyColumn. User
 * actions flow back through view model calls: a row tap opens detail, a long press vibrates and
 * opens the context menu, and a tap on the pin icon toggles pinning. Scrolling is synced both
 * ways: the screen reports its first visible index, and the view model can push positions back
 * through scrollPositionToScreen. The previews fill a fresh view model through setPreviewItems.
 */
package com.fennoria.pf_fediverse.mky_clips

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
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.Text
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
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.fennoria.core_compose.TPComposeUtil
import com.fennoria.domain.FontSize
import com.fennoria.domain.TPIcons
import com.fennoria.domain.Theme
import com.fennoria.public_resource.R
import com.fennoria.shared_core.TPConfig
import com.fennoria.shared_core.util.SharedResourceUtil

import misskey4j.entity.Clip

@Composable
fun ComposeListItemView(
    clip: Clip,
    pinned: Boolean,
    modifier: Modifier = Modifier,
    onClick: ((Clip) -> Unit)? = null,
) {
    // Read once per composition; every text size is a base size times this scale, so 14.sp at
    // scale 1.5 becomes 21.sp.
    val fontScale = FontSize.composeFontScale
    val theme = Theme.currentTheme
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the text column all width left after the 48dp pin image and the 16dp
        // spacer, so long names wrap instead of pushing the pin off the row.
        Column(
            modifier =
            Modifier
                .padding(8.dp)
                .weight(1.0f),
        ) {
            // 非公開クリップは名前の前に鍵アイコンを付ける
            val inlineContent = mutableMapOf<String, InlineTextContent>()
            // The icon helper fills inlineContent while the string is built, and the same map is
            // passed to Text below so the icon placeholder can resolve; both are rebuilt on every
            // composition.
            val nameText =
                buildAnnotatedString {
                    if (!clip.isPublic) {
                        TPComposeUtil.appendIconInlineContentWithPreview(
                            this,
                            inlineContent,
                            LocalInspectionMode.current,
                            TPIcons.protected,
                            "Private",
                        )
                    }
                    append(clip.name)
                }
            Text(
                text = nameText,
                modifier =
                Modifier
                    .fillMaxWidth(),
                textAlign = TextAlign.Start,
                inlineContent = inlineContent,
                style =
                TextStyle(
                    color = Color(theme.bodyTextColor.value),
                    fontSize = 14.sp * fontScale,
                ),
            )
            // A null description falls back to an empty string, so this Text is always composed.
            Text(
                text = clip.description ?: "",
                modifier = Modifier,
                textAlign = TextAlign.Start,
                style =
                TextStyle(
                    color = Color(theme.dateTextColor.value),
                    fontSize = 10.sp * fontScale,
                ),
            )
        }
        // The drawable is chosen from both the pinned flag and whether the theme is light.
        // clickable comes before padding, so the whole 48dp box is the touch target while the icon
        // is drawn in the inner 24dp (48 minus 2 × 12).
        Image(
            painter =
            painterResource(
                id =
                SharedResourceUtil.getPinnedDrawableResource(
                    pinned,
                    theme.isLightTheme()
                )
            ),
            contentDescription = if (pinned) "pinned" else "not pinned",
            modifier =
            Modifier
                .size(48.dp)
                .clickable {
                    println("pinned: $pinned")
                    // Only the clip is passed up; when no callback is given, a tap here only logs.
                    onClick?.invoke(clip)
                }
                .padding(12.dp),
        )
        Spacer(modifier = Modifier.width(16.dp))
    }
}

@Preview
@Composable
fun ComposeListItemViewPreview() {
    TPComposeUtil.prepareCommonPreviewConfig()

    // pinned is false below, so this preview shows the unpinned drawable.
    val clip =
        Clip().apply {
            id = "1"
            setCreatedAt("2023-07-08T10:22:34.836Z")
            name = "クリップ名"
            description = "説明文"
        }
    ComposeListItemView(clip, false)
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun MkyClipsFragmentScreen(
    modifier: Modifier = Modifier,
    viewModel: MkyClipsFragmentViewModel,
) {
    // Collecting redrawCount makes the view model able to force a recomposition by changing it; 0
    // is used until the first emission.
    val redrawCount by viewModel.redrawCount.collectAsState(initial = 0)
    println("MkyClipsFragmentScreen: $redrawCount")

    LaunchedEffect(redrawCount) {
    }

    // Remembered across recompositions and shared by the list and by both scroll-sync effects at
    // the end.
    val lazyListState = rememberLazyListState()
    // null means not loaded yet and shows nothing; an empty list shows the no-clips message.
    val clips by viewModel.items.collectAsState()
    val theme = Theme.currentTheme
    val isRefreshing by viewModel.isRefreshing.collectAsState()
    // The configured dip value is turned into dp for the pull threshold.
    val swipeRefreshTriggerDistance =
        TPConfig.swipeRefreshTriggerDistanceDip.value.dp
    val onRefresh: () -> Unit = {
        viewModel.refresh()
    }
    // Pulling past the threshold calls onRefresh; the indicator stays shown for as long as the
    // view model reports isRefreshing as true.
    val swipeRefreshState =
        rememberPullRefreshState(
            refreshing = isRefreshing,
            onRefresh = onRefresh,
            refreshThreshold = swipeRefreshTriggerDistance
        )
    val haptic = LocalHapticFeedback.current
    val pinnedIds by viewModel.pinnedClipIds.collectAsState()
    // The pull gesture sits on the Box, so it covers the whole list; the modifier parameter goes
    // to the LazyColumn, not to the Box.
    Box(
        modifier = Modifier.pullRefresh(swipeRefreshState)
    ) {
        LazyColumn(
            modifier = modifier.fillMaxSize(),
            state = lazyListState,
        ) {
            // 読み込み前(null)は何も表示しない
            if (clips != null) {
                // clips is a delegated property, so Kotlin cannot smart-cast it after the null
                // check; that is why ?. is still needed on the following lines.
                if (!clips.isNullOrEmpty()) {
                    // The index is captured so the last row can be detected and clicks can be
                    // logged.
                    clips?.forEachIndexed { index, clip ->
                        item {
                            val pinned = pinnedIds.contains(clip.id)
                            // Two click targets: the row's combinedClickable handles tap and long
                            // press, while the pin image's own clickable takes taps on the icon,
                            // so those taps do not open the detail view.
                            ComposeListItemView(
                                clip,
                                pinned,
                                modifier =
                                Modifier
                                    .combinedClickable(
                                        onLongClick = {
                                            haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                                            println("MkyClipsFragmentScreen: onLongClick($index)")
                                            viewModel.showContextMenu(clip)
                                        },
                                        onClick = {
                                            println("MkyClipsFragmentScreen: onClick($index)")
                                            viewModel.showDetail(clip)
                                        },
                                    ),
                                onClick = {
                                    viewModel.toggleClipPinned(it)
                                },
                            )
                            // The first argument is true only for the last row; the ratio comes
                            // from the view model.
                            TPComposeUtil.DividerAndSpacer(
                                clips?.lastIndex == index,
                                theme,
                                viewModel.getDummySpacerRatioForCompose()
                            )
                        }
                    }
                } else {
                    // Reached only once loading is done and the list is empty; the whole list is
                    // then a single message item.
                    item {
                        val fontScale = FontSize.composeFontScale
                        Text(
                            text = stringResource(R.string.no_clips),
                            modifier =
                            Modifier
                                .fillMaxWidth()
                                .padding(16.dp),
                            textAlign = TextAlign.Start,
                            style =
                            TextStyle(
                                color = Color(theme.bodyTextColor.value),
                                fontSize = 14.sp * fontScale,
                            ),
                        )
                    }
                }
            }
        }

        // Placed after the LazyColumn in the Box, so it is drawn on top of the list at the top
        // centre.
        PullRefreshIndicator(
            refreshing = isRefreshing,
            state = swipeRefreshState,
            modifier = Modifier.align(Alignment.TopCenter),
        )
    }

    // スクロール復元
    val firstVisibleIndex by
        remember {
            // derivedStateOf changes only when the index itself changes, not on every pixel of
            // scroll, so the effect below restarts only per item.
            derivedStateOf {
                lazyListState.firstVisibleItemIndex
            }
        }
    LaunchedEffect(firstVisibleIndex) {
        // Sends the first visible index and the count of visible items, partly visible ones
        // included; with rows 3 through 9 on screen it reports (3, 7).
        viewModel.updateScrollPositionFromScreen(firstVisibleIndex, lazyListState.layoutInfo.visibleItemsInfo.size)
    }
    // Keyed on the view model, so the collector starts once and restarts only when a different
    // view model is passed; collect suspends for as long as the screen stays composed.
    LaunchedEffect(viewModel) {
        viewModel.scrollPositionToScreen.collect { scrollPosition ->
            println("LaunchedEffect, scrollPosition: $scrollPosition")
            // Negative values are skipped, so the view model can emit one such as -1 without
            // causing a scroll.
            if (scrollPosition >= 0) {
                lazyListState.animateScrollToItem(index = scrollPosition)
            }
        }
    }
}

@Preview
@Composable
fun MkyClipsFragmentScreenPreview() {
    TPComposeUtil.prepareCommonPreviewConfig()

    // The preview builds the view model directly and sets items with setPreviewItems instead of
    // calling refresh.
    val viewModel = MkyClipsFragmentViewModel()
    viewModel.setPreviewItems(
        listOf(
            Clip().apply {
                id = "1"
                setCreatedAt("2023-07-08T10:22:34.836Z")
                name = "クリップ名A"
                description = null
            },
            Clip().apply {
                id = "1"
                setCreatedAt("2023-07-08T10:22:34.836Z")
                name = "クリップ名B"
                // A long description with a line break, to check how wrapping looks under the
                // name.
                description = "すごく長い説明文が書いてあることも想定したいなと思っています。そうはいってもなかなか長い説明文というのはダミーで書くのも難しいんですよね。\nなかなかいい文章が思いつかないものです。"
                isPublic = true
            },
        )
    )
    MkyClipsFragmentScreen(viewModel = viewModel)
}

@Preview
@Composable
fun MkyClipsFragmentScreenPreview_noItems() {
    TPComposeUtil.prepareCommonPreviewConfig()

    val viewModel = MkyClipsFragmentViewModel()
    // An empty list, not null, so this preview shows the no-clips message branch.
    viewModel.setPreviewItems(emptyList())
    MkyClipsFragmentScreen(viewModel = viewModel)
}
