/*
 * Shows a modal dialog headed by a user's avatar and screen name, with optional custom content, an
 * optional message and one or two flat buttons at the bottom. It renders only while show is true,
 * and nothing here changes that flag, so the caller's click handlers must update it for the dialog
 * to close. Back presses and outside taps also go to onNegativeClick, so that callback acts as
 * both the button action and the dismiss handler. Colours are read from the current theme each
 * time the dialog recomposes.
 */
package com.fennoria.core_compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import com.fennoria.domain.UserWrap
import coil3.compose.rememberAsyncImagePainter
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.negative_label
import resources.positive_label

/**
 * The default labels come from string resources when the function is called, so they follow the
 * current locale unless the caller passes its own text.
 */
@Composable
fun FennoRiaDialogWithUserTitle(
    show: Boolean,
    userWrap: UserWrap,
    extraContent: @Composable (() -> Unit)? = null,
    message: AnnotatedString? = null,
    onNegativeClick: () -> Unit,
    negativeLabel: String = stringResource(Res.string.negative_label),
    showPositiveButton: Boolean = false,
    positiveLabel: String = stringResource(Res.string.positive_label),
    onPositiveClick: () -> Unit = {},
) {
    // Returning early emits nothing, so the Dialog leaves composition as soon as show becomes
    // false.
    if (!show) return
    val screenName = userWrap.screenName
    // Dismissing the dialog (back press or outside tap) calls onNegativeClick.
    Dialog(
        onDismissRequest = { onNegativeClick() },
        properties = DialogProperties()
    ) {
        // Padding comes before clip and background, so the 16dp margin stays outside the rounded,
        // coloured card.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(Theme.currentTheme.systemBackgroundColor.toColor)
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Falls back to the app icon when there is no avatar
                val painter = userWrap?.let {
                    rememberAsyncImagePainter(it.avatarUrl)
                } ?: TPIcons2.appIcon.painter
                Image(
                    painter = painter,
                    contentDescription = null,
                    modifier = with(TPComposeUtil2) { Modifier.size(36.dp).clipIfUseRoundedThumbnail() },
                )
                // Padding an empty Spacer by 8dp on every side gives it a 16dp width, which is the
                // gap between the avatar and the name.
                Spacer(modifier = Modifier.padding(8.dp))
                Text(
                    text = screenName,
                    color = Theme.currentTheme.systemTextColor.toColor,
                    fontSize = 18.sp,
                    textAlign = TextAlign.Start,
                )
            }
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp)
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp)
                ) {
                    // A Box stacks its children, so if both extraContent and message are supplied,
                    // the message is drawn over the extra content from the top-start corner.
                    extraContent?.invoke()
                    message?.let {
                        Text(
                            text = it,
                            color = Theme.currentTheme.systemTextColor.toColor,
                            fontSize = 16.sp,
                            textAlign = TextAlign.Start,
                        )
                    }
                }
                Spacer(modifier = Modifier.size(16.dp))
                Row(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // The weighted spacer takes up all leftover width, which pushes the buttons to
                    // the end of the row.
                    Spacer(modifier = Modifier.weight(1f))
                    // When it is shown, the positive button comes before the negative one, so it
                    // sits to the left of it.
                    if (showPositiveButton) {
                        TPComposeUtil2.DialogFlatButton(
                            positiveLabel,
                            onPositiveClick,
                        )
                    }
                    // The negative button is always present, so the dialog can always be closed
                    // through onNegativeClick.
                    TPComposeUtil2.DialogFlatButton(
                        negativeLabel,
                        onNegativeClick,
                    )
                }
            }
        }
    }
}
