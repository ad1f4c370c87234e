/*
 * Draws a row for a folded renote: an indented label followed by a small button that flips a
 * MutableState<Boolean> owned by the caller. The button text follows the current value of that
 * state, so flipping it recomposes anything that reads it. Every font size is multiplied by
 * subMenuFontSize.
 */
package com.fennoria.pf_fediverse.mky_timeline.compose

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core_compose.TPComposeFontProvider
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.toColor
import com.fennoria.domain.Theme
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.cache
import resources.renote_folded
import resources.renote_unfolded

/**
 * Stateless button: it shows the folded or unfolded label from the flag it is given and reports
 * clicks through onFold without changing anything itself.
 */
@Composable
private fun RenoteFoldButton(
    folded: Boolean,
    theme: Theme,
    subMenuFontSize: Float,
    onFold: () -> Unit,
) {
    val buttonColors = TPComposeUtil2.buttonColors3(theme.isLightTheme())

    // A minimum size of 64 by 18 dp and 4 dp of content padding keep the button compact inside the
    // row.
    Button(
        onClick = {
            println("onClickRenoteFoldButton")
            onFold()
        },
        modifier = Modifier
            .padding(0.dp)
            .sizeIn(minWidth = 64.dp, minHeight = 18.dp),
        colors = buttonColors,
        contentPadding = PaddingValues(4.dp),
    ) {
        // The font scales from an 8 sp base, so a subMenuFontSize of 1.5 gives 12 sp.
        Text(
            text = stringResource(if (folded) Res.string.renote_folded else Res.string.renote_unfolded),
            modifier = Modifier.padding(0.dp),
            textAlign = TextAlign.Center,
            style = TextStyle(
                fontSize = 8.sp * subMenuFontSize,
                fontFamily = TPComposeFontProvider.myFontFamily,
            ),
        )
    }
}

@Composable
fun RenoteFoldedLine(
    folded: MutableState<Boolean>,
    subMenuFontSize: Float,
    theme: Theme,
    leftInDp: Dp
) {
    Row(
        modifier = Modifier.fillMaxWidth(1f),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The width is set first, so the later fillMaxWidth can fill only that fixed width; with a
        // leftInDp of 40 dp the spacer is 44 dp wide.
        Spacer(
            Modifier
                .width(leftInDp + 4.dp)
                .fillMaxWidth(1f)
        )
        // The label scales from a 12 sp base and uses the theme's read text color.
        Text(
            stringResource(Res.string.cache),
            modifier = Modifier.padding(end = 8.dp),
            textAlign = TextAlign.Start,
            style = TextStyle(
                color = theme.readTextColor.toColor,
                fontSize = 12.sp * subMenuFontSize,
                fontFamily = TPComposeFontProvider.myFontFamily,
            ),
        )
        // Reading folded.value here ties this row to the state, so each toggle recomposes it with
        // the other label.
        RenoteFoldButton(folded.value, theme, subMenuFontSize) {
            folded.value = !folded.value
        }
    }
}
