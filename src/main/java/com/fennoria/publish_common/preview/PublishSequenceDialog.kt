/*
 * Renders a publish dialog that moves through the PublishDialogPhase stages the caller sets: a
 * post preview with Cancel and Publish, a spinner while loading, a progress or completed row while
 * posting, and an optional ad area below. PublishSequenceDialog routes the phase and callbacks
 * into two parts: PublishSequenceDialogContent picks the body for each phase, and
 * PublishSequenceDialogBottomRow picks the buttons. The dialog keeps no phase of its own, so the
 * caller advances the phase and the countdown. Once posting can be dismissed or has completed,
 * every close path runs onOAuthPublish, onPostAnother and then onDismissRequest, in that order.
 */
package com.fennoria.publish_common.preview

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import org.jetbrains.compose.resources.stringResource
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.spring
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.TextButton
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import com.fennoria.core.PlatformUtil
import com.fennoria.core.api.AdBannerSize
import com.fennoria.core.universal_post.UniversalPost
import com.fennoria.core_compose.CmpAdAreaBox
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.toColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.TimeMark
import kotlin.time.TimeSource
import org.jetbrains.compose.resources.painterResource
import resources.Res
import resources.cancel
import resources.close
import resources.publish
import resources.publish_dialog_completed
import resources.publish_dialog_next
import resources.publish_dialog_ready
import resources.sequenceLabel
import resources.sequenceNote
import resources.sequenceStatus
import resources.sequenceTitle

/**
 * Each of these RowScope helpers draws one string resource at a fixed 14sp, and as RowScope
 * extensions they can only be called inside a Row's content.
 */
@Composable
private fun RowScope.renderSequenceTitle() {
    Text(
        text = stringResource(Res.string.sequenceTitle),
        fontSize = 14.sp,
    )
}

@Composable
private fun RowScope.renderSequenceNote() {
    Text(
        text = stringResource(Res.string.sequenceNote),
        fontSize = 14.sp,
    )
}

/**
 * This shows the same Res.string.sequenceNote text as renderSequenceNote.
 */
@Composable
internal fun RowScope.renderSequenceHint() {
    Text(
        text = stringResource(Res.string.sequenceNote),
        fontSize = 14.sp,
    )
}

@Composable
internal fun RowScope.renderSequenceStatus() {
    Text(
        text = stringResource(Res.string.sequenceStatus),
        fontSize = 14.sp,
    )
}

@Composable
internal fun RowScope.renderSequenceLabel() {
    Text(
        text = stringResource(Res.string.sequenceLabel),
        fontSize = 14.sp,
    )
}

/**
 * This also shows Res.string.sequenceNote.
 */
@Composable
internal fun RowScope.renderSequenceFooter() {
    Text(
        text = stringResource(Res.string.sequenceNote),
        fontSize = 14.sp,
    )
}

/**
 * 投稿シーケンスダイアログ
 *
 * iOS / Android 双方の Compose プラットフォームから共通利用する。
 */
@Composable
fun PublishSequenceDialog(
    state: PreviewUniversalPostContentUIState,
    phase: PublishDialogPhase = PublishDialogPhase.Preview,
    title: String? = null,
    onPublish: () -> Unit,
    onDismissRequest: () -> Unit,
    isAdSupportedServer: Boolean = false,
    onOAuthPublish: (() -> Unit)? = null,
    onPostAnother: (() -> Unit)? = null,
    onDismiss: (() -> Unit)? = null,
    countdownRemainingSeconds: Int = 0,
    isRestallClick: Boolean = false,
    onRestall: (() -> Unit)? = null,
    modifier: Modifier = Modifier,
) {
    // The theme is read once here and handed to the content, so the body and its spinners share
    // the same colors.
    val theme = Theme.currentTheme
    // Ads apply only from posting onward: Posting on an ad-supported server gives true, while
    // Preview or Loading give false whatever the server supports.
    val showAds = phase != PublishDialogPhase.Preview && phase != PublishDialogPhase.Loading && isAdSupportedServer

    // Setting usePlatformDefaultWidth to false removes the platform's default dialog width. The
    // bottom row receives the already gated showAds, while the content receives the raw
    // isAdSupportedServer and applies its own phase check.
    AlertDialog(
        onDismissRequest = when (phase) {
            // In Preview or Loading, back presses and outside taps go straight to
            // onDismissRequest; in Posting they are swallowed by the empty lambda.
            PublishDialogPhase.Preview, PublishDialogPhase.Loading -> onDismissRequest
            // Once the post can be dismissed or is done, dismissing runs the same sequence as the
            // Close button: onOAuthPublish and onPostAnother if they are set, then
            // onDismissRequest.
            PublishDialogPhase.PostingCanDismiss, PublishDialogPhase.Completed -> {
                {
                    onOAuthPublish?.invoke()
                    onPostAnother?.invoke()
                    onDismissRequest()
                }
            }
            // 投稿中は閉じられない
            else -> {
                {}
            }
        },
        confirmButton = {
            PublishSequenceDialogBottomRow(
                isAdSupportedServer = showAds,
                phase = phase,
                onDismiss = onDismiss,
                onOAuthPublish = onOAuthPublish,
                onPostAnother = onPostAnother,
                onDismissRequest = onDismissRequest,
                countdownRemainingSeconds = countdownRemainingSeconds,
                isRestallClick = isRestallClick,
                onPublish = onPublish,
            )
        },
        modifier = modifier,
        text = {
            PublishSequenceDialogContent(
                phase = phase,
                theme = theme,
                isAdSupportedServer = isAdSupportedServer,
                loadingText = title,
                state = state,
            )
        },
        shape = RoundedCornerShape(8.dp),
        properties = DialogProperties(usePlatformDefaultWidth = false),
    )
}

