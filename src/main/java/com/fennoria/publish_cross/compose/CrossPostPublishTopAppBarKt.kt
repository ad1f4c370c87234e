/*
 * Draws the cross-post publishing screen's top bar inside MyTopAppBar and picks its controls from
 * state.progressStatus. Every button only forwards to the ScreenListener and never edits state
 * itself, so the bar changes only when a new CrossPostUiState arrives. Ready shows back and start
 * buttons, and any later state adds a success counter to the title. Publishing shows cancel, and
 * states for which isErrorOrCancelled() is true show a retry button that first asks for
 * confirmation in a dialog.
 */
package com.fennoria.publish_cross.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core_compose.FennoRiaDialog
import com.fennoria.core_compose.toColor
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import com.fennoria.publish_cross.CrossPostViewModel
import com.fennoria.publish_cross.cmp.CrossPostProgressStatus
import com.fennoria.publish_cross.cmp.CrossPostPublishStatus
import com.fennoria.publish_cross.cmp.CrossPostUiState
import jp.quasatro.util.TkConfig
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.cancel
import resources.cross_post_error_occurred
import resources.cross_post_error_retry
import resources.cross_post_publish
import resources.cross_post_retry_button
import resources.cross_post_start_button
import resources.ok

@Composable
fun CrossPostPublishTopAppBar(
    theme: Theme,
    state: CrossPostUiState,
    listener: CrossPostViewModel.ScreenListener,
) {
    // The bar is a fixed 48dp tall, the same height given to the cancel and retry buttons below.
    MyTopAppBar(theme, 48.dp) {
        Row(
            modifier = Modifier.fillMaxSize(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The back button exists only in Ready, and the Box gives it a fixed 64dp slot
            // (16*2+32); in every other state the title starts at the bar's left edge.
            if (state.progressStatus == CrossPostProgressStatus.Ready) {
                // 戻るボタン
                Box(modifier = Modifier.width((16 * 2 + 32).dp)) {
                    ToolbarBackButton(theme) {
                        listener.onBackToOptionMode()
                    }
                }
            }

            // タイトル
            val successCount = state.accountPostItems.count {
                it.publishStatus == CrossPostPublishStatus.Success
            }
            // Only Success items count toward the numerator, so failures never advance it: 3
            // accounts with 2 successes and 1 failure render as "<title> (2/3)", and an empty list
            // gives "(0/0)".
            val titleText = buildAnnotatedString {
                append(stringResource(Res.string.cross_post_publish))
                // Ready ではない(処理中 or 完了)の場合は、progress を表示する
                if (state.progressStatus != CrossPostProgressStatus.Ready) {
                    append(" ($successCount/${state.accountPostItems.size})")
                }
            }
            Text(
                text = titleText,
                modifier = Modifier.padding(horizontal = 4.dp),
                style = TextStyle(
                    color = theme.systemTextColor.toColor,
                    fontSize = 16.sp,
                ),
            )
            // Debug mode appends the raw progressStatus text (its toString) in small gray type
            // next to the title.
            if (TkConfig.debugMode) {
                Text(
                    text = "(${state.progressStatus})",
                    modifier = Modifier
                        .padding(horizontal = 4.dp)
                        .padding(top = 6.dp),
                    style = TextStyle(
                        color = TPColor.COLOR_GRAY2.toColor,
                        fontSize = 12.sp,
                        textAlign = TextAlign.Center,
                    ),
                )
            }

            // The weighted spacer takes all remaining width, which pushes the state's action
            // button to the right end of the row.
            Spacer(modifier = Modifier.weight(1f))

            // 処理状態に応じたボタン
            if (state.progressStatus == CrossPostProgressStatus.Publishing) {
                // 処理中 → キャンセルボタン
                ToolbarIconTextButton(
                    icons = TPIcons2.Cancel,
                    text = stringResource(Res.string.cancel),
                    showText = true,
                    enabled = true,
                    onClick = {
                        listener.onCancelPublishing()
                    },
                    height = 48.dp,
                    color = TPColor.COLOR_RED1,
                )
            }
            // The start button is only 32dp tall and passes color = null, unlike the 48dp cancel
            // button, which sets red.
            if (state.progressStatus == CrossPostProgressStatus.Ready) {
                // 未実行 → 実行ボタン
                ToolbarIconTextButton(
                    icons = TPIcons2.Send,
                    text = stringResource(Res.string.cross_post_start_button),
                    showText = true,
                    enabled = true,
                    onClick = {
                        listener.onStartPublishing()
                    },
                    height = 32.dp,
                    color = null,
                )
            }
            if (state.progressStatus.isErrorOrCancelled()) {
                // エラー発生 or キャンセル済み → リトライボタン
                val showDialog = remember {
                    mutableStateOf(false)
                }
                val showErrorFlag by showDialog
                // Retrying goes through onDismiss, which both hides the dialog and calls
                // onRetryPublishing; negativeAction only hides it and leaves publishing untouched.
                FennoRiaDialog(
                    visible = showErrorFlag,
                    title = stringResource(Res.string.cross_post_error_occurred),
                    content = buildAnnotatedString {
                        append(stringResource(Res.string.cross_post_error_retry))
                    },
                    onDismiss = {
                        showDialog.value = false
                        listener.onRetryPublishing()
                    },
                    positiveText = stringResource(Res.string.ok),
                    cancelable = true,
                    negativeText = stringResource(Res.string.cancel),
                    negativeAction = {
                        showDialog.value = false
                    },
                )
                // Tapping retry doesn't restart anything directly; it only sets the flag that
                // shows the confirmation dialog above.
                ToolbarIconTextButton(
                    icons = TPIcons2.Retry,
                    text = stringResource(Res.string.cross_post_retry_button),
                    showText = true,
                    enabled = true,
                    onClick = {
                        showDialog.value = true
                    },
                    height = 48.dp,
                )
            }
        }
    }
}
