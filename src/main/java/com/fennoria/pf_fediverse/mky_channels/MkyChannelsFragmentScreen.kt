/*
 * Shows a pull-to-refresh list of Misskey channels driven by a MkyChannelsViewModel. The view
 * model's flows (items, pinned ids, refresh state, redraw counter, reauth error and scroll
 * requests) are collected as Compose state, and user actions go back to view model methods. Scroll
 * position travels both ways: the screen reports its first visible index, and the view model emits
 * indexes for the list to scroll to. While needReauthStateFlow holds an exception, a confirmation
 * dialog is shown. Each way of leaving that dialog resets the flow to null, which removes the
 * dialog on the next recomposition.
 */
package com.fennoria.pf_fediverse.mky_channels

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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
import androidx.compose.material.AlertDialog
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.material.TextButton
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
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core_compose.TPComposeUtil
import com.fennoria.core_fediverse.getColorAsARGB
import com.fennoria.domain.FontSize
import com.fennoria.domain.TPIcons
import com.fennoria.domain.Theme
import com.fennoria.public_resource.R
import com.fennoria.shared_core.NeedReauthException
import com.fennoria.shared_core.TPConfig
import com.fennoria.shared_core.util.SharedResourceUtil
import misskey4j.entity.Channel

@OptIn(ExperimentalMaterialApi::class, ExperimentalFoundationApi::class)
@Composable
fun MkyChannelsFragmentScreen(
    modifier: Modifier = Modifier,
    viewModel: MkyChannelsViewModel,
) {
    // Reading the counter here makes the screen recompose whenever the view model changes it; the
    // LaunchedEffect keyed on it has an empty body.
    val redrawCount: Int by viewModel.redrawCount.collectAsState(0)
    println("MkyChannelsFragmentScreen: $redrawCount")

    LaunchedEffect(redrawCount) {
        // nothing
    }

    val listState = rememberLazyListState()

    val items: List<Channel> by viewModel.items.collectAsState()

    val needReauthError: NeedReauthException? by viewModel.needReauthStateFlow.collectAsState(initial = null)
    // The dialog is part of the composition only while the flow is non-null, so clearing the flow
    // is what closes it.
    needReauthError?.let { error ->
        ReauthConfirmDialog(viewModel, error)
    }


    val currentTheme = Theme.currentTheme
    val isRefreshing: Boolean by viewModel.isRefreshing.collectAsState()
    // The configured distance is cut down to a whole number of dp, so a value of 72.6 gives a
    // threshold of 72.dp.
    val swipeRefreshTriggerDistance =
        TPConfig.getSwipeRefreshTriggerDistanceDip().value.toInt().dp
    val pullRefreshState = rememberPullRefreshState(
        refreshing = isRefreshing,
        onRefresh = { viewModel.refresh() },
        refreshThreshold = swipeRefreshTriggerDistance,
    )
    val haptics = LocalHapticFeedback.current
    val pinnedChannelIds: List<String> by viewModel.pinnedChannelIds.collectAsState()
    // The pull gesture is attached to the outer Box, while the caller's modifier goes to the
    // LazyColumn.
    Box(modifier = Modifier.pullRefresh(pullRefreshState)) {
        LazyColumn(state = listState, modifier = modifier.fillMaxSize()) {
            // Items have no explicit key, so each one is identified by its position; the index
            // captured in the lambdas below is that position at composition time.
            items.forEachIndexed { index, channel ->
                item {
                    // A tap on the row opens the detail and a long press gives haptic feedback and
                    // opens the context menu. The pin icon inside the row has its own clickable,
                    // which handles its taps instead of the row and toggles the pin.
                    ComposeListItemView(
                        channel,
                        modifier = Modifier.combinedClickable(
                            onClick = {
                                println("MkyChannelsFragmentScreen: onClick($index)")
                                viewModel.showChannelDetail(channel)
                            },
                            onLongClick = {
                                haptics.performHapticFeedback(HapticFeedbackType.LongPress)
                                println("MkyChannelsFragmentScreen: onLongClick($index)")
                                viewModel.showChannelContextMenu(channel)
                            }
                        ),
                        onClick = { channel -> viewModel.toggleChannelPinned(channel) },
                        pinned = pinnedChannelIds.contains(channel.id)
                    )
                    // Only the final row passes true; with three channels only index 2 does.
                    TPComposeUtil.DividerAndSpacer(index == items.lastIndex, currentTheme, viewModel.getDummySpacerRatioForCompose())
                }
            }
        }

        PullRefreshIndicator(isRefreshing, pullRefreshState, Modifier.align(Alignment.TopCenter))
    }

    // derivedStateOf limits changes to when the top item's index changes, so the effect below does
    // not restart on every pixel of scrolling.
    val firstVisibleItemIndex by remember { derivedStateOf { listState.firstVisibleItemIndex } }
    // Reports the new top index together with the number of items laid out at the moment the
    // effect starts.
    LaunchedEffect(firstVisibleItemIndex) {
        viewModel.updateScrollPositionFromScreen(
            firstVisibleItemIndex,
            listState.layoutInfo.visibleItemsInfo.size
        )
    }
    // Keyed on the view model, so the collection lasts as long as this composable and restarts
    // only if a different view model is passed in. Negative values are logged but cause no scroll.
    LaunchedEffect(viewModel) {
        viewModel.scrollPositionToScreen.collect {
            println("LaunchedEffect, scrollPosition: $it")
            if (it >= 0) {
                listState.animateScrollToItem(it)
            }
        }
    }
}

