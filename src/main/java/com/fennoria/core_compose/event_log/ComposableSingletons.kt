/*
 * Icon composables for the event log (filter, close, info), each drawn from TPIcons2 and tinted
 * with the current theme's system text color.
 */
package com.fennoria.core_compose.event_log

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import com.fennoria.core_compose.toColor
import com.fennoria.core_compose.getPainter
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.event_log_filter

internal object ComposableSingletons {
    @Composable
    fun renderFilterIcon() {
        Icon(
            painter = TPIcons2.FilterAlt.getPainter(),
            contentDescription = stringResource(Res.string.event_log_filter),
            tint = Theme.currentTheme.systemTextColor.toColor,
        )
    }

    @Composable
    fun renderCloseIcon() {
        // Only the filter icon reads its description from a string resource; close and info use
        // fixed English text.
        Icon(
            painter = TPIcons2.Close.getPainter(),
            contentDescription = "Close",
            tint = Theme.currentTheme.systemTextColor.toColor,
        )
    }

    @Composable
    fun renderInfoIcon() {
        Icon(
            painter = TPIcons2.Info.getPainter(),
            contentDescription = "Info",
            tint = Theme.currentTheme.systemTextColor.toColor,
        )
    }
}
