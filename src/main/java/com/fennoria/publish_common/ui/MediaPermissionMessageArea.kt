/*
 * Draws a card asking the user to grant media permission, with a warning icon, the caller's label,
 * an allow button and two ways to close. The close text button and the close icon both call
 * onDismiss, and only the allow button calls onRequestPermission. The card keeps no state, so
 * whether it stays visible is up to the caller. The background and text colours come from the
 * passed theme, while the warning tint and the allow button use fixed colours.
 */
package com.fennoria.publish_common.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.media_permission_message
import resources.accessibility_warning
import resources.compose_message_permission_allow
import resources.accessibility_close
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.TextButton
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.toColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme

/**
 * A separate small text of the permission message resource for callers that place it in a row
 * themselves; the card below shows the passed label instead.
 */
@Composable
fun RowScope.renderMediaPermissionMessage() {
    Text(
        text = stringResource(Res.string.media_permission_message),
        fontSize = 12.sp,
    )
}

/**
 * メディア権限メッセージエリア
 */
@Composable
fun MediaPermissionMessageArea(
    label: String,
    onDismiss: () -> Unit,
    onRequestPermission: () -> Unit,
    theme: Theme,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier comes first and the 8 dp padding is added after it, so the padding
    // sits inside whatever size the caller sets.
    Card(
        modifier = modifier.padding(8.dp),
        colors = CardDefaults.cardColors(containerColor = theme.bgColor.toColor),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp),
    ) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
        ) {
            // Top alignment keeps both icons level with the first line of the label instead of
            // centring them on the whole block.
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Top,
            ) {
                // Fixed tint that does not follow the theme.
                TPComposeUtil2.IconByTPIcon2(
                    icon = TPIcons2.Warning,
                    contentDescription = stringResource(Res.string.accessibility_warning),
                    modifier = Modifier.size(24.dp),
                    tint = Color(0xFFFF9800),
                )

                Spacer(modifier = Modifier.width(12.dp))

                // Weight 1 gives the middle column all the width left after the 24 dp warning
                // icon, its 12 dp gap and the 24 dp close button.
                Column(
                    modifier = Modifier.weight(1f),
                ) {
                    Text(
                        text = label,
                        color = theme.systemTextColor.toColor,
                        fontSize = 14.sp,
                    )

                    Spacer(modifier = Modifier.height(12.dp))

                    Row {
                        // A fixed 36 dp height for both buttons keeps them level; the allow button
                        // uses constant colours instead of theme ones.
                        Button(
                            onClick = onRequestPermission,
                            modifier = Modifier.height(36.dp),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = Color(0xFF1976D2),
                                contentColor = Color.White,
                            ),
                        ) {
                            Text(
                                text = stringResource(Res.string.compose_message_permission_allow),
                                fontSize = 12.sp,
                            )
                        }

                        Spacer(modifier = Modifier.width(8.dp))

                        TextButton(
                            onClick = onDismiss,
                            modifier = Modifier.height(36.dp),
                        ) {
                            // The close text uses the theme text colour at 70 % opacity, as the
                            // close icon does, so both dismissal controls share one muted colour.
                            Text(
                                text = stringResource(Res.string.accessibility_close),
                                color = theme.systemTextColor.toColor.copy(alpha = 0.7f),
                                fontSize = 12.sp,
                            )
                        }
                    }
                }

                // A second way to close with the same onDismiss as the text button; the icon is
                // drawn at 20 dp inside a 24 dp button.
                IconButton(
                    onClick = onDismiss,
                    modifier = Modifier.size(24.dp),
                ) {
                    TPComposeUtil2.IconByTPIcon2(
                        icon = TPIcons2.Close,
                        contentDescription = stringResource(Res.string.accessibility_close),
                        modifier = Modifier.size(20.dp),
                        tint = theme.systemTextColor.toColor.copy(alpha = 0.7f),
                    )
                }
            }
        }
    }
}
