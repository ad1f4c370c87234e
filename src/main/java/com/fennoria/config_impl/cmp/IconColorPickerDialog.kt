/*
 * Provides two row-scoped texts, one showing the shared common_cancel string and one showing
 * iconColorPickerButtonText.
 */
package com.fennoria.config_impl.cmp

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource
import resources.Res.string as AppProviders2
import resources.common_cancel
import resources.Res.string as AppStrings
import resources.iconColorPickerButtonText

@Composable
internal fun RowScope.renderColorPickerTitle() {
    Text(
        text = stringResource(AppProviders2.common_cancel as StringResource),
    )
}

/**
 * AppStrings and AppProviders2 are aliases of the same Res.string import, so this lookup uses the
 * same generated table as the title.
 */
@Composable
internal fun RowScope.renderColorPickerMessage() {
    Text(
        text = stringResource(AppStrings.iconColorPickerButtonText as StringResource),
    )
}
