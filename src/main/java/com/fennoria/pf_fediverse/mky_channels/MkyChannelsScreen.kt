/*
 * Shows a pull-to-refresh list of Misskey channels taken from MkyChannelsViewModel, with a pin
 * toggle on each row, long-click menus, a reauthentication dialog and scroll-position syncing.
 * MkyChannelsScreen collects uiState, isRefreshing, redrawCount and needReauthStateFlow from the
 * model and builds one ComposeListItemView per channel. Row taps, long taps and pin-icon taps are
 * routed back to model.listener. ReauthConfirmDialog appears while needReauthStateFlow holds an
 * exception, and both of its callbacks set that flow back to null. After the list, the model's
 * presenters draw their dialogs, and TPComposeCollectListEvent helpers move the list position
 * between the LazyColumn state and the model.
 */
package com.fennoria.pf_fediverse.mky_channels

import androidx.compose.foundation.background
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
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.common.generated.resources.Res
import com.fennoria.common.generated.resources.confirm_button_label
import com.fennoria.common.generated.resources.dismiss_button_label
import com.fennoria.common.generated.resources.empty_list_message
import com.fennoria.common.generated.resources.reauth_confirm_message
import com.fennoria.core.NeedReauthException
import com.fennoria.core_compose.DateColorUtils
import com.fennoria.core_compose.TPComposeCollectListEvent
import com.fennoria.core_compose.TPComposeFontProvider
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.FennoRiaDialog
import com.fennoria.core_compose.pullrefresh.PullRefreshBox
import com.fennoria.core_compose.toColor
import com.fennoria.domain.FontSize
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import misskey4j.entity.Channel
import org.jetbrains.compose.resources.stringResource

/**
 * Draws one channel row: a colour strip, the name with optional favorite and following icons, a
 * member count, and a pin icon. The caller's modifier goes on the outer Row, so click handlers
 * passed in cover the whole row. The pin icon has its own clickable that calls onClick. The
 * parameter named selected only hides the divider.
 */