/**
 * Builds a two-ended button row, with a left slot for Next, Cancel or a spacer and a right slot
 * for the phase's main action. Its isAdSupportedServer is the caller's showAds, so it is already
 * false in Preview and Loading.
 */
@Composable
private fun PublishSequenceDialogBottomRow(
    isAdSupportedServer: Boolean,
    phase: PublishDialogPhase,
    onDismiss: (() -> Unit)?,
    onOAuthPublish: (() -> Unit)?,
    onPostAnother: (() -> Unit)?,
    onDismissRequest: () -> Unit,
    countdownRemainingSeconds: Int,
    isRestallClick: Boolean,
    onPublish: () -> Unit,
) {
    // SpaceBetween pushes the left slot to the start and the right slot to the end, which is why
    // both slots always emit something.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // 左端
        if (isAdSupportedServer &&
            (phase == PublishDialogPhase.Completed || phase == PublishDialogPhase.PostingCanDismiss) &&
            onDismiss != null
        ) {
            // Next appears only with ads, in a dismissible phase and with onDismiss set; it runs
            // the close sequence and calls onDismiss last.
            TextButton(onClick = {
                onOAuthPublish?.invoke()
                onPostAnother?.invoke()
                onDismissRequest()
                onDismiss()
            }) {
                Text(stringResource(Res.string.publish_dialog_next))
            }
        } else if (phase != PublishDialogPhase.Preview && phase != PublishDialogPhase.Loading) {
            // Any later phase without Next keeps a 1dp spacer here, so the right-hand button still
            // sits at the end.
            Spacer(modifier = Modifier.width(1.dp))
        } else {
            // Cancel, shown in Preview and Loading, only calls onDismissRequest.
            TextButton(onClick = onDismissRequest) {
                Text(stringResource(Res.string.cancel))
            }
        }

        // 右端: フェーズ別アクションボタン
        if (isAdSupportedServer && (phase == PublishDialogPhase.Completed || phase == PublishDialogPhase.PostingCanDismiss)) {
            // Close repeats the dialog's dismiss sequence for these phases but does not call
            // onDismiss.
            Button(onClick = {
                onOAuthPublish?.invoke()
                onPostAnother?.invoke()
                onDismissRequest()
            }) {
                Text(stringResource(Res.string.close))
            }
        } else if (isAdSupportedServer && phase == PublishDialogPhase.Posting) {
            // 閉じられるようになるまでの残り秒数を表示する
            Button(onClick = {}, enabled = false) {
                // The disabled button shows the countdown: 3 remaining gives "3"; at zero or below
                // it shows "..." until isRestallClick becomes true, and then the ready text.
                // Pressing it does nothing.
                val label = if (countdownRemainingSeconds > 0) {
                    countdownRemainingSeconds.toString()
                } else if (!isRestallClick) {
                    "..."
                } else {
                    stringResource(Res.string.publish_dialog_ready)
                }
                Text(label, fontSize = 14.sp)
            }
        } else if (phase == PublishDialogPhase.Preview) {
            // Publish appears in Preview whether or not ads are supported, because showAds is
            // always false there.
            Button(onClick = onPublish, enabled = true) {
                Text(stringResource(Res.string.publish))
            }
        } else if (phase == PublishDialogPhase.Loading) {
            // レイアウトを保つための不可視ボタン
            Button(onClick = {}, modifier = Modifier.alpha(0f), enabled = false) {
                Text(stringResource(Res.string.publish))
            }
        } else {
            // This branch is reached for Posting, PostingCanDismiss and Completed without ads. An
            // invisible, disabled button keeps the slot's size, so no button in the row closes the
            // dialog and closing goes through the dialog's onDismissRequest.
            Button(onClick = {}, modifier = Modifier.alpha(0f), enabled = false) {
                Text(stringResource(Res.string.publish))
            }
        }
    }
}

