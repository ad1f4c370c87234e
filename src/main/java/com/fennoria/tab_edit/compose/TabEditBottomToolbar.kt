package com.fennoria.tab_edit.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import org.jetbrains.compose.resources.stringResource
import tab_edit.generated.resources.Res
import tab_edit.generated.resources.toolbar_end_button_label
import tab_edit.generated.resources.toolbar_start_button_label

// Button labels of the bottom toolbar
internal val toolbarStartButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(Res.string.toolbar_start_button_label),
        fontSize = 14.sp,
        fontWeight = FontWeight.f
    )
}

/**
 * Matches the start button's 14sp size and weight so both toolbar labels render alike. Changing
 * one without the other makes the pair look uneven.
 */
internal val toolbarEndButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(Res.string.toolbar_end_button_label),
        fontSize = 14.sp,
        fontWeight = FontWeight.f
    )
}
