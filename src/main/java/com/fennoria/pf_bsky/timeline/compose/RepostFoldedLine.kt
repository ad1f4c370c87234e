/*
 * Draws a full-width row with a label and a small button that flips a caller-owned Boolean between
 * folded and unfolded. The caller passes the MutableState, and the button reads its value to pick
 * one of two string resources. A click goes through onRepostFoldClick, which logs and then runs
 * toggleFolded to invert the value. Because RepostFoldedLine reads the state during composition,
 * the change recomposes the row and swaps the button label.
 */
package com.fennoria.pf_bsky.timeline.compose

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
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
import resources.Res.string as PaneProviders
import resources.providerAD
import resources.providerAB
import resources.settingsProvider
import resources.Res.string as ViewModelRegistry
import com.fennoria.core_compose.TPComposeFontProvider
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.toColor
import com.fennoria.domain.Theme
import org.jetbrains.compose.resources.stringResource

@Composable
private fun RepostFoldButton(
    folded: Boolean,
    theme: Theme,
    fontSize: Float,
    onClick: () -> Unit
) {
    // A minimum size of 64 by 18 dp and 4 dp of content padding keep the button compact, and the
    // colors follow the theme's light flag.
    Button(
        onClick = { onRepostFoldClick(onClick) },
        modifier = Modifier.padding(0.dp).sizeIn(minWidth = 64.dp, minHeight = 18.dp),
        colors = TPComposeUtil2.buttonColors3(theme.isLightTheme()),
        contentPadding = PaddingValues(4.dp)
    ) {
        drawFoldButtonText(folded, fontSize)
    }
}

private fun onRepostFoldClick(
    onClick: () -> Unit
) {
    println("onClickRepostFoldButton")
    onClick()
}

@Composable
private fun RowScope.drawFoldButtonText(folded: Boolean, fontSize: Float) {
    // A true folded picks providerAD and a false one picks providerAB, so the label always matches
    // the current state.
    val text = stringResource(
        if (folded) PaneProviders.providerAD
        else PaneProviders.providerAB
    )
    // Text scales with the caller's factor, so a fontSize of 1.5 gives 12 sp.
    Text(
        text = text,
        modifier = Modifier.padding(0.dp),
        textAlign = TextAlign.Center,
        style = TextStyle(
            fontSize = (8 * fontSize).sp,
            fontFamily = TPComposeFontProvider.myFontFamily,
        ),
    )
}

private fun toggleFolded(
    folded: MutableState<Boolean>
) {
    // Writing the inverted value recomposes every composable that read this state, including the
    // button label.
    folded.value = !folded.value
}

@Composable
fun RepostFoldedLine(
    folded: MutableState<Boolean>,
    fontSize: Float,
    theme: Theme,
    spacing: Dp,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The fixed width is applied first, so the later fillMaxWidth cannot widen it; with
        // spacing 8 dp the label starts 12 dp in.
        Spacer(
            modifier = Modifier
                .width(4.dp + spacing)
                .fillMaxWidth(),
        )
        val text = stringResource(ViewModelRegistry.settingsProvider)
        Text(
            text = text,
            modifier = Modifier.padding(end = 8.dp),
            textAlign = TextAlign.Start,
            style = TextStyle(
                color = theme.readTextColor.toColor,
                fontSize = (12 * fontSize).sp,
                fontFamily = TPComposeFontProvider.myFontFamily,
            ),
        )
        // Reading folded.value here is what subscribes this row to state changes.
        RepostFoldButton(folded.value, theme, fontSize, onClick = {
            toggleFolded(folded)
        })
    }
}
