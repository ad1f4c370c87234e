/*
 * Renders the cross-post publishing screen from a CrossPostUiState and sends user actions to a
 * CrossPostViewModel.ScreenListener. The screen shows an overall status label, then a lazy list
 * with one card per target account. Each card holds an account header, a post preview and that
 * account's publish status. A share card can be added at the end of the list. Below the list come
 * the dialogs, an ad area for unsubscribed users and a bottom row whose complete button appears
 * only in terminal states. CrossPostPublishContent keeps the dialog flags, a pending share action
 * and the list scroll state; the share card never shares through the confirm path itself, but
 * hands a deferred action up through onClickShare, and only the confirm dialog's onDismiss handler
 * runs it.
 */
package com.fennoria.publish_cross.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Error
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.billing_repository_impl.BillingColorUtil
import com.fennoria.core.EventBus2
import com.fennoria.core.PlatformUtil
import com.fennoria.core.api.AdBannerSize
import com.fennoria.core.cmpMode
import com.fennoria.core.config.ComposeUIConfig
import com.fennoria.core_compose.CmpAdAreaBox
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.FennoRiaDialog
import com.fennoria.core_compose.account_list.AccountListAccountName
import com.fennoria.core_compose.toColor
import com.fennoria.core_compose.universal_post.UniversalPostView2
import com.fennoria.domain.FontSize
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import com.fennoria.emoji_api.EmojiHelper2
import com.fennoria.publish_cross.CrossPostViewModel
import com.fennoria.publish_cross.ShareToService
import com.fennoria.publish_cross.cmp.CrossPostAccountItem
import com.fennoria.publish_cross.cmp.CrossPostProgressStatus
import com.fennoria.publish_cross.cmp.CrossPostPublishStatus
import com.fennoria.publish_cross.cmp.CrossPostUiState
import jp.quasatro.util.TkConfig
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.stringResource
import com.fennoria.core_compose.painter
import fennoria.publish_cross.generated.resources.*

