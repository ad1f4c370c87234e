/*
 * Draws a full-width, 48dp clickable bar in the theme's background colour that passes a tap to
 * evPrimaryContent and a long press to evSecondaryContent. Its centred 32dp content is a progress
 * spinner when isCompact is true and a light-grey More icon otherwise.
 */
package com.fennoria.core_compose.universal_post

import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.toColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme

@Composable
fun UniversalPager(
    isCompact: Boolean,
    theme: Theme,
    evPrimaryContent: () -> Unit,
    evSecondaryContent: () -> Unit,
) {

    // Click handling and background come before the padding added below, so the whole 48dp area,
    // padding included, reacts to taps and long presses and is filled with the background colour.
    val modifier = Modifier
        .combinedClickable(
            onLongClick = { evSecondaryContent() },
            onClick = { evPrimaryContent() },
        )
        .fillMaxWidth()
        .height(48.dp)
        .background(theme.bgColor.toColor, RectangleShape)
    Box(
        modifier = modifier.padding(4.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        // This box adds a second 4dp inset inside the outer 4dp, so the content area is 48 - 8 - 8
        // = 32dp tall, exactly the height of the spinner or icon.
        Box(
            modifier = Modifier.fillMaxWidth().padding(4.dp),
            contentAlignment = Alignment.Center,
        ) {
            if (isCompact) {
                // Shown while the next page is being loaded
                CircularProgressIndicator(
                    modifier = Modifier.size(32.dp)
                )
            } else {
                // The icon is always tinted Color.LightGray, whatever the theme.
                TPComposeUtil2.IconByTPIcon2(
                    TPIcons2.More,
                    null,
                    Modifier.size(32.dp),
                    Color.LightGray
                )
            }
        }
    }
}
