/*
 * Draws a logo with a small themed icon badge stacked in one square box. The logo is cropped to
 * 100 dp and pinned bottom-start, and the icon is 40 dp at the top-end, tinted with the theme's
 * system text colour.
 */
package com.fennoria.login.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.fennoria.core_compose.toColor
import com.fennoria.domain.Theme

@Composable
fun CompositeLogoWithIcon(
    theme: Theme,
    logoPainter: Painter,
    iconPainter: Painter
) {
    // The 130 dp box places the icon at x 85–125 and y 5–45 (box width 130 minus 5 dp end padding
    // minus 40), and the logo at x 0–100 and y 30–130, so the two overlap in a 15 by 15 dp corner.
    Box(modifier = Modifier.size(130.dp)) {
        // A null description leaves the logo out of accessibility. Crop fills the 100 dp square
        // and trims any overflow, anchored bottom-start.
        Image(
            logoPainter, null,
            Modifier
                .align(Alignment.BottomStart)
                .size(100.dp),
            Alignment.BottomStart,
            ContentScale.Crop
        )
        // The icon is overlaid on the top-end corner of the logo
        Icon(
            iconPainter, null,
            Modifier
                .padding(top = 5.dp, end = 5.dp)
                .size(40.dp)
                .align(Alignment.TopEnd),
            theme.systemTextColor.toColor
        )
    }
}
