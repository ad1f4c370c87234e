/*
 * Draws one poll option as a full-width row: a checkbox icon picked by checked, a fixed gap, then
 * the option text. Icon and font size both scale linearly with scale, and both take their colour
 * from the theme's urlColor. Entries in inlineContent are passed to the text so placeholders in
 * textValue can be filled.
 */
package com.fennoria.core_compose.poll

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core_compose.painter
import com.fennoria.core_compose.toColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme

@Composable
fun PollItemTextRow(
    checked: Boolean,
    textValue: AnnotatedString,
    scale: Float,
    theme: Theme,
    inlineContent: Map<String, InlineTextContent> = emptyMap(),
) {
    Row(
        modifier = Modifier.fillMaxWidth(1.0F).padding(vertical = 2.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Only the painter changes between states, while tint and size stay the same.
        val icon = if (checked) {
            TPIcons2.CheckBox.icon.painter
        } else {
            TPIcons2.CheckBoxOutlineBlank.icon.painter
        }

        Icon(
            painter = icon,
            contentDescription = if (checked) "選択済み" else "未選択",
            modifier = Modifier.size((16 * scale).dp),
            tint = theme.urlColor.toColor,
        )
        // The gap stays 4dp whatever the scale.
        Spacer(Modifier.width(4.dp))
        BasicText(
            text = textValue,
            modifier = Modifier.weight(1.0F, true),
            style = TextStyle(
                color = theme.urlColor.toColor,
                fontSize = (13 * scale).sp
            ),
            inlineContent = inlineContent,
        )
    }
}