/**
 * Chooses the dialog body from the phase and, on ad-supported servers, adds the ad area beneath
 * it, all inside a vertically scrolling column so tall previews stay reachable.
 */
@Composable
private fun PublishSequenceDialogContent(
    phase: PublishDialogPhase,
    theme: Theme,
    isAdSupportedServer: Boolean,
    loadingText: String?,
    state: PreviewUniversalPostContentUIState,
) {
    // Holds the time the Loading phase last began and is remembered across recompositions; it is
    // never cleared, so it keeps the most recent Loading start.
    val loadingTimeMark = remember { mutableStateOf<TimeMark?>(null) }
    // Keyed on phase, so a new mark is taken each time the phase changes to Loading, and other
    // phases leave it untouched.
    LaunchedEffect(phase) {
        if (phase == PublishDialogPhase.Loading) {
            loadingTimeMark.value = TimeSource.Monotonic.markNow()
        }
    }
    // ロードが 300ms 未満で終わった場合はサイズ変更アニメーションを省く
    val skipAnimation = phase == PublishDialogPhase.Preview &&
        loadingTimeMark.value?.let { it.elapsedNow() < 300.milliseconds } == true

    Column(
        modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The size change animates with a spring unless skipAnimation snaps it. If Loading starts
        // at 0ms and Preview composes at 200ms, then 200 < 300 gives a snap; at 500ms it gives a
        // spring. With no Loading beforehand the mark is null and the spring is used.
        Column(
            modifier = Modifier.fillMaxWidth().animateContentSize(if (skipAnimation) snap() else spring()),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            when (phase) {
                PublishDialogPhase.Preview -> {
                    CmpPreviewUniversalPostContent(state, Modifier.fillMaxWidth())
                }
                PublishDialogPhase.Loading -> {
                    LoadingContent(theme)
                }
                // Both posting phases look the same in the body, and only the buttons tell them
                // apart.
                PublishDialogPhase.PostingCanDismiss, PublishDialogPhase.Posting -> {
                    PublishingContent(theme, loadingText, false)
                }
                PublishDialogPhase.Completed -> {
                    // Completed swaps the spinner for a check mark and the caller's title for the
                    // completed text.
                    PublishingContent(theme, loadingText, true)
                }
            }

            if (isAdSupportedServer) {
                // As an expression over the enum, this when must list every phase, so adding a
                // phase forces a choice here; the ad shows from Posting onward.
                val showAd = when (phase) {
                    PublishDialogPhase.Preview, PublishDialogPhase.Loading -> false
                    PublishDialogPhase.PostingCanDismiss, PublishDialogPhase.Completed, PublishDialogPhase.Posting -> true
                }
                if (showAd) {
                    // The 16dp gap is added only when the ad is shown.
                    Spacer(modifier = Modifier.height(16.dp))
                }
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.Center,
                ) {
                    // The ad box is composed in every phase on an ad-supported server, with showAd
                    // as its last argument and the spot id picked by platform.
                    CmpAdAreaBox(
                        theme,
                        if (PlatformUtil.isIOS) "IOS_AD_SPOT_ID" else "ANDROID_AD_SPOT_ID",
                        AdBannerSize.RECTANGLE,
                        showAd,
                    )
                }
            }
        }
    }
}

/**
 * Shows a centered 32dp spinner with 24dp of space above and below while the phase is Loading.
 */
@Composable
private fun LoadingContent(theme: Theme) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(modifier = Modifier.height(24.dp))
        CircularProgressIndicator(
            modifier = Modifier.size(32.dp),
            color = theme.systemTextColor.toColor,
            strokeWidth = 3.dp,
        )
        Spacer(modifier = Modifier.height(24.dp))
    }
}

