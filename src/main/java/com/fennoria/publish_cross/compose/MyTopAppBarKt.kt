/*
 * Wraps top-bar content in a full-width box of the caller's height, filled with the theme's action
 * bar color and raised by a 1dp shadow.
 */
package com.fennoria.publish_cross.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.fennoria.core_compose.toColor
import com.fennoria.domain.Theme

@Composable
fun MyTopAppBar(
    theme: Theme,
    height: Dp,
    content: @Composable () -> Unit,
) {
    // Shadow and background come before padding, so the color fills the whole bar while the
    // content is inset 4dp on each side.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(height)
            .shadow(1.dp)
            .background(theme.actionBarColor.toColor)
            .padding(horizontal = 4.dp)
    ) {
        content()
    }
}
