/*
 * Draws an onboarding "next" button in the login-button colors with white text. It has 8dp rounded
 * corners, takes its size from the caller's modifier and shows a fixed 14sp centered label.
 */
package com.fennoria.login_common.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core_compose.TPComposeFontProvider
import com.fennoria.core_compose.toColor
import com.fennoria.domain.TPColor

@Composable
fun OnboardingNextButton(onClick: () -> Unit, label: String, modifier: Modifier) {
    val colors =
        ButtonDefaults.buttonColors(
            backgroundColor = TPColor.COLOR_LOGIN_BUTTON.toColor,
            contentColor = TPColor.COLOR_WHITE_FF.toColor,
        )
    // This one value is both the corner radius and the horizontal padding, so changing it changes
    // both.
    val shapeRadius = 8.dp
    Button(
        onClick = onClick,
        modifier = modifier.padding(horizontal = shapeRadius, vertical = 4.dp),
        shape = RoundedCornerShape(shapeRadius),
        colors = colors,
    ) {
        ButtonLabelContent(label)
    }
}

/**
 * The RowScope receiver allows calls only from row content such as the Button lambda.
 */
@Composable
private fun RowScope.ButtonLabelContent(label: String) {
    val style =
        TextStyle(
            fontSize = 14.sp,
            fontFamily = TPComposeFontProvider.myFontFamily,
        )
    Text(text = label, modifier = Modifier, textAlign = TextAlign.Center, style = style)
}
