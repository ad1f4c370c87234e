/*
 * Wraps quote content in a full-width clickable box with a thin gray rounded border. A tap calls
 * onClickQuoteArea, and the current indication is shown through the caller's interaction source.
 */
package com.fennoria.timeline_renderer_impl.compose

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * onClickQuoteArea must be crossinline because it is called from the onClick lambda given to
 * clickable, which is not inlined.
 */
@Composable
inline fun QuoteBox(
    interactionSource: MutableInteractionSource,
    crossinline onClickQuoteArea: () -> Unit,
    content: @Composable BoxScope.() -> Unit,
) {
    // Modifier order matters here. The first padding is an outer margin left outside both the
    // click target and the border. The click area and border then share the same bounds. The last
    // padding insets the content 6dp from the border's sides, with 2dp above and 4dp below.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                top = 4.dp, bottom = 0.dp,
                start = 0.dp, end = 4.dp,
            )
            .clickable(
                interactionSource = interactionSource,
                indication = LocalIndication.current,
                onClick = { onClickQuoteArea() },
            )
            .border(
                width = 0.5.dp,
                color = Color.Gray,
                shape = RoundedCornerShape(4.dp)
            )
            .padding(
                top = 2.dp, bottom = 4.dp,
                start = 6.dp, end = 6.dp,
            )
    ) {
        content()
    }
}
