/*
 * Shows a centred placeholder text in a lazy list item when a conversation has no messages yet. It
 * uses the theme's body text colour and the app's font family.
 */
package com.fennoria.pf_bsky.chat

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core_compose.TPComposeFontProvider
import com.fennoria.core_compose.toColor
import com.fennoria.domain.Theme
import com.fennoria.public_resource.R

@Composable
internal fun LazyItemScope.NoMessagesYetItem(
    fontScale: Float,
    theme: Theme,
) {
    val text = stringResource(R.string.no_messages_yet)
    Text(
        text,
        Modifier
            .fillMaxWidth()
            .padding(8.dp),
        textAlign = TextAlign.Center,
        style = TextStyle(
            color = theme.bodyTextColor.toColor,
            fontSize = 12.sp * fontScale,
            fontFamily = TPComposeFontProvider.myFontFamily,
        ),
    )
}
