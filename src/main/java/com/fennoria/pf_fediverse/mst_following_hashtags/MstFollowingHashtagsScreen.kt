/*
 * Renders a pull-to-refresh list of followed hashtags from MstFollowingHashtagsViewModel state and
 * sends user actions back to it. The screen collects the model's uiState, isRefreshing and
 * redrawCount flows. uiState.items becomes one header message row plus one ComposeHashtagItemView
 * per tag. Taps and long presses forward the tag to model.listener, while a pull calls
 * model.refresh(). One LazyListState is shared with the TPComposeCollectListEvent helpers, so the
 * list reports its scroll position to the model and follows scroll and shift events the model
 * emits.
 */
package com.fennoria.pf_fediverse.mst_following_hashtags

import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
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
import com.fennoria.domain.Theme
import torvanix.api.entity.Tag
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.misc_message_hashtag_list_hint_message
import resources.misc_message_hashtag_list_no_message

/**
 * Draws one list row: "#name" on a single line over the themed background, with a bottom divider
 * unless isLast is true. The caller's modifier, which carries the click handlers, is applied
 * first, before the width and background.
 */
@Composable
fun ComposeHashtagItemView(tag: Tag, modifier: Modifier = Modifier, isLast: Boolean) {
    val fontSize = FontSize.composeFontScale
    val theme = Theme.currentTheme
    // IntrinsicSize.Min makes the row only as tall as its content's minimum intrinsic height,
    // which is the padded text plus the divider when there is one.
    Row(
        modifier = TPComposeUtil2.backgroundByColorAndGradient(modifier.fillMaxWidth(), theme)
            .height(IntrinsicSize.Min),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The text size is 16sp times the global scale, so a scale of 1.5 gives 24sp;
                // maxLines = 1 stops long tag names from making the row taller.
                Text(
                    text = "#${tag.name}",
                    maxLines = 1,
                    style = TextStyle(
                        color = theme.bodyTextColor.toColor,
                        fontSize = (16 * fontSize).sp,
                        fontFamily = TPComposeFontProvider.myFontFamily,
                    ),
                )
            }
            // The divider goes only between rows, so the final row ends without a line.
            if (!isLast) {
                HorizontalDivider(
                    modifier = Modifier.padding(start = 8.dp),
                    thickness = 1.dp,
                    color = theme.listDividerColor.toColor
                )
            }
        }
    }
}

@Composable
fun MstFollowingHashtagsScreen(
    modifier: Modifier = Modifier,
    model: MstFollowingHashtagsViewModel
) {
    // redrawCount is collected with an initial 0, so the first composition logs 0 before the flow
    // emits.
    val redrawCount by model.redrawCount.collectAsState(0)

    // 再描画回数をログ出力
    println("MstFollowingHashtagsScreen: $redrawCount")
    LaunchedEffect(redrawCount) {}

    val listState = rememberLazyListState()
    // uiState and isRefreshing are collected without initial values, which compiles only for a
    // StateFlow, so their current values are read at once.
    val uiState by model.uiState.collectAsState()
    val hashtags = uiState.items
    val fontSize = FontSize.composeFontScale
    val theme = Theme.currentTheme
    val isRefreshing by model.isRefreshing.collectAsState()

    PullRefreshBox(
        refreshing = isRefreshing,
        onRefresh = { refreshHashtags(model) },
    ) {
        LazyColumn(
            modifier = modifier.fillMaxSize(),
            state = listState,
        ) {
            // ローディング中は何も表示しない
            if (uiState.loading) {
                // Because this return leaves the whole LazyColumn builder, the header is skipped
                // too: neither the empty-list message nor the hint appears until loading is false.
                return@LazyColumn
            }

            item {
                // With zero tags the header shows the no-hashtag message; with one or more tags it
                // shows the hint text above the rows.
                val show = if (hashtags.isEmpty()) {
                    stringResource(Res.string.misc_message_hashtag_list_no_message)
                } else {
                    stringResource(Res.string.misc_message_hashtag_list_hint_message)
                }
                Text(
                    text = show,
                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                    textAlign = TextAlign.Start,
                    style = TextStyle(
                        color = theme.bodyTextColor.toColor,
                        fontSize = (14 * fontSize).sp,
                        fontFamily = TPComposeFontProvider.myFontFamily,
                    ),
                )
            }
            // Each tag becomes its own item with no key, so items are identified by position. The
            // index is captured per item for logging and for isLast; with two tags, index 1 is
            // last, so it gets no divider and carries the spacer.
            hashtags.forEachIndexed { index, tag ->
                item {
                    ComposeHashtagItemView(
                        tag = tag,
                        modifier = Modifier.combinedClickable(
                            onLongClick = {
                                println("MstFollowingHashtagsScreen: onLongClick($index)")
                                model.listener.onLongClick(tag)
                            },
                            onClick = { onHashtagClicked(index, model, tag) },
                        ),
                        isLast = index == hashtags.size - 1,
                    )
                    // 最後のアイテムの後にスペーサーを追加
                    if (index == hashtags.size - 1) {
                        // The spacer is emitted inside the last tag's item, so it scrolls with
                        // that row and is absent when the list is empty.
                        TPComposeUtil2.MyDummySpacer(model.dummySpacerRatioForCompose)
                    }
                }
            }
        }
    }

    // Composed after the pull-refresh box on every recomposition, whether the list is loading or
    // not.
    model.followingHashtagLongClickMenuPresenter.HandleFollowingHashtagLongClickMenuDialog()

    // All four helpers below share the same listState. This one pushes the list's scroll position
    // to the model; the next three apply positions and small shift events that come from the
    // model.
    TPComposeCollectListEvent.ObserveLazyColumnPositionToViewModel(
        updateScrollPositionFromScreen = model::updateScrollPositionFromScreen,
        listState = listState,
    )

    TPComposeCollectListEvent.CollectScrollPositionToScreen(
        scrollPositionToScreen = model.scrollPositionToScreen,
        listState = listState,
    )

    TPComposeCollectListEvent.CollectShiftUpLittleEvent(
        shiftUpLittle = model.shiftUpLittleEvent,
        listState = listState,
    )

    TPComposeCollectListEvent.CollectShiftDownLittleEvent(
        shiftDownLittle = model.shiftDownLittleEvent,
        listState = listState,
    )
}

@Composable
@Preview(showBackground = true)
fun PreviewMstFollowingHashtagsScreen() {
    TPComposeUtil2.prepareCommonPreviewConfig()
    // setPreviewData fills the model with two tags, so the preview shows the hint header and two
    // rows, the second without a divider.
    val model: MstFollowingHashtagsViewModel = viewModel()
    model.setPreviewData(
        listOf(
            Tag(name = "android", url = "https://mastodon.social/tags/android"),
            Tag(name = "kotlin", url = "https://mastodon.social/tags/kotlin"),
        )
    )
    MstFollowingHashtagsScreen(model = model)
}

/**
 * Logs the index, then hands only the tag to model.listener; the index is not passed on.
 */
private fun onHashtagClicked(
    index: Int,
    model: MstFollowingHashtagsViewModel,
    tag: Tag,
) {
    println("MstFollowingHashtagsScreen: onClick($index)")
    model.listener.onClick(tag)
}

/**
 * A pull only calls model.refresh(); the spinner follows model.isRefreshing, not this call.
 */
private fun refreshHashtags(model: MstFollowingHashtagsViewModel) {
    model.refresh()
}
