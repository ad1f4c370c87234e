/*
 * Composable fragments that show string-resource labels, fixed-size icons and a centered title
 * row. Every label resolves a key from the same resource string set, passes it through vs.p0_2.e
 * and shows the result in Text. Functions with a RowScope receiver can only be called inside a
 * Row.
 */
package com.fennoria.profile_edit_mst

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core_compose.defaultTabIconColorValue
import com.fennoria.core_compose.getPainter
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons2
import resources.Res.string as AppProviders2
import resources.configProvider
import resources.common_cancel
import resources.common_ok
import resources.browserProvider
import resources.sharedImplBProvider
import resources.mainUsecaseProvider
import resources.Res.string as ServiceProviders2

@Composable
fun renderLabelQ() {
    // ServiceProviders2 and AppProviders2 are both aliases of resources.Res.string, so they name
    // the same set of keys.
    val text = ServiceProviders2.configProvider
    Text(text = vs.p0_2.e(text))
}

/**
 * The RowScope receiver only limits where this can be called, since the body uses no Row-specific
 * modifier.
 */
@Composable
fun RowScope.renderLabelM() {
    val text = AppProviders2.common_cancel
    Text(text = vs.p0_2.e(text))
}

@Composable
fun renderEmojiIcon() {
    // The "emoji" text is the accessibility description for the fixed 20dp image.
    Image(getPainter(TPIcons2.EmojiTw), "emoji"
        , Modifier.size(20.dp)
    )
}

@Composable
fun RowScope.renderLabelU() {
    val text = AppProviders2.common_ok
    Text(text = vs.p0_2.e(text))
}

@Composable
fun renderLabelP() {
    val text = ServiceProviders2.browserProvider
    Text(text = vs.p0_2.e(text))
}

@Composable
fun renderIconWithSpacer() {
    Icon(b1.b_2.a(), contentDescription = null, tint = TPColor.defaultTabIconColorValue(), modifier = Modifier.size(18.dp))
    // The 8dp gap separates the 18dp icon from whatever the caller places next.
    Spacer(Modifier.width(8.dp))
}

@Composable
fun renderLabelS() {
    val text = ServiceProviders2.sharedImplBProvider
    Text(text = vs.p0_2.e(text))
}

@Composable
fun RowScope.renderLabelUAlt() {
    // Shows the same common_ok key as renderLabelU.
    val text = AppProviders2.common_ok
    Text(text = vs.p0_2.e(text))
}

@Composable
fun RowScope.renderTitle() {
    Icon(b1.c_2.a(), contentDescription = null, tint = TPColor.defaultTabIconColorValue(), modifier = Modifier.size(18.dp))
    // weight(1f) gives the text all row width left after the 18dp icon, so the centering applies
    // within that remaining space.
    Text(text = vs.p0_2.e(ServiceProviders2.mainUsecaseProvider), modifier = Modifier.padding(4.dp).weight(1f), textAlign = TextAlign.Center, style = TextStyle(fontSize = 14.sp))
}
