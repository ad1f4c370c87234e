/*
 * Shows a Material3 alert dialog that previews a post before sending it, with a title, a
 * scrollable preview body, an optional progress row and send/cancel buttons. The `isPosting` flag
 * changes three slots at once: outside dismiss requests are ignored, the send button is disabled
 * and shows a spinner with a posting label, and the cancel button is removed. A non-null
 * `progressMessage` adds a divider and a spinner row under the preview. The theme is read once and
 * passed to every slot function so they all use the same colours.
 */
package com.fennoria.publish_common.preview

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import com.fennoria.core_compose.toColor
import com.fennoria.domain.Theme
import com.fennoria.publish_common.generated.resources.Res
import com.fennoria.publish_common.generated.resources.publish_preview_dialog_cancel
import com.fennoria.publish_common.generated.resources.publish_preview_dialog_posting_status
import com.fennoria.publish_common.generated.resources.publish_preview_dialog_send_button
import com.fennoria.publish_common.generated.resources.publish_preview_dialog_title
import org.jetbrains.compose.resources.stringResource

/**
 * 投稿プレビューダイアログ
 *
 * AlertDialog を使用し、それ以上必要な余白はバッサリ削る。
 *
 * @param state プレビュー情報のUI用状態データ
 * @param isPosting 投稿中状態
 * @param progressMessage 進捗メッセージ
 * @param onConfirm 送信確定
 * @param onDismiss キャンセル
 */
@Suppress("UnusedPrivateMember", "LongMethod")
@Composable
fun PublishPreviewDialog(
    state: PreviewUniversalPostContentUIState,
    isPosting: Boolean = false,
    progressMessage: String? = null,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val theme = Theme.currentTheme

    // 投稿中はダイアログ外タップ等で閉じないようにする（空の関数を渡す）
    val currentOnDismiss = if (isPosting) remember { {} } else onDismiss

    // With `usePlatformDefaultWidth` off, the dialog is not held to the platform's default width,
    // so its width comes from its content and the 8.dp padding. `dismissButton` gets the raw
    // `onDismiss`, but it draws nothing while posting, so no dismiss path works during posting.
    AlertDialog(
        onDismissRequest = currentOnDismiss,
        modifier = modifier.padding(8.dp),
        confirmButton = { confirmButton(isPosting, onConfirm, theme) },
        dismissButton = { dismissButton(isPosting, onDismiss) },
        title = { titleText(state, theme) },
        text = { bodyContent(state, progressMessage, theme) },
        shape = RoundedCornerShape(8.dp),
        properties = DialogProperties(usePlatformDefaultWidth = false),
    )
}

/**
 * タイトル
 */
@Composable
private fun titleText(
    state: PreviewUniversalPostContentUIState,
    theme: Theme,
) {
    // A null title falls back to the localized default title string.
    val titleText = state.title ?: stringResource(Res.string.publish_preview_dialog_title)
    Text(
        text = titleText,
        color = theme.systemTextColor.toColor,
        fontSize = 18.sp,
        fontWeight = FontWeight.Bold,
    )
}

/**
 * Dialog本文
 */
@Suppress("UnusedPrivateMember", "LongMethod")
@Composable
private fun bodyContent(
    state: PreviewUniversalPostContentUIState,
    progressMessage: String?,
    theme: Theme,
) {
    // Weighted children are measured after unweighted ones. The progress row therefore gets its
    // height first, and the preview is capped to the space left and scrolls inside it. `fill =
    // false` keeps a short preview at its natural height instead of stretching it.
    Column(
        modifier = Modifier.fillMaxWidth(),
    ) {
        // プレビュー内容をスクロール可能に表示
        CmpPreviewUniversalPostContent(
            state = state,
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f, fill = false)
                .verticalScroll(rememberScrollState()),
        )
        // 進捗メッセージ
        if (progressMessage != null) {
            // The whole progress section depends only on null. An empty string still draws the
            // divider, the spinner and a blank line.
            Spacer(modifier = Modifier.height(8.dp))
            // The divider uses the system text colour at 20% alpha, so it stays faint on both
            // light and dark themes.
            HorizontalDivider(color = theme.systemTextColor.toColor.copy(alpha = 0.2f))
            Spacer(modifier = Modifier.height(8.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // This 16.dp spinner with a 2.dp stroke matches the one inside the send button, so
                // both look alike while posting.
                CircularProgressIndicator(
                    modifier = Modifier.size(16.dp),
                    color = theme.systemTextColor.toColor,
                    strokeWidth = 2.dp,
                )
                Spacer(modifier = Modifier.width(8.dp))
                // `weight(1f)` gives the message all the width left after the 16.dp spinner and
                // the 8.dp spacer, so a long message wraps instead of pushing the row wider.
                Text(
                    modifier = Modifier
                        .weight(1f),
                    text = progressMessage,
                    color = theme.bodyTextColor.toColor,
                    fontSize = 14.sp,
                    textAlign = TextAlign.Start,
                )
            }
        }
    }
}

/**
 * 送信ボタン
 */
@Composable
private fun confirmButton(
    isPosting: Boolean,
    onConfirm: () -> Unit,
    theme: Theme,
) {
    // 投稿中は無効化し、ステータス行を表示
    Button(
        onClick = onConfirm,
        enabled = !isPosting,
    ) {
        // The button's label switches between the send text and the posting status, and follows
        // the same `isPosting` value that disables it.
        postingStatusRow(isPosting, theme)
    }
}

/**
 * キャンセルボタン
 */
@Composable
private fun dismissButton(
    isPosting: Boolean,
    onDismiss: () -> Unit,
) {
    // The cancel button is left out entirely while posting, not just disabled, so the only
    // remaining action is the disabled send button.
    if (!isPosting) {
        TextButton(onClick = onDismiss) {
            Text(text = stringResource(Res.string.publish_preview_dialog_cancel))
        }
    }
}

/**
 * Builds the send button's content. While posting it shows a spinner, an 8.dp gap and the posting
 * status text. Otherwise it shows only the send label.
 */
@Composable
private fun postingStatusRow(
    isPosting: Boolean,
    theme: Theme,
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (isPosting) {
            CircularProgressIndicator(
                modifier = Modifier.size(16.dp),
                color = theme.systemTextColor.toColor,
                strokeWidth = 2.dp,
            )
            Spacer(modifier = Modifier.width(8.dp))
        }

        Text(
            text = if (isPosting) {
                stringResource(Res.string.publish_preview_dialog_posting_status)
            } else {
                stringResource(Res.string.publish_preview_dialog_send_button)
            },
            fontSize = 14.sp,
        )
    }
}