@Composable
private fun AccountNameRow(item: CrossPostAccountItem) {
    // The font scale is read once per composition and passed to AccountListAccountName, so account
    // names follow the global font size setting.
    val fontScale = FontSize.composeFontScale
    // The modifier is built from the account's color, and the padding is chained after it, so
    // whatever that modifier draws spans the whole row while only the content is inset by 4dp at
    // the end.
    val headerColor =
        com.fennoria.core_compose.TPComposeUtil.backgroundGradientForAccount(
            Modifier.fillMaxWidth(),
            item.account.account.accountColor,
        )
    Row(
        modifier = headerColor.padding(start = 0.dp, top = 0.dp, end = 4.dp, bottom = 0.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Together with the 8dp padding on the name, this puts the name text 12dp from the row's
        // start edge.
        Spacer(modifier = Modifier.width(4.dp))
        AccountListAccountName(
            item.account.account,
            fontScale,
            Modifier.padding(8.dp),
        )
    }
}

/**
 * Shows a complete button at the trailing end once publishing has stopped. Completed finishes at
 * once; Cancelled and Error ask for confirmation first, because some posts may not have gone out.
 */
@Composable
private fun CrossPostPublishBottomRow(
    listener: CrossPostViewModel.ScreenListener,
    state: CrossPostUiState,
) {
    Row(
        modifier = Modifier.fillMaxWidth().height(48.dp).padding(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The weighted spacer takes all free width, pushing the button to the end of the 48dp row.
        Spacer(modifier = Modifier.weight(1f))
        when (state.progressStatus) {
            // No button while Ready or Publishing, so the user cannot finish the screen in the
            // middle of a publish run.
            CrossPostProgressStatus.Ready,
            CrossPostProgressStatus.Publishing,
            -> Unit
            CrossPostProgressStatus.Cancelled,
            CrossPostProgressStatus.Error,
            CrossPostProgressStatus.Completed,
            -> {
                // 送信完了ボタンを表示
                var showDialog by remember { mutableStateOf(false) }
                // The flag is remembered inside this when branch, so it survives moves between the
                // three terminal states but is reset if the status returns to Ready or Publishing.
                // onDismiss both hides the dialog and finishes publishing; the negative action
                // only hides it.
                FennoRiaDialog(
                    visible = showDialog,
                    title = stringResource(Res.string.complete_confirm_title),
                    content =
                        buildAnnotatedString {
                            append(stringResource(Res.string.complete_confirm_message))
                        },
                    onDismiss = {
                        showDialog = false
                        listener.onCompletePublishing()
                    },
                    positiveText = stringResource(Res.string.ok),
                    cancelable = true,
                    negativeText = stringResource(Res.string.cancel),
                    negativeAction = { showDialog = false },
                )
                // The click lambda reads state.progressStatus when it is clicked, so it branches
                // on the status shown in the current composition.
                ToolbarIconTextButton(
                    TPIcons2.Check,
                    stringResource(Res.string.complete_button_label),
                    true,
                    {
                        // 完了時はそのまま終了し、エラー・キャンセル時は確認ダイアログを表示する
                        if (state.progressStatus == CrossPostProgressStatus.Completed) {
                            listener.onCompletePublishing()
                        } else {
                            showDialog = true
                        }
                    },
                    48.dp,
                )
            }
        }
    }
}

/**
 * Stacks the account header, the post preview and the status row. The error-detail callback is
 * only forwarded to PublishStatusRow, which is the only place that opens the detail dialog.
 */
@Composable
private fun CrossPostPublishCardContent(
    item: CrossPostAccountItem,
    theme: Theme,
    emojiHelper: EmojiHelper2?,
    uiConfig: ComposeUIConfig,
    showDetailAlertDialog: (String) -> Unit,
) {
    Column {
        // アカウント情報行
        AccountNameRow(item)
        // 投稿情報
        UniversalPostView2(
            post = item.post,
            helper = emojiHelper,
            theme = theme,
            config = uiConfig,
        )
        // 送信ステータス行
        PublishStatusRow(item, theme, showDetailAlertDialog)
    }
}

/**
 * Declared on ColumnScope because the inner column uses weight(1f), which only works inside a
 * Column. The caller's column must therefore give this content a bounded height.
 */
@Composable
fun ColumnScope.CrossPostPublishContent(
    theme: Theme,
    state: CrossPostUiState,
    listener: CrossPostViewModel.ScreenListener,
) {
    // These two values form a pair: the message is always written before the flag is set, so the
    // dialog never opens with an old message.
    var showDetailAlertDialog by remember { mutableStateOf(false) }
    var detailDialogMessage by remember { mutableStateOf("") }

    // Both values belong to the share confirm dialog. pendingShareAction holds the deferred action
    // from the share card until the user answers the dialog.
    var showDialog by remember { mutableStateOf(false) }
    var pendingShareAction: (() -> Unit)? by remember { mutableStateOf(null) }

    // The same list state is given to the LazyColumn and used by the effect below, so the effect
    // can scroll the visible list.
    val lazyListState: LazyListState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()

    // Keyed on progressStatus, so the effect runs again on every status change, and also on first
    // composition. For example, a move from Publishing to Error scrolls to the top, while a move
    // from Ready to Publishing does nothing.
    LaunchedEffect(state.progressStatus) {
        // エラー時、キャンセル時、完了時に、トップまでスクロール
        if (state.progressStatus.isErrorOrCancelledOrCompleted()) {
            // The scroll is launched in the composition's scope and not in the effect's own
            // coroutine, so a quick next status change that restarts the effect does not cancel a
            // scroll that is still running.
            coroutineScope.launch {
                lazyListState.scrollToItem(0)
            }
        }
    }

    // weight(1f) gives the list all the height left over after the divider, the ad area and the
    // bottom row, which are composed below this column.
    Column(
        modifier = Modifier.padding(8.dp).weight(1f).fillMaxWidth(),
    ) {
        val uiConfig = state.uiConfig
        // The when is used as a value and has no else branch, so it must cover every status; a new
        // status value will not compile until it gets a label here.
        val statusLabel =
            when (state.progressStatus) {
                CrossPostProgressStatus.Ready -> stringResource(Res.string.cmp_status_ready)
                CrossPostProgressStatus.Publishing -> stringResource(Res.string.cmp_status_publishing)
                CrossPostProgressStatus.Cancelled -> stringResource(Res.string.cmp_status_cancelled)
                CrossPostProgressStatus.Error -> stringResource(Res.string.cmp_status_error)
                CrossPostProgressStatus.Completed -> stringResource(Res.string.cmp_status_completed)
            }
        Text(
            text = statusLabel,
            modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp).padding(bottom = 8.dp),
            color = theme.systemTextColor.toColor,
            fontSize = 14.sp,
        )
        // 投稿先一覧
        val accountPostItems = state.accountPostItems
        // One item per account plus an optional share item. Every item is followed by a 16dp
        // spacer, so the last card is not flush with the bottom edge.
        LazyColumn(
            modifier = Modifier.fillMaxWidth(),
            state = lazyListState,
        ) {
            items(
                count = accountPostItems.size,
                itemContent = { index ->
                    val item = accountPostItems[index]
                    Card(
                        modifier = Modifier.padding(4.dp),
                        shape = RoundedCornerShape(4.dp),
                        elevation = CardDefaults.cardElevation(defaultElevation = 6.dp),
                    ) {
                        // The trailing lambda is the error-detail callback. It stores the message
                        // and opens the detail dialog that is composed outside the list.
                        CrossPostPublishCardContent(
                            item,
                            theme,
                            state.emojiHelper,
                            uiConfig,
                        ) { message ->
                            detailDialogMessage = message
                            showDetailAlertDialog = true
                        }
                    }
                    Spacer(modifier = Modifier.height(16.dp))
                },
            )

            // （状況により）他の SNS に共有
            if ((!cmpMode || !PlatformUtil.isAndroid) &&
                (TkConfig.debugMode || state.progressStatus.isErrorOrCancelledOrCompleted())
            ) {
                // The share card is added only when the app is not both in cmp mode and on
                // Android, and only when debug mode is on or publishing has ended. For example, on
                // Android in cmp mode it never appears; on iOS with status Completed it does; in
                // debug mode it shows even while Publishing.
                item {
                    Card(
                        modifier = Modifier.padding(4.dp),
                        shape = RoundedCornerShape(4.dp),
                        elevation = CardDefaults.cardElevation(defaultElevation = 6.dp),
                    ) {
                        // The card never shares directly through the confirm path: it passes a
                        // deferred action here, which is stored, and the confirm dialog is opened.
                        CrossPostPublishShareToServiceContent(theme, state, listener) { action ->
                            pendingShareAction = action
                            showDialog = true
                        }
                    }
                    Spacer(modifier = Modifier.height(16.dp))
                }
            }
        }
    }

    // エラー詳細ダイアログ
    FennoRiaDialog(
        visible = showDetailAlertDialog,
        title = stringResource(Res.string.error_detail_title),
        content = AnnotatedString(detailDialogMessage),
        onDismiss = { showDetailAlertDialog = false },
        positiveText = stringResource(Res.string.close),
        cancelable = false,
        negativeAction = { showDetailAlertDialog = false },
    )

    // 共有確認ダイアログ
    FennoRiaDialog(
        visible = showDialog,
        title = stringResource(Res.string.share_confirm_title),
        content =
            buildAnnotatedString {
                // The attached-files note is added only in cmp mode when files are attached. With
                // cmp mode on and two files, the message gets a blank line and then the note; with
                // no files, only the base message is shown.
                append(stringResource(Res.string.share_confirm_message))
                if (cmpMode && state.attachedFiles.isNotEmpty()) {
                    append("\n\n")
                    append(stringResource(Res.string.share_confirm_attached_files_note))
                }
            },
        onDismiss = {
            showDialog = false
            if (state.sharedCount == 0) {
                // When nothing has been shared yet, the stored action runs; a null action does
                // nothing. When the count is above zero, the stored action is not run, the user is
                // sent to the subscription flow instead, and the action stays stored.
                pendingShareAction?.invoke()
            } else {
                listener.onStartSubscription()
            }
        },
        positiveText =
            if (state.sharedCount == 0) {
                // The positive label follows the same sharedCount test as onDismiss, so the button
                // text always names the action that will happen.
                stringResource(Res.string.ok)
            } else {
                stringResource(Res.string.start_subscription)
            },
        cancelable = true,
        negativeText = stringResource(Res.string.cancel),
        negativeAction = { showDialog = false },
    )

    // The divider marks the end of the weighted list area; the items below it keep their own
    // height.
    HorizontalDivider(color = theme.systemSuperMildColor.toColor)

    // The ad area is composed only for unsubscribed users, with a spot ID chosen by platform.
    if (!state.subscribed) {
        CmpAdAreaBox(
            theme,
            if (PlatformUtil.isIOS) "IOS_AD_SPOT_ID" else "ANDROID_AD_SPOT_ID",
            AdBannerSize.RECTANGLE,
        )
    }

    // Composed last, so the complete button sits under the list, the divider and any ad area.
    CrossPostPublishBottomRow(listener, state)
}

/**
 * Sets up the shared preview config before composing, then renders the SNS icon row with a no-op
 * selection handler.
 */
@Composable
fun PreviewSnsIconButtonsRow() {
    TPComposeUtil2.prepareCommonPreviewConfig()
    SnsIconButtonsRow(
        onSelected = {},
        modifier = Modifier.padding(16.dp),
    )
}

/**
 * Share options for other services. onClickShare receives a deferred action, and the caller
 * decides whether to run it. selectedService is written only inside those deferred actions, so it
 * is set only after the caller has run one.
 */
@Composable
fun CrossPostPublishShareToServiceContent(
    theme: Theme,
    state: CrossPostUiState,
    listener: CrossPostViewModel.ScreenListener,
    onClickShare: (() -> Unit) -> Unit,
) {
    // Stays null until a confirmed share records a service; after that it marks which service can
    // be reshared without another confirmation.
    var selectedService by remember { mutableStateOf<ShareToService?>(null) }

    // （状況により）他の SNS に共有
    Column(modifier = Modifier.padding(16.dp)) {
        // SNSアイコンボタン
        if (!cmpMode) {
            // The SNS icon row and its spacer are left out in cmp mode, leaving only the
            // other-apps button.
            SnsIconButtonsRow(
                onSelected = { service ->
                    // 未購読時は確認を経て共有する (選択済みのサービスならそのまま共有)
                    if (!state.subscribed) {
                        // First share while unsubscribed: ask for confirmation, then record the
                        // service and share.
                        if (selectedService == null) {
                            onClickShare {
                                selectedService = service
                                listener.onShareToService(service)
                            }
                        } else if (selectedService == service) {
                            // The same service as the recorded one is shared again without
                            // confirmation. For example: pick A (confirm, A is recorded), then
                            // pick A again, and it is shared at once.
                            listener.onShareToService(service)
                        } else {
                            // A different service needs confirmation again, and selectedService is
                            // not changed. So after A is recorded, choosing B always asks, and
                            // choosing A never does.
                            onClickShare {
                                listener.onShareToService(service)
                            }
                        }
                    } else {
                        // Subscribed users share at once, with no confirmation.
                        listener.onShareToService(service)
                    }
                },
                modifier =
                    Modifier
                        .fillMaxWidth(),
            )
            Spacer(modifier = Modifier.height(8.dp))
        }

        // 他アプリに共有
        ShareToOtherServicesButton(
            onClick = {
                if (!state.subscribed) {
                    // While unsubscribed, the other-apps button always goes through confirmation,
                    // even if Other is already recorded. Only the first confirmed share through
                    // it, with no service recorded, records Other.
                    if (selectedService == null) {
                        onClickShare {
                            selectedService = ShareToService.Other
                            listener.onShareToService(ShareToService.Other)
                        }
                    } else {
                        onClickShare {
                            listener.onShareToService(ShareToService.Other)
                        }
                    }
                } else {
                    // Subscribed users share to other apps at once.
                    listener.onShareToService(ShareToService.Other)
                }
            },
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
        )

        // 未購読時は共有回数を表示する
        if (!state.subscribed) {
            // Shows the share count against a limit of one, for example "0/1" and then "1/1". When
            // the count is not zero, the confirm dialog offers a subscription instead of running
            // the share.
            Row(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp),
                horizontalArrangement = Arrangement.End,
            ) {
                Text(
                    text = state.sharedCount.toString() + "/1",
                    color = theme.systemTextColor.toColor,
                    fontSize = 12.sp,
                )
            }
        }
    }
}

