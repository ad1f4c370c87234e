/*
 * Renders a source label by formatting the via string into a string-resource template, styled with
 * the theme's date color and the app font.
 */
package com.fennoria.core_compose.universal_post

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.times
import com.fennoria.core_compose.TPComposeFontProvider
import com.fennoria.core_compose.toColor
import com.fennoria.domain.Theme
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.sourceAppFormat

@Composable
fun SourceAppArea(via: String, titleFontSize: Float, theme: Theme) {
    // The font size is 10 sp per unit of titleFontSize, so 1.5 yields 15 sp. The 1 dp top padding
    // keeps the label slightly below the preceding content.
    Text(
        text = stringResource(Res.string.sourceAppFormat, via),
        modifier = Modifier.padding(top = 1.dp),
        textAlign = TextAlign.Start,
        style = TextStyle(
            color = theme.dateTextColor.toColor,
            fontSize = titleFontSize * 10.sp,
            fontFamily = TPComposeFontProvider.myFontFamily,
        ),
    )
}
