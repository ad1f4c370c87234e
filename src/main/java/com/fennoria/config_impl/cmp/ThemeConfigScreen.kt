/*
 * Provides yes/no label texts for row content, a literal OK label and an error-tinted delete icon.
 * The labels resolve common_yes and common_no from Res.string under the alias AppProviders2, with
 * two composables for each key.
 */
package com.fennoria.config_impl.cmp

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.fennoria.core_compose.getPainter
import com.fennoria.domain.TPIcons2
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource
import resources.Res.string as AppProviders2
import resources.common_no
import resources.common_yes

@Composable
internal fun RowScope.renderThemeItemB() {
    Text(
        text = stringResource(AppProviders2.common_no as StringResource),
    )
}

@Composable
internal fun RowScope.renderThemeItemA() {
    Text(
        text = stringResource(AppProviders2.common_yes as StringResource),
    )
}

@Composable
internal fun RowScope.renderThemeItemC() {
    Text(
        text = stringResource(AppProviders2.common_yes as StringResource),
    )
}

/**
 * A null contentDescription marks the icon as decorative, so accessibility services skip it, and
 * the tint follows the error color of the Material 3 color scheme.
 */
@Composable
private fun renderThemeDeleteIcon() {
    Icon(
        painter = TPIcons2.Delete.getPainter(),
        contentDescription = null,
        tint = MaterialTheme.colorScheme.error,
    )
}

/**
 * A fixed literal rather than a string resource, so it is not localized.
 */
@Composable
internal fun RowScope.ThemeBOkButton() {
    Text(text = "OK")
}

@Composable
internal fun RowScope.renderThemeItemD() {
    Text(
        text = stringResource(AppProviders2.common_no as StringResource),
    )
}
