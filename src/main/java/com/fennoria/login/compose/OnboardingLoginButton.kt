/*
 * Draws the rounded login button used on onboarding screens, with an optional leading icon and a
 * centred label. The caller supplies the click handler. The optional fontScale multiplies only the
 * label size, not the icon or the padding.
 */
package com.fennoria.login.compose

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

/**
 * ログインボタン
 * @param icon アイコン (null の場合は表示しない)
 * @param text ボタンテキスト
 * @param fontScale フォントスケール
 */
@Composable
fun OnboardingLoginButton(
    onClick: () -> Unit,
    icon: Painter?,
    text: String,
    fontScale: Float = 1f,
) {
    // The button takes 70% of the available width. A 50-percent corner radius turns it into a pill
    // shape.
    Button(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth(0.7f)
            .padding(4.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = TPColor.COLOR_LOGIN_BUTTON.toColor,
            contentColor = TPColor.COLOR_WHITE_FF.toColor,
        ),
        shape = RoundedCornerShape(50),
    ) {
        // When icon is null, both the image and its gap are skipped, so the label sits alone in
        // the centre.
        icon?.let {
            // The null contentDescription makes the icon decorative, so accessibility services
            // read only the label.
            Image(
                painter = it,
                contentDescription = null,
                modifier = Modifier.size(24.dp),
            )
            // This gap is inside the let block, so it only appears when there is an icon to
            // separate from the text.
            Spacer(modifier = Modifier.width(8.dp))
        }
        // The size scales linearly with fontScale: 14sp × 1.2 gives 16.8sp, and the default of 1f
        // keeps it at 14sp.
        Text(
            text = text,
            textAlign = TextAlign.Center,
            style = TextStyle(
                fontSize = 14.sp * fontScale,
                fontFamily = TPComposeFontProvider.myFontFamily,
            ),
        )
    }
}
