/*
 * Provides the left and right arrow contents for a row, such as a button body. Each one emits an
 * arrow icon from TPIcons2 followed by its text label, and the icon's content description reuses
 * the label's string resource.
 */
package com.fennoria.config_impl.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.fennoria.core_compose.getPainter
import androidx.compose.ui.unit.dp
import com.fennoria.domain.TPIcons2
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.arrowLeftLabel
import resources.arrowRightLabel

@Composable
internal fun arrowLeftContent(rowScope: RowScope) {
    Icon(
        TPIcons2.ArrowLeft.getPainter(),
        contentDescription = stringResource(Res.string.arrowLeftLabel),
    )
    // The 8dp start padding separates the label from the icon placed before it in the row.
    Text(
        stringResource(Res.string.arrowLeftLabel),
        modifier = Modifier.padding(start = 8.dp),
    )
}

@Composable
internal fun arrowRightContent(rowScope: RowScope) {
    Icon(
        TPIcons2.ArrowRight.getPainter(),
        contentDescription = stringResource(Res.string.arrowRightLabel),
    )
    Text(
        stringResource(Res.string.arrowRightLabel),
        modifier = Modifier.padding(start = 8.dp),
    )
}
