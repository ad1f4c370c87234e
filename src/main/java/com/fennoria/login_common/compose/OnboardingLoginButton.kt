/*
 * Draws the onboarding login button: a pill-shaped button 70% as wide as its space, in the
 * login-button color with white content. The content is an optional 24dp icon, an 8dp gap and a
 * centered label sized 14sp times the caller's fontScale.
 */
package com.fennoria.login_common.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core_compose.TPComposeFontProvider
import com.fennoria.core_compose.toColor
import com.fennoria.domain.TPColor

@Composable
fun OnboardingLoginButton(
    onClick: () -> Unit,
    icon: Painter?,
    label: String,
    fontScale: Float = 1.0f,
) {
    val colors = ButtonDefaults.buttonColors(
        backgroundColor = TPColor.COLOR_LOGIN_BUTTON.toColor,
        contentColor = TPColor.COLOR_WHITE_FF.toColor,
    )
    // fillMaxWidth(0.7f) takes 70% of the available width before the 4dp padding.
    // RoundedCornerShape(50) is a percentage, so both ends stay fully round at any height.
    Button(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(0.7f).padding(4.dp),
        shape = RoundedCornerShape(50),
        colors = colors,
    ) {
        OnboardingLoginButtonContent(icon, label, fontScale)
    }
}

@Composable
private fun OnboardingLoginButtonContent(
    icon: Painter?,
    label: String,
    fontScale: Float,
) {
    // With a null icon neither the image nor the spacer is drawn, so the label has no leading 8dp
    // gap.
    if (icon != null) {
        Image(
            painter = icon,
            contentDescription = null,
            modifier = Modifier.size(24.dp)
        )
        Spacer(modifier = Modifier.width(8.dp))
    }
    // 文字サイズは fontScale 倍に拡大縮小する
    val style = TextStyle(
        fontSize = 14.sp * fontScale,
        fontFamily = TPComposeFontProvider.myFontFamily,
    )
    // With the default fontScale of 1.0 the label is 14sp, and a fontScale of 1.5 gives 21sp.
    Text(text = label, modifier = Modifier, textAlign = TextAlign.Center, style = style)
}
