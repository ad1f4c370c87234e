/*
 * Shows a dialog for picking one of three thumbnail layouts and stores the choice. Each option row
 * is highlighted when the integer in TPConfig2.thumbnailLayoutType equals that layout's rawValue.
 * Clicking a row writes the new raw value to that config entry, persists it through PrefUtil2,
 * then calls onSelected and finally onDismiss. Row labels may carry a tiny HTML-like markup that a
 * small tag scanner turns into an AnnotatedString.
 */
package com.fennoria.config_impl.cmp

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import com.fennoria.common.config.PrefUtil2
import com.fennoria.core.config.TPConfig2
import com.fennoria.core_compose.toColor
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.ThumbnailLayoutType
import jp.quasatro.util.saveIntValue
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import fennoria.config_impl.generated.resources.*

@Composable
fun ThumbnailLayoutConfigDialog(
    onDismiss: () -> Unit,
    onSelected: () -> Unit = {}
) {
    // Turning off usePlatformDefaultWidth removes the platform's default width limit, so the
    // dialog sizes itself from its content.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onDismiss) {
                Text(stringResource(Res.string.close))
            }
        },
        title = {
            Text(stringResource(Res.string.thumbnail_layout))
        },
        text = {
            Column {
                // If the stored value matches none of the three rawValues, no row is highlighted.
                // The click saves before calling onSelected, so that callback already sees the new
                // config value.
                ThumbnailLayoutOption(
                    layoutType = ThumbnailLayoutType.TwitterOfficialAppNew,
                    icon = TPIcons2.Portrait,
                    label = stringResource(Res.string.thumbnail_layout_twitter_official_app_new),
                    selected = TPConfig2.thumbnailLayoutType.value == ThumbnailLayoutType.TwitterOfficialAppNew.rawValue,
                    onClick = {
                        updateThumbnailLayoutType(ThumbnailLayoutType.TwitterOfficialAppNew)
                        onSelected()
                        onDismiss()
                    }
                )
                Spacer(modifier = Modifier.height(8.dp))
                ThumbnailLayoutOption(
                    layoutType = ThumbnailLayoutType.TwitterOfficialAppOld,
                    icon = TPIcons2.Landscape,
                    label = stringResource(Res.string.thumbnail_layout_twitter_official_app_old),
                    selected = TPConfig2.thumbnailLayoutType.value == ThumbnailLayoutType.TwitterOfficialAppOld.rawValue,
                    onClick = {
                        updateThumbnailLayoutType(ThumbnailLayoutType.TwitterOfficialAppOld)
                        onSelected()
                        onDismiss()
                    }
                )
                Spacer(modifier = Modifier.height(8.dp))
                ThumbnailLayoutOption(
                    layoutType = ThumbnailLayoutType.FennoRiaOriginal,
                    icon = TPIcons2.GridView,
                    label = stringResource(Res.string.thumbnail_layout_fennoria_original),
                    selected = TPConfig2.thumbnailLayoutType.value == ThumbnailLayoutType.FennoRiaOriginal.rawValue,
                    onClick = {
                        updateThumbnailLayoutType(ThumbnailLayoutType.FennoRiaOriginal)
                        onSelected()
                        onDismiss()
                    }
                )
            }
        },
        properties = DialogProperties(usePlatformDefaultWidth = false),
    )
}

