/*
 * Renders one tappable menu entry as a full-width row with four parts in order: an optional
 * coloured bar at the start, an optional icon from a resource or a URL, the entry's text filling
 * the remaining width, and an optional bordered sub-menu button at the end. All content and
 * behaviour come from the MenuItem. Its enabled flag controls both whether row taps go through and
 * whether the icon tint and text are dimmed. The row writes its measured height into state on each
 * size change and feeds it back to the start bar, so the bar follows the row's real height after
 * the first layout.
 */
package com.fennoria.core_compose.menu_dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core.config.TPConfig2
import com.fennoria.core.menu_dialog.MenuItem
import com.fennoria.core.universal_post.IconResOrUrl
import com.fennoria.core_compose.TPComposeFontProvider
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.painter
import com.fennoria.core_compose.toColor
import com.fennoria.domain.TPColor
import com.fennoria.domain.Theme
import com.fennoria.ui_core.util.SharedResourceUtil2
import jp.quasatro.util.MyLog
import androidx.compose.material.Icon
import androidx.compose.material.Text

@Composable
fun MenuItemRow(
    item: MenuItem,
) {
    val theme = Theme.currentTheme
    // measured row height, used to stretch the left label bar over the whole row
    var rowHeight by remember { mutableStateOf(32) }
    // Needed to turn the pixel height from onSizeChanged into dp; until the first measurement
    // rowHeight is 32 pixels, not 32dp.
    val density = LocalDensity.current

    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = com.fennoria.core_compose.TPComposeUtil.backgroundGradientForAccount(Modifier.fillMaxWidth(), item.accountColor)
            .clickable(
                enabled = item.enabled,
                onClick = item.onClick,
            )
            .onSizeChanged {
                MyLog.dd("MenuItemRow size: ${it.width}x${it.height}")
                // Writing this state recomposes the row, so the bar is sized from the previous
                // measurement; for example, a measured 144px height at density 3 gives a 48dp bar.
                rowHeight = it.height
            },
    ) {
        val leftLabelColor = item.leftLabelColor
        if (leftLabelColor != null) {
            Box(
                modifier = Modifier
                    .height(with(density) { rowHeight.toDp() })
                    .width(3.dp)
                    .background(
                        leftLabelColor.toColor,
                        RectangleShape
                    )
            )
            // The 3dp bar plus this 13dp spacer equals the 16dp gap used when there is no bar, so
            // icons and text line up across rows with and without a label.
            Spacer(modifier = Modifier.size(13.dp))
        } else {
            Spacer(modifier = Modifier.size(16.dp))
        }
        val iconSize = 32.dp
        when (val i = item.icon) {
            is IconResOrUrl.IconRes -> {
                val resource = i.res
                val imageColor = resource.color
                    ?: TPColor.ICON_DEFAULT_COLOR
                // A transparent resource colour means no tint, so the image keeps its own colours;
                // a null colour falls back to ICON_DEFAULT_COLOR and is tinted.
                val colorFilter = if (imageColor == TPColor.COLOR_TRANSPARENT) {
                    null
                } else {
                    val color = if (item.enabled) {
                        imageColor.toColor
                    } else {
                        // copy sets the alpha to 0.5 rather than multiplying the existing alpha.
                        imageColor.toColor.copy(alpha = 0.5f)
                    }
                    ColorFilter.tint(color = color)
                }

                Image(
                    modifier = Modifier.padding(vertical = 8.dp).size(iconSize),
                    painter = resource.painter,
                    contentDescription = null,
                    colorFilter = colorFilter
                )
            }
            is IconResOrUrl.IconUrl -> {
                // URL icons get the same 32dp size and vertical padding as resource icons, with
                // the modifier passed through clipIfUseRoundedThumbnail and animation taken from
                // the config flag.
                TPComposeUtil2.UserImage(
                    imageUrl = i.url,
                    modifier = TPComposeUtil2.clipIfUseRoundedThumbnail(
                        modifier = Modifier.padding(vertical = 8.dp).size(iconSize),
                    ),
                    contentDescription = null,
                    enableAnimation = TPConfig2.enableAnimationEmoji.value
                )
            }
            // With no icon nothing is drawn, so the 16dp spacer below directly follows the start
            // gap.
            null -> Unit
        }
        Spacer(modifier = Modifier.size(16.dp))
        // weight(1f) gives the text all width left after the fixed-size parts, which pushes the
        // sub-menu button to the end; heightIn keeps the row at least 48dp tall even for one short
        // line.
        Box(
            modifier = Modifier
                .weight(1f)
                .heightIn(min = 48.dp),
            contentAlignment = Alignment.CenterStart,
        ) {
            // Disabled rows always use dateTextColor, even with an account colour; enabled rows
            // with an account colour use the text colour SharedResourceUtil2 derives from it,
            // otherwise bodyTextColor.
            val textColor = if (item.enabled) {
                item.accountColor?.let { TPColor(SharedResourceUtil2.getTextColorOfBackgroundColor(it)) } ?: theme.bodyTextColor
            } else {
                theme.dateTextColor
            }.toColor
            val textStyle = TextStyle(
                color = textColor,
                fontSize = 16.sp,
                fontFamily = TPComposeFontProvider.myFontFamily,
            )
            // Plain and annotated text are checked independently, so either, both or neither may
            // be shown; the annotated text gets 8dp vertical padding instead of 4dp.
            item.text?.let { text ->
                Text(
                    modifier = Modifier.padding(vertical = 4.dp),
                    text = text,
                    style = textStyle,
                )
            }
            item.annotatedText?.let { annotatedText ->
                Text(
                    modifier = Modifier.padding(vertical = 8.dp),
                    text = annotatedText,
                    style = textStyle,
                    inlineContent = item.inlineContent ?: emptyMap(),
                )
            }
        }
        val subMenuIcon = item.subMenuIcon
        val onSubMenuClick = item.onSubMenuClick
        // The button appears only when both icon and handler exist; its own clickable takes taps
        // on it, so they run onSubMenuClick rather than the row's onClick, even when the row is
        // disabled.
        if (subMenuIcon != null && onSubMenuClick != null) {
            Spacer(modifier = Modifier.size(8.dp))
            // Padding comes before size, so the button is 32dp overall around a 28dp icon; clip
            // comes before clickable, which keeps the ripple inside the rounded border.
            Icon(
                painter = subMenuIcon.painter,
                contentDescription = null,
                modifier = Modifier
                    .border(0.5.dp, TPColor.COLOR_GRAY2.toColor, RoundedCornerShape(4.dp))
                    .clip(RoundedCornerShape(4.dp))
                    .clickable(onClick = onSubMenuClick)
                    .padding(2.dp)
                    .size(28.dp),
                tint = (subMenuIcon.color ?: TPColor.COLOR_GRAY2).toColor,
            )
        }
        // Fixed end margin, present whether or not the sub-menu button is shown.
        Spacer(modifier = Modifier.size(8.dp))
    }
}
