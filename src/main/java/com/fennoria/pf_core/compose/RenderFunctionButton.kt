/*
 * Renders a function-button list row as a full-width, start-aligned row of text. The public entry
 * point branches on the button type: the unmute type gets a mute icon and a localized label, and
 * every other type falls back to the type's toString text plus a debug log. Both paths take the
 * font size from the config's font scale and the colour from the theme's body text colour.
 */
package com.fennoria.pf_core.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core.config.ComposeUIConfig
import com.fennoria.core_compose.TPComposeFontProvider
import com.fennoria.core_compose.toColor
import com.fennoria.db_api.listdata.FunctionButtonListData
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import jp.quasatro.util.MyLog
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import resources.Res.string as AppServices
import resources.mutedUserLabel

/**
 * Draws the mute icon at the same 32 dp used for the row's vertical padding, tinted with the body
 * text colour, then an 8 dp gap and the label.
 */
@Composable
private fun MutedUserIndicator(
    config: ComposeUIConfig,
    theme: Theme
) {
    // Scales a 14 sp base by fontScale, so a scale of 1.5 gives 21 sp.
    val fontSize = (14 * config.fontScale).sp
    val fontFamily = TPComposeFontProvider.myFontFamily
    val buttonHeight = 32.dp
    Row(
        Modifier
            .fillMaxWidth()
            .padding(vertical = buttonHeight),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        val s = theme.bodyTextColor.toColor
        val icon = TPIcons2.Mute.icon
        Icon(
            painter = painterResource(icon.drawableResource),
            null,
            Modifier.size(buttonHeight),
            tint = s
        )
        Spacer(modifier = Modifier.width(8.dp))

        Text(
            text = stringResource(AppServices.mutedUserLabel),
            color = theme.bodyTextColor.toColor,
            style = TextStyle(fontSize = fontSize, fontFamily = fontFamily)
        )
    }
}

@Composable
fun RenderFunctionButton(
    data: FunctionButtonListData,
    config: ComposeUIConfig,
    theme: Theme
) {
    // Only UNMUTE_THIS_USER has its own layout; any other value reaches the else branch.
    when (data.functionButtonType) {
        FunctionButtonListData.FunctionButtonType.UNMUTE_THIS_USER -> {
            MutedUserIndicator(config, theme)
        }
        else -> {
            val fontSize = (14 * config.fontScale).sp
            val fontFamily = TPComposeFontProvider.myFontFamily
            val buttonHeight = 32.dp
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(vertical = buttonHeight),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Shows the enum constant's toString text rather than a localized string.
                Text(
                    text = data.functionButtonType.toString(),
                    color = theme.bodyTextColor.toColor,
                    style = TextStyle(fontSize = fontSize, fontFamily = fontFamily)
                )
            }
            // Logged after the fallback row is emitted; because it sits in a composable body, it
            // runs again each time this branch recomposes.
            MyLog.dd("未対応のfunctionButtonType: ${data.functionButtonType}")
        }
    }
}