/**
 * Per-account status: an icon slot, a label and, on error, a detail button pushed to the end of
 * the row.
 */
@Composable
private fun PublishStatusRow(
    item: CrossPostAccountItem,
    theme: Theme,
    showDetailAlertDialog: (String) -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The box has a fixed 16dp size in every state, so the label starts at the same x position
        // whether or not an icon is drawn.
        Box(
            modifier = Modifier.size(16.dp),
            contentAlignment = Alignment.Center,
        ) {
            // Statuses without a branch here, such as Waiting, leave the box empty but keep its
            // space.
            when (item.publishStatus) {
                CrossPostPublishStatus.Publishing -> {
                    CircularProgressIndicator(
                        modifier = Modifier.size(16.dp),
                        color = theme.systemTextColor.toColor,
                        strokeWidth = 2.dp,
                    )
                }

                CrossPostPublishStatus.Success -> {
                    Icon(
                        imageVector = Icons.Filled.CheckCircle,
                        contentDescription = "Success",
                        modifier = Modifier.size(16.dp),
                        tint = Color.Green,
                    )
                }

                CrossPostPublishStatus.Error -> {
                    Icon(
                        imageVector = Icons.Filled.Error,
                        contentDescription = "Error",
                        modifier = Modifier.size(16.dp),
                        tint = Color.Red,
                    )
                }

                else -> {
                    // 何も表示しない
                }
            }
        }

        // Safe calls make postMessage null if any link in the chain is missing; the Publishing
        // label then falls back to the generic string.
        val postMessage = item.postStatusMessage?.status?.message
        val statusText =
            when (item.publishStatus) {
                // While publishing, any progress message from the item is shown in place of the
                // generic label.
                CrossPostPublishStatus.Publishing ->
                    postMessage ?: stringResource(Res.string.cmp_publish_status_publishing)
                CrossPostPublishStatus.Success -> stringResource(Res.string.cmp_publish_status_success)
                CrossPostPublishStatus.Error -> stringResource(Res.string.cmp_publish_status_error)
                CrossPostPublishStatus.Waiting -> stringResource(Res.string.cmp_publish_status_waiting)
            }
        Text(
            text = statusText,
            modifier = Modifier.padding(start = 4.dp),
            color = theme.systemTextColor.toColor,
            style = TextStyle(fontSize = 14.sp),
        )

        // The weighted spacer pushes the optional detail button to the trailing end.
        Spacer(modifier = Modifier.weight(1f))

        // エラーの場合エラーの詳細を表示するボタンを表示する
        if (item.publishStatus == CrossPostPublishStatus.Error) {
            // The button needs both the Error status and a status of type
            // EventBus2.PostStatus.Error with a non-null detail. An Error item that has no such
            // detail gets no button.
            val errorDetailMessage =
                (item.postStatusMessage?.status as? EventBus2.PostStatus.Error)?.errorDetailMessage
            if (errorDetailMessage != null) {
                // A smaller 32dp button with tighter padding than the 48dp complete button, so it
                // fits in the status row.
                ToolbarIconTextButton(
                    TPIcons2.Info,
                    stringResource(Res.string.error_detail),
                    true,
                    { showDetailAlertDialog(errorDetailMessage) },
                    32.dp,
                    PaddingValues(horizontal = 8.dp, vertical = 4.dp),
                )
            }
        }
    }
}

