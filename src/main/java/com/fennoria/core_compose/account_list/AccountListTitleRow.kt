/*
 * Draws the account list header as a full-width row holding an account icon and then the title
 * text, both tinted with the given theme's body text color. The title comes from the caller or,
 * when that is null, from the shared string resource.
 */
package com.fennoria.core_compose.account_list

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.toColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import org.jetbrains.compose.resources.stringResource
import strings.Res
import strings.TITLE_ACCOUNT_LIST

@Composable
fun AccountListTitleRow(theme: Theme, title: String?) {
    // Only null falls back to the localized TITLE_ACCOUNT_LIST string; an empty title is kept and
    // shows as empty text.
    val titleText = title ?: stringResource(Res.string.TITLE_ACCOUNT_LIST)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Size is applied before padding, so the icon occupies 48dp in all and the glyph gets 40dp
        // of width inside the 4dp start and end padding.
        TPComposeUtil2.IconByTPIcon2(
            icon = TPIcons2.AccountCircle,
            contentDescription = "accounts",
            modifier = Modifier
                .size(48.dp)
                .padding(
                    start = 4.dp,
                    end = 4.dp
                ),
            tint = theme.bodyTextColor.toColor
        )
        // The title fills the rest of the row, left-aligned at a fixed 18sp with no scale factor.
        Text(
            text = buildAnnotatedString {
                append(titleText)
            },
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Start,
            style = TextStyle(
                color = theme.bodyTextColor.toColor,
                fontSize = 18.sp,
            )
        )
    }
}