/**
 * Draws one row with a leading 24dp indicator and a label: a spinner with the caller's title while
 * posting, or a check icon with the completed string once done.
 */
@Composable
private fun PublishingContent(
    theme: Theme,
    title: String?,
    isCompleted: Boolean,
) {
    val label = if (isCompleted) {
        stringResource(Res.string.publish_dialog_completed)
    } else {
        title ?: ""
    }

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (isCompleted) {
            Icon(
                painterResource(TPIcons2.Check.icon.drawableResource),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = theme.systemTextColor.toColor,
            )
        } else {
            CircularProgressIndicator(
                modifier = Modifier.size(24.dp),
                color = theme.systemTextColor.toColor,
                strokeWidth = 2.dp,
            )
        }
        Spacer(modifier = Modifier.width(12.dp))
        Text(
            text = label,
            color = theme.bodyTextColor.toColor,
            fontSize = 18.sp,
            textAlign = TextAlign.Start,
        )
    }
}

/**
 * Sample state for the previews: one mock post with hashtags, one additional-info line and no ad
 * notice, so only one footer block shows.
 */
private fun previewUIState(): PreviewUniversalPostContentUIState =
    PreviewUniversalPostContentUIState(
        posts = listOf(UniversalPost.mock(text = "これはプレビュー用のテスト投稿です。\n#テスト #preview")),
        additionalInfo = "公開範囲: 公開",
        adNotice = null,
    )

/**
 * Each preview calls prepareCommonPreviewConfig before composing the dialog, one preview for each
 * phase and ad setup.
 */
@Preview
@Composable
private fun PreviewPublishSequenceDialogPreview() {
    TPComposeUtil2.prepareCommonPreviewConfig()
    PublishSequenceDialog(
        state = previewUIState(),
        phase = PublishDialogPhase.Preview,
        onPublish = {},
        onDismissRequest = {},
    )
}

@Preview
@Composable
private fun PreviewPublishSequenceDialogLoading() {
    TPComposeUtil2.prepareCommonPreviewConfig()
    PublishSequenceDialog(
        state = previewUIState(),
        phase = PublishDialogPhase.Loading,
        onPublish = {},
        onDismissRequest = {},
    )
}

@Preview
@Composable
private fun PreviewPublishSequenceDialogPostingNoAds() {
    TPComposeUtil2.prepareCommonPreviewConfig()
    PublishSequenceDialog(
        state = previewUIState(),
        phase = PublishDialogPhase.Posting,
        title = "投稿しています…",
        onPublish = {},
        onDismissRequest = {},
        isAdSupportedServer = false,
    )
}

/**
 * With ads and a countdown of 3, the disabled right button reads "3", the left slot is a spacer,
 * and the ad area shows under the posting row.
 */
@Preview
@Composable
private fun PreviewPublishSequenceDialogPostingWithAds() {
    TPComposeUtil2.prepareCommonPreviewConfig()
    PublishSequenceDialog(
        state = previewUIState(),
        phase = PublishDialogPhase.Posting,
        title = "投稿しています…",
        onPublish = {},
        onDismissRequest = {},
        isAdSupportedServer = true,
        countdownRemainingSeconds = 3,
    )
}

/**
 * With ads and onDismiss set, Completed shows Next on the left and Close on the right.
 */
@Preview
@Composable
private fun PreviewPublishSequenceDialogCompleted() {
    TPComposeUtil2.prepareCommonPreviewConfig()
    PublishSequenceDialog(
        state = previewUIState(),
        phase = PublishDialogPhase.Completed,
        onPublish = {},
        onDismissRequest = {},
        isAdSupportedServer = true,
        onOAuthPublish = {},
        onPostAnother = {},
        onDismiss = {},
    )
}

/**
 * Without ads, Completed shows no visible button, only the spacer and the invisible placeholder.
 */
@Preview
@Composable
private fun PreviewPublishSequenceDialogCompletedNoAds() {
    TPComposeUtil2.prepareCommonPreviewConfig()
    PublishSequenceDialog(
        state = previewUIState(),
        phase = PublishDialogPhase.Completed,
        onPublish = {},
        onDismissRequest = {},
        isAdSupportedServer = false,
        onOAuthPublish = {},
        onPostAnother = {},
    )
}
