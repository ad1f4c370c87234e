/*
 * Renders a pull-to-refresh list of misskey4j clips from the state in MkyClipsViewModel, with
 * three previews at the end. MkyClipsScreen collects uiState, isRefreshing and redrawCount from
 * the model and draws one ComposeClipItemView per clip. Row taps and long presses go to
 * model.listener through the row's modifier, and taps on the pin icon go through the onClick
 * parameter. After the list, the screen links its LazyListState to the model's scroll position and
 * shift events in both directions. It then calls the dialog-handling composables of the clip edit,
 * long-click menu and pin-toggle presenters.
 */
package com.fennoria.pf_fediverse.mky_clips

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
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core_compose.TPComposeCollectListEvent
import com.fennoria.core_compose.TPComposeFontProvider
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.toColor
import com.fennoria.core_compose.pullrefresh.PullRefreshBox
import com.fennoria.core_compose.secondaryTextColor
import com.fennoria.domain.FontSize
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import misskey4j.entity.Clip
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.no_items

/**
 * Draws one clip row: the name, with a lock icon in front when the clip is not public, an optional
 * smaller description, and a 48dp pin icon. A divider follows unless isLast is true.
 */
@Composable
fun ComposeClipItemView(
    clip: Clip,
    pinned: Boolean,
    modifier: Modifier = Modifier,
    onClick: ((Clip) -> Unit)? = null,
    isLast: Boolean,
) {
    // Both text sizes are multiplied by this scale, so a scale of 1.2 gives 16.8sp for the name
    // and 12sp for the description.
    val fontScale = FontSize.composeFontScale
    val theme = Theme.currentTheme
    // IntrinsicSize.Min sizes the row to the minimum intrinsic height of its children, so the row
    // fits its content rather than filling the available height.
    Row(
        modifier = TPComposeUtil2.backgroundByColorAndGradient(modifier.fillMaxWidth(), theme)
            .height(IntrinsicSize.Min),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f) gives the text column the width left after the 48dp icon and the 16dp
                // spacer, so a long name wraps instead of pushing the icon out of the row.
                Column(
                    modifier = Modifier
                        .padding(8.dp)
                        .weight(1f),
                ) {
                    // A new map is built on each composition and filled while the annotated string
                    // is built. The same map is then passed to Text as inlineContent, so the icon
                    // placed in the string has content to resolve against.
                    val inlineContentMap = mutableMapOf<String, InlineTextContent>()
                    val text = buildAnnotatedString {
                        // Only clips with isPublic false get the lock icon; public clips show the
                        // bare name.
                        if (!clip.isPublic) {
                            with(TPComposeUtil2) {
                                appendIconInlineContent(
                                    builder = this@buildAnnotatedString,
                                    inlineContents = inlineContentMap,
                                    icon = TPIcons2.VisibilityLock.icon,
                                    alternateText = "Private",
                                )
                            }
                        }
                        append(clip.name)
                    }
                    Text(
                        text = text,
                        modifier = Modifier
                            .fillMaxWidth(),
                        textAlign = TextAlign.Start,
                        inlineContent = inlineContentMap,
                        style = TextStyle(
                            color = theme.bodyTextColor.toColor,
                            fontSize = 14.sp * fontScale,
                            fontFamily = TPComposeFontProvider.myFontFamily,
                        ),
                    )
                    // A null description is treated like an empty one, so no second line is drawn
                    // in either case.
                    val description = clip.description ?: ""
                    if (description.isNotEmpty()) {
                        Text(
                            text = description,
                            modifier = Modifier,
                            textAlign = TextAlign.Start,
                            style = TextStyle(
                                color = theme.secondaryTextColor(),
                                fontSize = 10.sp * fontScale,
                                fontFamily = TPComposeFontProvider.myFontFamily,
                            ),
                        )
                    }
                }
                // The icon only reflects the pinned argument. A tap reports this clip through
                // onClick and changes nothing locally, so the icon switches only when the caller
                // passes a new pinned value. Because clickable comes before padding(12dp), the
                // whole 48dp square takes taps while the icon is drawn in the inner 48 − 2×12 =
                // 24dp.
                Icon(
                    painter = if (pinned) {
                        painterResource(TPIcons2.Pinned.icon.drawableResource)
                    } else {
                        painterResource(TPIcons2.Unpinned.icon.drawableResource)
                    },
                    contentDescription = if (pinned) {
                        "pinned"
                    } else {
                        "not pinned"
                    },
                    modifier = Modifier
                        .size(48.dp)
                        .clickable {
                            println("pinned: $pinned")
                            onClick?.invoke(clip)
                        }
                        .padding(12.dp),
                    tint = Color(theme.systemTextColor.value),
                )
                Spacer(modifier = Modifier.width(16.dp))
            }
            // The last row has no divider beneath it.
            if (!isLast) {
                Divider(
                    color = Color(theme.listDividerColor.value),
                )
            }
        }
    }
}

/**
 * Screen entry point. It reads everything from the model and sends all user actions back to the
 * model, its listener or its presenters.
 */
