package com.fennoria.core_compose

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import com.fennoria.domain.TPIcons2

/**
 * The icon as an Image (tinted through a colour filter, or drawn in its own colours), beside
 * TPComposeUtil2.IconByTPIcon2. Written from its callers: the cross-post delegates' option rows,
 * the attached file preview and the cross-post toolbar buttons.
 */
@Composable
fun TPComposeUtil2.ImageByTPIcon2(
    icon: TPIcons2,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    colorFilter: ColorFilter? = null,
) {
    Image(
        painter = icon.painter,
        contentDescription = contentDescription,
        modifier = modifier,
        colorFilter = colorFilter,
    )
}
