/*
 * Shows the import guide text in the current theme's system text color at half opacity, as plain
 * text with no interaction.
 */
package com.fennoria.custom_emoji_picker.deck_bulk_add

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.fennoria.core_compose.toColor
import com.fennoria.custom_emoji_picker.generated.resources.Res.string as SR
import com.fennoria.custom_emoji_picker.generated.resources.custom_emojis_import_guide
import com.fennoria.domain.Theme
import org.jetbrains.compose.resources.stringResource

@Composable
internal fun renderImportDialogContent() {
    Text(
        text = stringResource(SR.custom_emojis_import_guide),
        color = Theme.currentTheme.systemTextColor.toColor.copy(alpha = 0.5f),
    )
}
