/*
 * Shows a dialog that follows automatic update progress: a header with the app icon and title, a
 * scrolling message body and a close button. Messages flow one way: the view model's
 * autoUpdateMessage state flow is collected here, and each new value redraws the body and scrolls
 * it to the end. Closing flows back the other way: the button calls model.close(), which only
 * emits a dismiss event that some other collector must act on.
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
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.android_core.R as AndroidCoreR
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.toColor
import com.fennoria.domain.FontSize
import com.fennoria.domain.Theme
import com.fennoria.public_resource.R

@Composable
fun PeriodicUpdateWorkerViewerDialogScreen(
    modifier: Modifier = Modifier,
    model: PeriodicUpdateWorkerViewerDialogViewModel,
) {
    // Multiplies the fixed sizes below, so a scale of 1.5 turns the 16.sp title into 24.sp and the
    // 17.sp body into 25.5.sp.
    val fontScale = FontSize.composeFontScale
    val theme = Theme.currentTheme
    Column(modifier = modifier
        .padding(4.dp)
    ) {
        // The same string serves as the icon's content description and as the header text.
        val title = stringResource(R.string.config_notification_category_auto_updates)
        // The caller's modifier is chained here and on the button row as well as on the column, so
        // whatever it carries is applied at all three levels.
        Row(verticalAlignment = Alignment.CenterVertically, modifier = modifier
            .fillMaxWidth()
            .padding(8.dp)
        ) {
            Image(
                painterResource(AndroidCoreR.drawable.ic_app_icon),
                title,
                modifier = Modifier.size(36.dp).padding(end = 4.dp)
            )
            Text(
                text = buildAnnotatedString {
                    append(title)
                }, modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Start,
                style = TextStyle(
                    color = theme.bodyTextColor.toColor,
                    fontSize = 16.sp * fontScale
                )
            )
        }
        // Remembered so the scroll position survives recomposition and the effect below can move
        // it.
        val logState = rememberScrollState()
        // The value is null until the view model emits its first message.
        val autoUpdateMessage by model.autoUpdateMessage.collectAsState(initial = null)
        // Scroll to the end whenever the message changes
        LaunchedEffect(autoUpdateMessage) {
            logState.scrollTo(logState.maxValue)
        }
        // A null or empty message falls back to the preparing string, so the body is never blank.
        Text(
            text = autoUpdateMessage?.takeIf { it.text.isNotEmpty() }
                ?: AnnotatedString(stringResource(R.string.periodic_update_worker_preparing)),
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp)
                .weight(1f)
                .verticalScroll(logState),
            style = TextStyle(
                color = theme.bodyTextColor.toColor,
                fontSize = 17.sp * fontScale
            )
        )
        Row(verticalAlignment = Alignment.CenterVertically, modifier = modifier
            .fillMaxWidth()
            .height(48.dp)
            .padding(4.dp)
        ) {
            // The weighted spacer takes the free width, pushing the button to the end of the row.
            Spacer(modifier = Modifier.weight(1f))
            Button(
                onClick = { model.close() },
                colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.secondary)
            ) {
                Text(text = stringResource(R.string.close_oauth_activity))
            }
        }
    }
}

@Preview
@Composable
fun ScreenPreview() {
    TPComposeUtil2.prepareCommonPreviewConfig()
    // A new view model has no message yet, so the preview shows the preparing text.
    PeriodicUpdateWorkerViewerDialogScreen(
        model = PeriodicUpdateWorkerViewerDialogViewModel(),
    )
}
