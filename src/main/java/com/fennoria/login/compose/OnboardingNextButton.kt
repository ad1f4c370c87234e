/*
 * Draws the onboarding "next" button, with the same colours as the login button but 8dp corners
 * and a fixed 14sp label. Its size and placement come entirely from the modifier the caller must
 * pass, since that parameter has no default.
 */
package com.fennoria.login.compose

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

/**
 * 次へボタン
 */
@Composable
fun OnboardingNextButton(
    onClick: () -> Unit,
    text: String,
    modifier: Modifier,
) {
    // The padding is chained after the caller's modifier, so it is taken from inside whatever size
    // the caller set. For example, with fillMaxWidth the visible button is 16dp narrower than its
    // slot.
    Button(
        onClick = onClick,
        modifier = modifier
            .padding(horizontal = 8.dp, vertical = 4.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = TPColor.COLOR_LOGIN_BUTTON.toColor,
            contentColor = TPColor.COLOR_WHITE_FF.toColor,
        ),
        shape = RoundedCornerShape(8.dp),
    ) {
        // Unlike the login button, the label size is fixed and has no font-scale parameter.
        Text(
            text = text,
            textAlign = TextAlign.Center,
            style = TextStyle(
                fontSize = 14.sp,
                fontFamily = TPComposeFontProvider.myFontFamily,
            ),
        )
    }
}
