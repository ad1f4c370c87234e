/*
 * Builds the title row used by dialogs: a full-width row with 16dp padding that holds an optional
 * leading composable and 18sp text. The icon overload and the divider overload both delegate to
 * the first one, so padding, spacing and text style are set in one place.
 */
package com.fennoria.core_compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.domain.DrawableResourceWithColor

@Composable
fun FennoRiaTitleRow(
    content: (@Composable () -> Unit)? = null,
    text: String,
    bold: Boolean = false,
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The 8dp spacer is only added together with content, so a text-only title starts right at
        // the 16dp padding.
        if (content != null) {
            content()
            Spacer(modifier = Modifier.size(8.dp))
        }
        // A null fontWeight keeps the weight from the surrounding text style, so bold only forces
        // Bold when it is true.
        Text(
            text = text,
            fontSize = 18.sp,
            fontWeight = if (bold) FontWeight.Bold else null,
            textAlign = TextAlign.Start,
        )
    }
}

@Composable
fun FennoRiaTitleRow(
    color: DrawableResourceWithColor,
    text: String,
    bold: Boolean = false,
) {

    // When the color is null, the icon falls back to the ambient content color instead of a fixed
    // tint.
    FennoRiaTitleRow(
        text = text,
        bold = bold,
        content = {
            Icon(
                painter = color.painter,
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = color.color?.toColor ?: LocalContentColor.current
            )
        }
    )
}

/**
 * Title text alone, with a thin divider under it when showDivider is set (the menu dialogs' form).
 */
@Composable
fun FennoRiaTitleRow(
    title: String,
    showDivider: Boolean = false,
) {
    Column {
        FennoRiaTitleRow(text = title)
        if (showDivider) {
            Divider(thickness = 0.5.dp)
        }
    }
}