@Composable
internal fun ComposeListItemView(
    channel: Channel,
    pinned: Boolean,
    modifier: Modifier = Modifier,
    onClick: ((Channel) -> Unit)? = null,
    selected: Boolean,
) {
    // Each sp size below is multiplied by this scale, so 14.sp at a scale of 1.2 becomes 16.8.sp.
    val fontScale = FontSize.composeFontScale
    val theme = Theme.currentTheme
    // Running inside apply puts TPComposeUtil2's members, such as backgroundByColorAndGradient,
    // appendIconInlineContent and IconByTPIcon2, in scope without a prefix.
    TPComposeUtil2.apply {
        // IntrinsicSize.Min makes the row only as tall as the minimum intrinsic height of its
        // children.
        Row(
            modifier = modifier.fillMaxWidth().backgroundByColorAndGradient(theme).height(IntrinsicSize.Min),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column {
                // The colour strip uses Color(colorAsARGB ?: 0). A null colour falls back to 0,
                // which as an ARGB int is fully transparent.
                Row(
                    modifier = Modifier.fillMaxWidth().padding(start = 4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // チャンネルカラー
                    Box(
                        modifier = Modifier
                            .width(4.dp)
                            .height(48.dp)
                            .background(Color(channel.colorAsARGB ?: 0))
                    )

                    // チャンネル名
                    Column(modifier = Modifier.padding(8.dp).weight(1f)) {
                        // appendIconInlineContent fills this map while the string is built.
                        // Passing the map to Text lets the placeholders render as icons. A new map
                        // is made on each recomposition.
                        val inlineContentMap = mutableMapOf<String, InlineTextContent>()
                        val annotatedText = buildAnnotatedString {
                            // TPIcon
                            if (channel.isFavorited == true) {
                                // Comparing with == true treats a null isFavorited the same as
                                // false.
                                appendIconInlineContent(
                                    this,
                                    inlineContentMap,
                                    TPIcons2.Star.icon, "Favorite")
                            }
                            // Icons come in a fixed order: the star before the channel icon, and
                            // both before the name.
                            if (channel.isFollowing == true) {
                                appendIconInlineContent(
                                    this,
                                    inlineContentMap,
                                    TPIcons2.Channel.icon, "Following")
                            }
                            append(channel.name)
                        }
                        Text(
                            text = annotatedText,
                            modifier = Modifier.fillMaxWidth(),
                            textAlign = TextAlign.Start,
                            inlineContent = inlineContentMap,
                            style = TextStyle(
                                color = theme.bodyTextColor.toColor,
                                fontSize = 14.sp * fontScale,
                                fontFamily = TPComposeFontProvider.myFontFamily,
                            ),
                        )

                        // 参加者数
                        val membersCountText = if (channel.usersCount >= 2) {
                            "${channel.usersCount}members"
                        } else {
                            "${channel.usersCount}member"
                        }
                        // Counts below 2 use the singular word, with no space after the number: 0
                        // gives "0member", 1 gives "1member" and 5 gives "5members".
                        Text(
                            text = membersCountText,
                            textAlign = TextAlign.Start,
                            style = TextStyle(
                                color = theme.dateTextColor.toColor,
                                fontSize = 10.sp * fontScale,
                                fontFamily = TPComposeFontProvider.myFontFamily,
                            ),
                        )
                    }
                    // ピン止めアイコン
                    val icon = if (pinned) {
                        // The pinned flag picks both the icon and its content description, so the
                        // two always match.
                        TPIcons2.Pinned
                    } else {
                        TPIcons2.Unpinned
                    }
                    val contentDescription = if (pinned) {
                        "pinned"
                    } else {
                        "not pinned"
                    }
                    // The handler logs the flag and forwards the row's channel. When onClick is
                    // null, a tap only logs.
                    val onClickHandler: () -> Unit = {
                        println("pinned: $pinned")
                        onClick?.invoke(channel)
                    }
                    // The clickable comes before the padding, so the whole 48dp box responds to
                    // taps while the icon itself is drawn inside a 24dp area.
                    IconByTPIcon2(
                        icon = icon,
                        contentDescription = contentDescription,
                        modifier = Modifier
                            .size(48.dp)
                            .clickable(onClick = onClickHandler)
                            .padding(12.dp),
                        tint = theme.systemTextColorMild.toColor,
                    )
                    // 右余白
                    Spacer(modifier = Modifier.width(16.dp))
                }

                // 最後の項目以外は区切り線を表示
                if (!selected) {
                    // The divider's colour is built from the raw value of the theme's
                    // listDividerColor.
                    HorizontalDivider(color = Color(theme.listDividerColor.value))
                }
            }
        }
    }
}

/**
 * Collects the model's flows into a LazyColumn inside a pull-to-refresh box. It then attaches the
 * model's dialogs and scroll helpers, all of which share one list state.
 */
@Composable
fun MkyChannelsScreen(
    modifier: Modifier = Modifier,
    model: MkyChannelsViewModel,
 ) {
    // call recomposition
    val redrawCount by model.redrawCount.collectAsState(initial = 0)
    // Reading redrawCount here means each new emission recomposes the screen, and the new count is
    // logged.
    println("MkyChannelsScreen: $redrawCount")

    // This single list state is shared by the LazyColumn and every scroll helper at the end, so
    // position changes from either side reach the other.
    val lazyListState = rememberLazyListState()
    LaunchedEffect(key1 = redrawCount, block = {
    })


    // uiState supplies the channel list, the loading flag and the pinned ids used below.
    val uiState by model.uiState.collectAsState()
    val items: List<Channel> = uiState.items
    val fontScale = FontSize.composeFontScale
    val theme = Theme.currentTheme

    // PullRefresh
    val refreshing by model.isRefreshing.collectAsState()

    // Each row is marked pinned when its channel id appears in this set.
    val pinnedIds: Set<String> = uiState.pinnedChannelIds

    // needReauth Dialog
    val nde by model.needReauthStateFlow.collectAsState(initial = null)
    // A non-null exception shows the dialog. The dialog disappears once its callbacks reset the
    // flow to null.
    nde?.let {
        ReauthConfirmDialog(model, it)
    }


    // A pull calls model.refresh(), and the spinner follows isRefreshing.
    PullRefreshBox (
        refreshing = refreshing,
        onRefresh = { model.refresh() }
    ) {
        LazyColumn(
            modifier = modifier.fillMaxSize(),
            state = lazyListState,
        ) {
            // Column Items
            if (!uiState.loading) {
                // While uiState.loading is true, the LazyColumn has no items at all, so neither
                // rows nor the empty message appear.
                if (items.isNotEmpty()) {
                    // Every channel gets its own item. The index is only used to find the last row
                    // and for logging.
                    items.forEachIndexed { index, nxStatus ->
                        item {
                            // The last row, where index equals size minus 1, gets selected = true,
                            // so it has no divider. A tap on the row goes to onClick, a long tap
                            // to onLongClick, and a tap on the pin icon goes to
                            // toggleChannelPinned.
                            ComposeListItemView(
                                channel = nxStatus,
                                pinned = pinnedIds.contains(nxStatus.id),
                                modifier = Modifier.combinedClickable(
                                    onLongClick = {
                                        println("MkyChannelsScreen: onLongClick($index)")
                                        model.listener.onLongClick(nxStatus)
                                    },
                                    onClick = {
                                        println("MkyChannelsScreen: onClick($index)")
                                        model.listener.onClick(nxStatus)
                                    }
                                ),
                                onClick = {
                                    model.listener.toggleChannelPinned(it)
                                },
                                selected = index == items.size-1,
                            )
                            // The extra spacer goes in the same item as the last row, so it
                            // scrolls with that row, and its height comes from the model's ratio.
                            if (index == items.size-1) {
                                TPComposeUtil2.MyDummySpacer(
                                    ratio = model.dummySpacerRatioForCompose,
                                )
                            }
                        }
                    }
                } else {
                    // no data -> show no data message
                    item {
                        // This message is only shown once loading has finished and the list is
                        // empty.
                        Text(
                            text = stringResource(Res.string.empty_list_message),
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(16.dp),
                            textAlign = TextAlign.Start,
                            style = TextStyle(
                                color = theme.bodyTextColor.toColor,
                                fontSize = 14.sp * fontScale,
                                fontFamily = TPComposeFontProvider.myFontFamily,
                            ),
                        )
                    }
                }
            }
        }
    }

    // Both presenters run on every composition after the list, so each can show its confirmation
    // dialog on top of the screen.
    model.channelLongClickMenuPresenter.HandleChannelLongClickMenuDialog()
    model.toggleChannelPinnedPresenter.HandleToggleChannelPinnedConfirmDialog()

    // 永続化スクロール位置
    TPComposeCollectListEvent.ObserveLazyColumnPositionToViewModel(
        updateScrollPositionFromScreen = model::updateScrollPositionFromScreen,
        listState = lazyListState,
    )
    // Positions the model emits are applied to the shared list state. The call above sends changes
    // from the screen back to the model.
    TPComposeCollectListEvent.CollectScrollPositionToScreen(model.scrollPositionToScreen, lazyListState)
    // Small upward and downward scroll shifts requested by the model are collected into the same
    // list state as separate events.
    TPComposeCollectListEvent.CollectShiftUpLittleEvent(model.shiftUpLittleEvent, lazyListState)
    TPComposeCollectListEvent.CollectShiftDownLittleEvent(model.shiftDownLittleEvent, lazyListState)

}


/**
 * Builds the reauthentication question from a string resource and adds the underlying error
 * message in brackets.
 */
@Composable
fun ReauthConfirmDialog(model: MkyChannelsViewModel, e: NeedReauthException?) {
    // 問答ダイアログ
    val msg = stringResource(Res.string.reauth_confirm_message)
    // If e, its cause or the cause's message is null, sysMsg is empty and the text ends with "[]".
    val sysMsg = e?.cause?.message ?: ""
    val text = "$msg\n\n[$sysMsg]"
    val confirmButton = stringResource(Res.string.confirm_button_label)
    val dismissButton = stringResource(Res.string.dismiss_button_label)
    // visible is always true because the caller only composes this dialog when the flow is
    // non-null. onDismiss starts a token refresh and then clears the flow. The negative action
    // only clears it.
    FennoRiaDialog(
        visible = true,
        content = AnnotatedString(text),
        onDismiss = {
            model.startRefreshToken()
            model.needReauthStateFlow.value = null
        },
        positiveText = confirmButton,
        cancelable = true,
        negativeText = dismissButton,
        negativeAction = { model.needReauthStateFlow.value = null },
    )
}
