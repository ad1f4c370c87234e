/*
 * Private composables draw an edit icon and a check icon, both 20dp and tinted with
 * COLOR_WHITE_A0, and a line of hint text. Each label comes from the shared string resources, so
 * the text follows the app's localization.
 */
package com.fennoria.publish_cross.compose

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.toColor
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons2
import androidx.compose.ui.graphics.Color
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.attached_media_hint
import resources.check
import resources.edit

@Composable
private fun editIcon() {
    // The localized edit string is passed as the icon's second argument; checkIcon below uses the
    // same size and tint with its own icon and string.
    TPComposeUtil2.IconByTPIcon2(TPIcons2.Edit, stringResource(Res.string.edit), Modifier.size(20.dp), TPColor.COLOR_WHITE_A0.toColor)
}

@Composable
private fun checkIcon() {
    TPComposeUtil2.IconByTPIcon2(TPIcons2.Check, stringResource(Res.string.check), Modifier.size(20.dp), TPColor.COLOR_WHITE_A0.toColor)
}

/**
 * It renders the attached_media_hint string as plain text, not an animated indicator.
 */
@Composable
private fun progressIndicator() {
    // dimmed text at 60% alpha
    Text(stringResource(Res.string.attached_media_hint), color = Color.White.copy(alpha = 0.6f))
}
