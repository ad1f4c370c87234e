/*
 * Builds toolbar buttons that show an icon plus either a visible label or, when the label is
 * hidden, a tooltip carrying it. The back, close and forward presets call the public icon-enum
 * overload with a localized label, a 48dp height, fixed padding and a tint picked from the theme's
 * action bar color. That overload wraps the enum in a 32dp tinted image and hands it to the
 * internal slot-based overload, which lays out the clickable pill-shaped row. A non-null color
 * tints both icon and label, and each falls back to its own default when it is null.
 */
package com.fennoria.publish_cross.compose

import com.fennoria.core_compose.ImageByTPIcon2
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.PlainTooltip
import androidx.compose.material3.Text
import androidx.compose.material3.TooltipBox
import androidx.compose.material3.TooltipDefaults
import androidx.compose.material3.rememberTooltipState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core_compose.TPComposeFontProvider
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.toColor
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.back
import resources.close
import resources.forward

@Composable
fun ToolbarBackButton(theme: Theme, onClick: () -> Unit) {
    // With showText false the localized label reaches the user only through the tooltip.
    ToolbarIconTextButton(
        icons = TPIcons2.ArrowBackIos,
        text = stringResource(Res.string.back),
        showText = false,
        onClick = onClick,
        height = 48.dp,
        padding = PaddingValues(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 12.dp),
        color = naturalTintColor(theme),
    )
}

@Composable
fun ToolbarCloseButton(theme: Theme, onClick: () -> Unit) {
    ToolbarIconTextButton(
        icons = TPIcons2.Close,
        text = stringResource(Res.string.close),
        showText = false,
        onClick = onClick,
        height = 48.dp,
        padding = PaddingValues(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 12.dp),
        color = naturalTintColor(theme),
    )
}

@Composable
fun ToolbarForwardButton(theme: Theme, onClick: () -> Unit) {
    ToolbarIconTextButton(
        icons = TPIcons2.ArrowForward,
        text = stringResource(Res.string.forward),
        showText = false,
        onClick = onClick,
        height = 48.dp,
        padding = PaddingValues(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 12.dp),
        color = naturalTintColor(theme),
    )
}

/**
 * Takes the icon as a composable slot, so a call with the named argument icon resolves here rather
 * than to the public overload, whose parameter is icons.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ToolbarIconTextButton(
    icon: @Composable () -> Unit,
    text: String,
    showText: Boolean,
    onClick: () -> Unit,
    height: Dp = 48.dp,
    padding: PaddingValues,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    color: TPColor? = null,
) {
    // Clip comes before clickable so the click indication stays inside the rounded shape, and
    // padding comes after it so the padded area still responds to taps; RoundedCornerShape(50)
    // means 50 percent corners, giving a pill.
    Row(
        modifier = modifier
            .height(height)
            .clip(RoundedCornerShape(50))
            .clickable(enabled = enabled, onClick = { onClick() })
            .padding(padding),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (showText) {
            icon()
            Spacer(modifier = Modifier.width(4.dp))
            // An explicit color wins; otherwise the global Theme.currentTheme, not any theme a
            // preset received, chooses the light or dark flat-button color.
            val textColor = color?.toColor ?: Theme.currentTheme.let { currentTheme ->
                if (currentTheme.isLightTheme) {
                    TPColor.DIALOG_FLAT_BUTTON_LIGHT.toColor
                } else {
                    TPColor.DIALOG_FLAT_BUTTON_DARK.toColor
                }
            }
            Text(
                text = text,
                modifier = Modifier.padding(horizontal = 4.dp),
                color = textColor,
                textAlign = TextAlign.Center,
                style = TextStyle(fontSize = 14.sp, fontFamily = TPComposeFontProvider.myFontFamily),
            )
        } else {
            // Icon only: the label is shown as a tooltip
            TooltipBox(
                positionProvider = TooltipDefaults.rememberPlainTooltipPositionProvider(),
                tooltip = {
                    PlainTooltip {
                        Text(text)
                    }
                },
                state = rememberTooltipState(),
            ) {
                icon()
            }
        }
    }
}

// Falls back to the theme's text color when the default icon color is too close to the action bar color
private fun naturalTintColor(theme: Theme): TPColor {
    // Only the action bar color is compared, because the tinted icon is drawn on top of it.
    val actionBarColor = theme.actionBarColor
    val defaultIconColor = TPColor.ICON_DEFAULT_COLOR
    // If normalDistanceFrom returns 0.2, the check passes and systemTextColor is used; a result of
    // 0.3 or more keeps the default icon color.
    return if (actionBarColor.normalDistanceFrom(defaultIconColor) < 0.3f) {
        theme.systemTextColor
    } else {
        defaultIconColor
    }
}

/**
 * Unlike the presets, the default padding here is only 4dp top and bottom, and the color stays
 * null unless the caller supplies one.
 */
@Composable
fun ToolbarIconTextButton(
    icons: TPIcons2,
    text: String,
    showText: Boolean,
    onClick: () -> Unit,
    height: Dp = 48.dp,
    padding: PaddingValues = PaddingValues(start = 16.dp, top = 4.dp, end = 16.dp, bottom = 4.dp),
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    color: TPColor? = null,
) {
    // The image is drawn with no content description, and its tint falls back to
    // ICON_DEFAULT_COLOR when color is null. This is a different fallback from the one the
    // internal overload uses for the label text.
    ToolbarIconTextButton(
        icon = {
            TPComposeUtil2.ImageByTPIcon2(
                icons,
                null,
                Modifier.width(32.dp).height(32.dp),
                ColorFilter.tint((color ?: TPColor.ICON_DEFAULT_COLOR).toColor),
            )
        },
        text = text,
        showText = showText,
        onClick = onClick,
        height = height,
        padding = padding,
        modifier = modifier,
        enabled = enabled,
        color = color,
    )
}