/**
 * A plain Button with a fixed label. Padding is left to the caller because contentPadding has no
 * default.
 */
@Composable
fun ShareToOtherServicesButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues,
) {
    Button(
        onClick = onClick,
        modifier = modifier,
        contentPadding = contentPadding,
    ) {
        Text(text = "他アプリに共有")
    }
}

/**
 * Builds one icon button per ShareToService entry, in declaration order, except Other, which has
 * its own full-width button elsewhere.
 */
@Composable
fun SnsIconButtonsRow(
    onSelected: (ShareToService) -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        // アイコン間に 16dp の間隔をとる
        horizontalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // シェアサービスのリストを回して、アイコンボタンを生成
        ShareToService.entries
            .forEach { service ->
                // Other はここでは表示しない
                if (service == ShareToService.Other) {
                    // return@forEach only skips this entry, like continue in a loop.
                    return@forEach
                }
                // The service name is shown as text only when showLabelText is set; otherwise the
                // button shows only the icon.
                SnsIconButton(
                    icon = service.icon,
                    // ラベルが不要な場合は null を渡す
                    label = if (service.showLabelText) service.serviceName else null,
                    onClick = { onSelected(service) },
                )
            }
    }
}

/**
 * A 36dp-high button that draws a 20dp icon. The Unspecified tint draws the painter in its own
 * colors and not in a single tint color.
 */
@Composable
fun SnsIconButton(
    icon: TPIcons2,
    label: String?,
    onClick: () -> Unit,
) {
    TPComposeUtil2.NormalButton3(
        label = label,
        onClick = onClick,
        modifier = Modifier.height(36.dp),
        iconPic = {
            Icon(
                painter = icon.painter,
                contentDescription = null,
                modifier = Modifier.size(20.dp), // アイコン自体の見た目サイズは小さめに
                tint = Color.Unspecified,
            )
        },
        textStyle = null,
        backgroundColor = BillingColorUtil.systemTextColorOf(Theme),
    )
}
