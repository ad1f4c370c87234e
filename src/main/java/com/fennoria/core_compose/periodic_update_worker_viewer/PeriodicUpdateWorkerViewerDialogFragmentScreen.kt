/*
 * Shows an auto-update progress dialog: a header with the launcher icon and a title, a scrolling
 * message area, and an OK button. The message comes from the view model's autoUpdateMessage flow,
 * which is collected as state, so each new value recomposes the text and scrolls it to the bottom.
 * Text sizes are scaled by FontSize.composeFontScale and colored from Theme.currentTheme. The
 * button reports back only through viewModel.close(), which emits the view model's dismissEvent.
 */
package com.fennoria.core_compose.periodic_update_worker_viewer

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core_compose.TPComposeUtil
import com.fennoria.core_compose.toColor
import com.fennoria.domain.FontSize
import com.fennoria.domain.Theme
import com.fennoria.public_resource.R

@Composable
fun PeriodicUpdateWorkerViewerDialogFragmentScreen(
    modifier: Modifier = Modifier,
    viewModel: PeriodicUpdateWorkerViewerDialogFragmentViewModel
) {
    // Every text size below is multiplied by this scale, so a scale of 1.5 turns the 16.sp title
    // into 24.sp.
    val fontScale = FontSize.composeFontScale
    // The theme's bodyTextColor colors both the title and the message.
    val theme = Theme.currentTheme

    Column(
        modifier = modifier.padding(4.dp),
    ) {
        val title = stringResource(R.string.config_notification_category_auto_updates)

        // The header starts from the caller's modifier, so the caller's settings apply here as
        // well as to the outer column, plus full width and 8.dp padding.
        Row(modifier = modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
            // アイコン
            val icon = if (LocalInspectionMode.current) {
                painterResource(com.fennoria.shared_core.R.drawable.ic_launcher)
            } else {
                painterResource(com.fennoria.shared_core.R.drawable.ic_launcher)
            }
            // The title also serves as the icon's content description.
            Image(
                painter = icon,
                contentDescription = title,
                modifier = Modifier.size(36.dp).padding(end = 4.dp)
            )

            // タイトル
            Text(
                buildAnnotatedString {
                    this.append(title)
                },
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Start,
                style = TextStyle(
                    color = theme.bodyTextColor.toColor,
                    fontSize = 16.sp * fontScale,
                ),
            )
        }

        // メッセージ
        val logState = rememberScrollState(0)
        // Starts as null until the flow delivers, and the view model's flow itself starts at null,
        // so the first frame shows the placeholder.
        val messageState = viewModel.autoUpdateMessage.collectAsState(null)
        // Keep the latest log line visible
        LaunchedEffect(messageState.value) {
            // The effect restarts each time the message value changes, and maxValue is the end of
            // the scroll range, so every update jumps to the newest text.
            logState.scrollTo(logState.maxValue)
        }
        // A null or empty message falls back to the "preparing" string, so an empty
        // AnnotatedString also shows the placeholder.
        val message = messageState.value?.takeIf { it.isNotEmpty() }
            ?: AnnotatedString(stringResource(R.string.periodic_update_worker_preparing))
        // weight(1f) gives the message all the height left between the header and the button row,
        // and it scrolls when it is longer.
        Text(
            message,
            modifier = Modifier.fillMaxWidth().padding(8.dp).weight(1f).verticalScroll(logState),
            style = TextStyle(
                color = theme.bodyTextColor.toColor,
                fontSize = 17.sp * fontScale,
            ),
        )

        // 閉じるボタン
        val actionRowModifier = modifier.fillMaxWidth().height(48.dp).padding(4.dp)
        Row(modifier = actionRowModifier, verticalAlignment = Alignment.CenterVertically) {
            // The weighted spacer takes the free width and pushes the button to the end of the
            // row.
            Spacer(modifier = Modifier.weight(1f))
            // Closing goes through the view model's dismissEvent, so nothing closes unless
            // something collects that flow.
            Button(
                onClick = { viewModel.close() },
                colors = ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.colors.secondary),
            ) {
                // The label uses the platform's OK string.
                Text(text = stringResource(android.R.string.ok))
            }
        }
    }
}

@Preview
@Composable
fun ScreenPreview() {
    // Common preview settings are applied before rendering, and the fresh view model has a null
    // message, so the preview shows the placeholder.
    TPComposeUtil.prepareCommonPreviewConfig()
    PeriodicUpdateWorkerViewerDialogFragmentScreen(
        viewModel = PeriodicUpdateWorkerViewerDialogFragmentViewModel()
    )
}
