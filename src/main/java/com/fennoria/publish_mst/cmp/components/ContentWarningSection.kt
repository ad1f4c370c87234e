/*
 * Renders a labeled content-warning input as a stateless composable: the caller owns the text and
 * receives each edit through onValueChange, so nothing is stored here. A Column stacks the
 * theme-styled label above a full-width TextField whose typed text and placeholder both use the
 * shared font family.
 */
package com.fennoria.publish_mst.cmp.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import com.fennoria.core_compose.TPComposeFontProvider
import androidx.compose.material3.MaterialTheme
import org.jetbrains.compose.resources.stringResource
import resources.Res.string as ContentWarningStrings
import resources.contentWarningLabel
import resources.contentWarningPlaceholder

@Composable
internal fun ContentWarningSection(
    text: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier comes first and full width plus padding are chained after it, so a
    // caller can add outer spacing but cannot remove the 16dp horizontal inset.
    Column(
        modifier = modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)
    ) {
        // Label color and style come from the current MaterialTheme, so they follow whatever the
        // surrounding composition provides.
        Text(
            text = stringResource(ContentWarningStrings.contentWarningLabel),
            modifier = Modifier.padding(bottom = 4.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.labelMedium
        )
        // The field shows exactly the text passed in; if the caller does not feed the new string
        // from onValueChange back into text, typing has no visible effect.
        TextField(
            value = text, onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth(),
            textStyle = TextStyle(fontFamily = TPComposeFontProvider.myFontFamily),
            placeholder = {
                Text(
                    text = stringResource(ContentWarningStrings.contentWarningPlaceholder),
                    style = TextStyle(fontFamily = TPComposeFontProvider.myFontFamily)
                )
            }
        )
    }
}
