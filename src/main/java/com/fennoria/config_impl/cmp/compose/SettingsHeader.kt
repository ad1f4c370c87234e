/*
 * Draws a settings title bar only when the screen is shown as a sub-window and draws nothing
 * otherwise. The bar is a full-width row filled with the theme's action bar colour. It holds a
 * back button that calls onBackPressed, the title in the theme's system text colour, and an
 * optional trailing extension slot.
 */
package com.fennoria.config_impl.cmp.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.toColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.back

@Composable
fun SettingsHeader(
    isSubWindow: Boolean,
    settingsHeaderTitle: String,
    onBackPressed: () -> Unit,
    theme: Theme,
    extension: (@Composable () -> Unit)? = null,
) {
    // When isSubWindow is false nothing is emitted, not even an empty row, so the header takes up
    // no space.
    if (isSubWindow) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(theme.actionBarColor.toColor)
                .padding(16.dp, 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconButton(
                onClick = onBackPressed,
            ) {
                TPComposeUtil2.IconByTPIcon2(
                    TPIcons2.ArrowBack,
                    stringResource(Res.string.back),
                    tint = theme.systemTextColor.toColor,
                )
            }
            // weight(1f) gives the title all the width left after the fixed-size back button and
            // the extension. A long title is squeezed into that width and does not push the
            // extension out of the row.
            Text(
                text = settingsHeaderTitle,
                modifier = Modifier.weight(1f),
                color = theme.systemTextColor.toColor,
                style = MaterialTheme.typography.titleLarge,
            )
            extension?.invoke()
        }
    }
}
