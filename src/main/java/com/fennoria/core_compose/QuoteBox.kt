/*
 * Draws a full-width, rounded, light-gray bordered frame around quoted content. A tap anywhere
 * inside the border calls onClickQuoteArea and shows the current indication through the caller's
 * interaction source.
 */
package com.fennoria.core_compose

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * interactionSource has no default, so the caller owns it and can share or observe the press
 * state.
 */
@Composable
fun QuoteBox(
    interactionSource: MutableInteractionSource,
    contentPadding: PaddingValues = PaddingValues(8.dp),
    onClickQuoteArea: () -> Unit = {},
    content: @Composable BoxScope.() -> Unit
) {
    // Modifier order matters: the 4dp top padding sits outside the clickable and border areas,
    // while contentPadding is applied inside the border.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 4.dp)
            .clickable(
                interactionSource = interactionSource,
                indication = LocalIndication.current,
            ) { onClickQuoteArea() }
            .border(0.5.dp, Color.LightGray, RoundedCornerShape(4.dp))
            .padding(contentPadding)
    ) {
        content()
    }
}