@Composable
private fun ThumbnailLayoutOption(
    layoutType: ThumbnailLayoutType,
    icon: TPIcons2,
    label: String,
    selected: Boolean,
    onClick: () -> Unit
) {
    // Unselected rows get a transparent color rather than skipping the bar, so every row keeps the
    // same layout and its label does not shift when the selection changes.
    val selectedColor = if (selected) {
        TPColor.COLOR_ORANGE.toColor
    } else {
        Color.Transparent
    }

    // Measured size of the row, used to stretch the selection bar to the row height
    var rowSize by remember { mutableStateOf(IntSize.Zero) }
    // Modifier order matters here. Clipping comes before background, so the tint gets rounded
    // corners. Clickable comes before padding, so the padded area also reacts to taps.
    // onSizeChanged comes after padding, so it reports the inner content size and the bar stays
    // inside the padding.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(color = selectedColor.copy(alpha = if (selected) 0.2f else 0f))
            .clickable { onClick() }
            .padding(12.dp)
            .onSizeChanged { size ->
                rowSize = size
            }
    ) {
        val density = LocalDensity.current
        // The bar height comes from the last measured row size. On the first frame it is 0 until
        // onSizeChanged fires and triggers recomposition. Pixels become dp through density: a 144
        // px row at density 3 gives a 48 dp bar.
        Box(
            modifier = Modifier
                .width(4.dp)
                .height(with(density) { rowSize.height.toDp() })
                .background(
                    color = selectedColor,
                    shape = RoundedCornerShape(2.dp),
                )
        )
        Spacer(modifier = Modifier.width(12.dp))
        Icon(
            painter = painterResource(icon.icon.drawableResource),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = MaterialTheme.colorScheme.onSurface,
        )
        Spacer(modifier = Modifier.width(12.dp))
        // The weight lets the label fill whatever width is left after the bar, icon and spacers,
        // so long labels wrap instead of pushing past the row.
        Text(
            text = parseHtmlToAnnotatedString(label),
            fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
            style = MaterialTheme.typography.bodyMedium,
            modifier = Modifier.weight(1f),
        )
    }
}

// Supports only <br>, <small> and </small>
private fun parseHtmlToAnnotatedString(html: String): AnnotatedString {
    // The scanner walks tag matches in order. It emits the text between tags in the current style
    // and flips the style or adds a newline on each tag. For example, "A<small>b</small>" gives
    // "A" at normal size and "b" at 12 sp.
    val builder = AnnotatedString.Builder()
    var endIndex = 0
    var isSmall = false
    // Only these exact lowercase forms match. Variants such as "<br/>", "<BR>" or tags with
    // attributes stay in the output as literal text.
    val brTagRegex = Regex("<(br|small|/small)>")
    for (brTagMatch in brTagRegex.findAll(html).toList()) {
        val startIndex = brTagMatch.range.first
        // This skips empty segments, which occur when the string starts with a tag or two tags are
        // adjacent.
        if (endIndex < startIndex) {
            val part = html.substring(endIndex, startIndex)
            if (isSmall) {
                builder.withStyle(SpanStyle(fontSize = 12.sp)) {
                    append(part)
                }
            } else {
                builder.append(part)
            }
        }
        // Group 1 is the tag name without its angle brackets.
        val tag = brTagMatch.groups[1]?.value
        when (tag) {
            "br" -> builder.append("\n")
            "small" -> isSmall = true
            "/small" -> isSmall = false
        }
        // range.last is inclusive, so adding 1 moves past the closing '>'.
        endIndex = brTagMatch.range.last + 1
    }
    // This emits any text after the last tag. If there are no tags, the whole string is appended
    // unstyled, and an unclosed <small> leaves this tail at 12 sp.
    if (endIndex < html.length) {
        val part = html.substring(endIndex)
        if (isSmall) {
            builder.withStyle(SpanStyle(fontSize = 12.sp)) {
                append(part)
            }
        } else {
            builder.append(part)
        }
    }
    return builder.toAnnotatedString()
}

/**
 * The in-memory value is set first. The edit block then hands its editor to saveIntValue on that
 * same config entry, so observers and storage both get the new raw value.
 */
private fun updateThumbnailLayoutType(type: ThumbnailLayoutType) {
    TPConfig2.thumbnailLayoutType.value = type.rawValue
    PrefUtil2.current.edit {
        TPConfig2.thumbnailLayoutType.saveIntValue(this)
    }
}
