package com.fennoria.config_impl.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.unit.dp
import com.fennoria.domain.TPIcons2
import org.jetbrains.compose.resources.stringResource
import resources.ProviderRegistry

/**
 * rowScope is accepted but unused. The label string serves as both the icon's content description
 * and the visible text.
 */
@Composable
internal fun arrowLeftContent(rowScope: RowScope) {
    Icon(
        rememberVectorPainter(TPIcons2.ArrowLeft),
        contentDescription = stringResource(ProviderRegistry.arrowLeftLabel.value),
    )
    Text(
        stringResource(ProviderRegistry.arrowLeftLabel.value),
        modifier = Modifier.padding(start = 8.dp),
    )
}

/**
 * Mirrors arrowLeftContent with the right-arrow icon and label.
 */
@Composable
internal fun arrowRightContent(rowScope: RowScope) {
    Icon(
        rememberVectorPainter(TPIcons2.ArrowRight),
        contentDescription = stringResource(ProviderRegistry.arrowRightLabel.value),
    )
    Text(
        stringResource(ProviderRegistry.arrowRightLabel.value),
        modifier = Modifier.padding(start = 8.dp),
    )
}
