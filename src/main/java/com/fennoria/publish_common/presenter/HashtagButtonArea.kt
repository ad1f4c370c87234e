/*
 * Draws a 48dp square hashtag button that handles taps and long presses, dimming and ignoring
 * input when disabled and switching to a blue, alternate icon while live.
 */
package com.fennoria.publish_common.presenter

import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.toColor
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons2
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.ps_attach_hashtag

object HashtagButtonArea {
    @Composable
    fun HashtagButton(
        disabled: Boolean,
        isLive: Boolean,
        onClick: () -> Unit,
        onLongClick: () -> Unit
    ) {
        // The same alpha dims both colour choices, so a disabled live button shows blue at 0.3
        // opacity instead of full opacity.
        val enabledAlpha = if (disabled) 0.3f else 1.0f
        val iconColor =
            if (isLive) TPColor.COLOR_BLUE.toColor.copy(alpha = enabledAlpha)
            else TPColor.ICON_DEFAULT_COLOR.toColor.copy(alpha = enabledAlpha)
        // The 48dp box is the touch target around the 24dp icon, and with enabled tied to
        // !disabled, both callbacks are skipped while disabled.
        Box(
            modifier = Modifier
                .size(48.dp)
                .combinedClickable(
                    enabled = !disabled,
                    onLongClick = onLongClick,
                    onClick = onClick
                ),
            contentAlignment = Alignment.Center
        ) {
            // isLive picks both the icon and, through iconColor, its tint, so the two always
            // change together.
            TPComposeUtil2.IconByTPIcon2(
                icon = if (isLive) TPIcons2.HashtagAlmeTor else TPIcons2.Hashtag,
                contentDescription = stringResource(Res.string.ps_attach_hashtag),
                modifier = Modifier.size(24.dp),
                tint = iconColor
            )
        }
    }
}
