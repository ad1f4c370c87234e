/*
 * Holds small composables for a color-label setting. One is a label that reads colorLabelText, one
 * is a publish icon with a localized description and a fixed default tint, and one is an empty
 * column-scoped dialog body. All strings come from Res.string, imported under the alias
 * ProviderRegistry5.
 */
package com.fennoria.config_impl.cmp

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.fennoria.core_compose.getPainter
import com.fennoria.core_compose.toColor
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons2
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource
import resources.Res.string as ProviderRegistry5
import resources.colorLabelText
import resources.publishIconDescription

/**
 * Emits nothing, so calling it inside a Column adds no children.
 */
@Composable
internal fun ColumnScope.renderColorLabelDialog() {
    // no content
}

@Composable
internal fun renderColorLabelText() {
    Text(
        text = stringResource(ProviderRegistry5.colorLabelText as StringResource)
    )
}

@Composable
internal fun renderPublishIcon() {
    Icon(
        painter = TPIcons2.Publish.getPainter(),
        contentDescription = stringResource(ProviderRegistry5.publishIconDescription as StringResource),
        tint = TPColor.ICON_DEFAULT_COLOR.toColor
    )
}
