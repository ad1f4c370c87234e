/*
 * Wraps any content in a full-width, clickable, light-gray rounded border used as a quote box. The
 * order of the modifier chain sets the layout. The first padding lies outside both the click area
 * and the border, which cover the same rectangle, and the last padding insets the content inside
 * the border.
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
 * Clickable quote box with a rounded border around [content].
 */
@Composable
internal fun QuoteBoxForAndroidViewCompat(
    interactionSource: MutableInteractionSource,
    onClickQuoteArea: () -> Unit,
    content: @Composable BoxScope.() -> Unit,
) {
    // Taps that land in the outer 4dp top and end margin fall outside the clickable area, so they
    // do not call onClickQuoteArea.
    val modifier = Modifier.fillMaxWidth(1f)
        .padding(start = 0.dp, top = 4.dp, end = 4.dp, bottom = 0.dp)
        .clickable(interactionSource, indication = LocalIndication.current, onClick = onClickQuoteArea)
        .let {
            val borderWidth = 0.5f.dp
            val borderShape = RoundedCornerShape(4.dp)
            it.border(width = borderWidth, color = Color.LightGray, shape = borderShape)
        }
        .padding(start = 6.dp, top = 2.dp, end = 6.dp, bottom = 4.dp)
    Box(modifier) {
        // The content runs with this BoxScope as its receiver, so it can use align and other
        // Box-scoped modifiers.
        content.invoke(this)
    }
}