@Composable
fun MkyClipsScreen(
    modifier: Modifier = Modifier,
    model: MkyClipsViewModel,
) {
    // Collected with an initial value of 0; each new value recomposes the screen and logs the
    // count.
    val redrawCount by model.redrawCount.collectAsState(0)
    val message = "MkyClipsScreen: $redrawCount"
    println(message)

    LaunchedEffect(redrawCount) {
    }

    val listState = rememberLazyListState()

    // Every branch of the list below comes from this one state object: the loading flag, the items
    // and the pinned ids.
    val uiState by model.uiState.collectAsState()
    val clips: List<Clip> = uiState.items

    val composeFontScale = FontSize.composeFontScale
    val theme = Theme.currentTheme

    val isRefreshing by model.isRefreshing.collectAsState()
    // A row counts as pinned exactly when its clip.id is in this set.
    val pinnedClipIds = uiState.pinnedClipIds

    // The spinner follows the model's isRefreshing flow, and a pull gesture calls model.refresh().
    PullRefreshBox(
        refreshing = isRefreshing,
        onRefresh = { model.refresh() }
    ) {
        LazyColumn(
            modifier = modifier.fillMaxSize(),
            state = listState,
        ) {
            // While loading is true the LazyColumn gets no items at all, neither clip rows nor the
            // no-items text.
            if (!uiState.loading) {
                if (clips.isNotEmpty()) {
                    // Adds one lazy item per clip. Each item captures its index, which decides
                    // isLast and whether the trailing spacer is added.
                    clips.forEachIndexed { index, clip ->
                        item {
                            val pinned = pinnedClipIds.contains(clip.id)
                            ComposeClipItemView(
                                clip = clip,
                                pinned = pinned,
                                modifier = Modifier.combinedClickable(
                                    onLongClick = {
                                        println("MkyClipsScreen: onLongClick($index)")
                                        model.listener.onLongClick(clip)
                                    },
                                    onClick = {
                                        println("MkyClipsScreen: onClick($index)")
                                        model.listener.onClick(clip)
                                    },
                                ),
                                onClick = { model.listener.onClickPinned(it) },
                                isLast = index == clips.lastIndex,
                            )
                            // The spacer sits inside the last clip's item, so it scrolls with the
                            // list; its size comes from the model's ratio. With two clips it
                            // follows only index 1.
                            if (index == clips.size - 1) {
                                TPComposeUtil2.MyDummySpacer(model.dummySpacerRatioForCompose)
                            }
                        }
                    }
                } else {
                    // Shown only when loading has finished and the list is empty.
                    item {
                        Text(
                            text = stringResource(Res.string.no_items),
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(16.dp),
                            textAlign = TextAlign.Start,
                            style = TextStyle(
                                color = theme.bodyTextColor.toColor,
                                fontSize = 14.sp * composeFontScale,
                                fontFamily = TPComposeFontProvider.myFontFamily,
                            ),
                        )
                    }
                }
            }
        }
    }
    // Reports the list's scroll position to the model as it changes.
    TPComposeCollectListEvent.ObserveLazyColumnPositionToViewModel(model::updateScrollPositionFromScreen, listState)
    // These three collectors apply scroll commands from the model's flows to the same listState.
    TPComposeCollectListEvent.CollectScrollPositionToScreen(model.scrollPositionToScreen, listState)
    TPComposeCollectListEvent.CollectShiftUpLittleEvent(model.shiftUpLittleEvent, listState)
    TPComposeCollectListEvent.CollectShiftDownLittleEvent(model.shiftDownLittleEvent, listState)
    // Called on every composition, outside PullRefreshBox, so they do not depend on the list's
    // loading or empty state.
    model.clipEditPresenter.HandleClipEditDialog()
    model.clipLongClickMenuPresenter.HandleClipLongClickMenuDialog()
    model.clipLongClickMenuPresenter.HandleDeleteConfirmDialog()
    model.toggleClipPinnedPresenter.HandleToggleClipPinnedConfirmDialog()
}

@Composable
@Preview
private fun MkyClipsScreenPreview_Items() {
    // Each preview builds a fresh model and sets its state with setPreviewData before rendering
    // the screen.
    TPComposeUtil2.prepareCommonPreviewConfig()
    val model = MkyClipsViewModel()

    val clip1 = Clip()
    clip1.id = "1"
    clip1.createdAt = "2023-07-08T10:22:34.836Z"
    clip1.name = "クリップ名A"
    clip1.description = null
    clip1.isPublic = false

    val clip2 = Clip()
    clip2.id = "2"
    clip2.createdAt = "2023-07-08T10:22:34.836Z"
    clip2.name = "クリップ名B"
    clip2.description = "すごく長い説明文が書いてあることも想定したいなと思っています。"
    clip2.isPublic = true

    val clips = listOf(clip1, clip2)
    // Only clip "1" is pinned. clip1 therefore shows the lock icon and the pinned icon, and clip2
    // shows its description and the unpinned icon.
    val pinnedClipIds = setOf("1")

    val uiState = MkyClipsViewModel.UiState(
        loading = false,
        items = clips,
        pinnedClipIds = pinnedClipIds,
    )
    model.setPreviewData(uiState)
    MkyClipsScreen(model = model)
}

@Composable
@Preview
private fun MkyClipsScreenPreview_loading() {
    TPComposeUtil2.prepareCommonPreviewConfig()
    // With loading set to true, the preview shows an empty pull-refresh box.
    val model = MkyClipsViewModel()
    val uiState = MkyClipsViewModel.UiState(
        loading = true,
    )
    model.setPreviewData(uiState)
    MkyClipsScreen(model = model)
}

@Composable
@Preview
private fun MkyClipsScreenPreview_noItems() {
    TPComposeUtil2.prepareCommonPreviewConfig()
    val model = MkyClipsViewModel()
    // Loading is false, while items and pinnedClipIds keep their UiState defaults.
    val uiState = MkyClipsViewModel.UiState(
        loading = false,
    )
    model.setPreviewData(uiState)
    MkyClipsScreen(model = model)
}
