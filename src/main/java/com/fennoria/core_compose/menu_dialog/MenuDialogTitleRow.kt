/*
 * Lays out a dialog title as a vertically centred row: optional leading content, then the title in
 * bold 20sp text in the app's font family. The text colour comes from the caller or else from the
 * given theme, which defaults to Theme.currentTheme read when the row is composed.
 */
package com.fennoria.core_compose.menu_dialog

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core_compose.TPComposeFontProvider
import com.fennoria.core_compose.toColor
import com.fennoria.domain.Theme
import androidx.compose.material.Text

@Composable
fun MenuDialogTitleRow(
    title: String,
    content: (@Composable () -> Unit)? = null,
    theme: Theme = Theme.currentTheme,
    modifier: Modifier = Modifier,
    color: Color? = null,
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
    ) {
        // The 8dp gap is added only together with the leading content, so a bare title starts
        // right at the row's edge.
        content?.let {
            it()
            Spacer(modifier = Modifier.size(8.dp))
        }
        Text(
            text = title,
            style = TextStyle(
                // an explicit color wins over the theme's title color
                color = color ?: theme.titleTextColor.toColor,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = TPComposeFontProvider.myFontFamily,
            )
        )
    }
}
