/*
 * Draws a round, clickable "more" button: a circular box of boxSize dp, filled translucent gray by
 * default, with a centered icon of iconSize dp.
 */
package com.fennoria.core_compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.fennoria.domain.TPIcons2
import resources.Res.string as CommonStrings
import resources.moreButtonDescription
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

@Composable
fun ProfileOtherButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    boxSize: Int = 36,
    iconSize: Int = 20,
    backgroundColor: Color = Color.Gray.copy(alpha = 0.4f),
    tint: Color = Color.White
) {

    // Clip comes before background, so the fill is circular; with the defaults the box is 36 dp
    // and the icon 20 dp, leaving 8 dp on each side.
    val baseModifier = modifier
        .size(boxSize.dp)
        .clip(CircleShape)
        .background(color = backgroundColor)

    // Clickable comes after clip, so the touch ripple also stays inside the circle.
    Box(
        modifier = baseModifier
            .clickable(enabled = true, onClick = onClick),
        contentAlignment = Alignment.Center
    ) {

        // The caller's modifier applies only to the box; the icon gets a fresh Modifier sized from
        // iconSize.
        Icon(
            painter = painterResource(TPIcons2.More.icon.drawableResource),
            contentDescription = stringResource(CommonStrings.moreButtonDescription),
            modifier = Modifier.size(iconSize.dp),
            tint = tint
        )
    }
}
