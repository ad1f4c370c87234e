/*
 * Draws a 130dp square badge. The logo fills a 100dp square in the bottom-left corner. A 40dp
 * icon, tinted with the theme's system text color, sits in the top-right corner. Both images have
 * null content descriptions, so accessibility services treat them as decorative.
 */
package com.fennoria.login_common.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.fennoria.core_compose.toColor
import com.fennoria.domain.Theme

@Composable
fun CompositeLogoWithIcon(theme: Theme, logo: Painter, icon: Painter) {
    Box(
        modifier = Modifier.size(130.dp),
    ) {
        // Crop scales the logo to fill the whole 100dp square and cuts off whatever overflows.
        Image(
            painter = logo,
            contentDescription = null,
            alignment = Alignment.BottomStart,
            modifier = Modifier
                .align(Alignment.BottomStart)
                .size(100.dp),
            contentScale = ContentScale.Crop,
        )
        val tint = theme.systemTextColor.toColor
        // The icon is declared after the image, so the Box draws it on top. With 5dp padding it
        // spans 85–125dp across and 5–45dp down. The logo starts 30dp down, so the icon overlaps
        // the logo's top-right corner.
        Icon(
            painter = icon,
            contentDescription = null,
            tint = tint,
            modifier = Modifier
                .padding(top = 5.dp, end = 5.dp)
                .size(40.dp)
                .align(Alignment.TopEnd),
        )
    }
}