/**
 * Draws one channel row: a colour bar, the name with status icons, a member count, and a pin icon.
 * onClick is called only from the pin icon; taps on the rest of the row come through the modifier
 * passed in by the caller.
 */
@Composable
fun ComposeListItemView(
    channel: Channel,
    pinned: Boolean,
    modifier: Modifier = Modifier,
    onClick: ((Channel) -> Unit)? = null,
) {
    val fontScale = FontSize.composeFontScale
    val theme = Theme.currentTheme

    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // channel color bar
        Box(
            modifier = Modifier
                .width(4.dp)
                .height(48.dp)
                .background(Color(channel.getColorAsARGB() ?: 0))
        )

        // weight(1f) gives the text column all the width left after the fixed-size bar, pin icon
        // and trailing spacer.
        Column(
            modifier = Modifier
                .padding(8.dp)
                .weight(1f)
        ) {
            // appendIconInlineContent fills this map while the string is being built, and the same
            // map is handed to Text as inlineContent so the icon placeholders can be resolved.
            // When both icons apply, the favourite icon comes before the following icon, and both
            // come before the name.
            val inlineContent = LinkedHashMap<String, InlineTextContent>()
            val text = buildAnnotatedString {
                with(TPComposeUtil) {
                    if (channel.isFavorited) {
                        appendIconInlineContent(inlineContent, TPIcons.addFavorite, "Favorite")
                    }
                    if (channel.isFollowing) {
                        appendIconInlineContent(inlineContent, TPIcons.followingChannel, "Following")
                    }
                }
                append(channel.name)
            }
            Text(
                text = text,
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Start,
                inlineContent = inlineContent,
                style = TextStyle(
                    color = Color(theme.bodyTextColor.value),
                    fontSize = 14.sp * fontScale,
                ),
            )

            // The count is followed directly by "member", with "s" added from 2 upward: 1 gives
            // "1member", 15 gives "15members" and 0 gives "0member".
            val usersCount = channel.usersCount
            Text(
                text = "${usersCount}member" + if (usersCount >= 2) "s" else "",
                modifier = Modifier,
                textAlign = TextAlign.Start,
                style = TextStyle(
                    color = Color(theme.dateTextColor.value),
                    fontSize = 10.sp * fontScale,
                ),
            )
        }

        // pin toggle button
        Image(
            painter = painterResource(
                SharedResourceUtil.getPinnedDrawableResource(pinned, theme.isLightTheme)
            ),
            contentDescription = if (pinned) "pinned" else "not pinned",
            modifier = Modifier
                .size(48.dp)
                .clickable {
                    println("pinned: $pinned")
                    // With a null onClick the tap only logs. Because clickable comes before
                    // padding(12.dp), the whole 48.dp box is the touch target, while the icon is
                    // drawn in the inner 24.dp.
                    onClick?.invoke(channel)
                }
                .padding(12.dp),
        )

        Spacer(modifier = Modifier.width(16.dp))
    }
}

@Preview
@Composable
fun ComposeListItemViewPreview() {
    // Sets up the shared preview configuration before any theme or font scale is read.
    TPComposeUtil.prepareCommonPreviewConfig()

    // usersCount is left unset, and the row is previewed unpinned.
    val channel = Channel()
    channel.id = "1"
    channel.name = "チャンネル名"
    channel.description = "チャンネルの説明"
    channel.color = "#7AAAD6"
    ComposeListItemView(channel, false)
}

@Preview
@Composable
fun MkyChannelsFragmentScreenPreview() {
    TPComposeUtil.prepareCommonPreviewConfig()

    // The view model is built directly and given three channels whose member counts of 1, 15 and
    // 262 show both the singular and plural labels.
    val model = MkyChannelsViewModel()
    model.setItems(
        listOf(
            Channel().also {
                it.id = "aaaa"
                it.name = "ZonePane開発室"
                it.usersCount = 1
                it.color = "#7AAAD6"
            },
            Channel().also {
                it.id = "aaab"
                it.name = "vim-jp"
                it.usersCount = 15
                it.color = "#86B300"
            },
            Channel().also {
                it.id = "aaac"
                it.name = "Misskey○○部"
                it.usersCount = 262
                it.color = "#00FFFF"
            },
        )
    )
    MkyChannelsFragmentScreen(viewModel = model)
}

@Composable
fun ReauthConfirmDialog(
    viewModel: MkyChannelsViewModel,
    needReauthError: NeedReauthException?
) {
    // Dismissing, Cancel and OK each set the flow to null; OK starts the token refresh first.
    AlertDialog(
        onDismissRequest = {
            viewModel.needReauthStateFlow.value = null
        },
        confirmButton = {
            TextButton(
                onClick = {
                    viewModel.startRefreshToken()
                    viewModel.needReauthStateFlow.value = null
                }
            ) {
                Text(stringResource(R.string.dialog_ok))
            }
        },
        dismissButton = {
            TextButton(
                onClick = {
                    viewModel.needReauthStateFlow.value = null
                }
            ) {
                Text(stringResource(R.string.dialog_cancel))
            }
        },
        text = {
            val text = stringResource(R.string.no_channel_privileges_and_reauth_confirm) + "\n\n[${needReauthError?.cause?.message}]"
            Text(text)
        }
    )
}
