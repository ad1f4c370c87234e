/*
 * Draws one full-width text row in the theme's link color, with its size scaled by the config's
 * fontScale, and only reports taps through the callback.
 */
package com.fennoria.pf_bsky.timeline.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core.config.ComposeUIConfig
import com.fennoria.core_compose.TPComposeFontProvider
import com.fennoria.core_compose.toColor
import com.fennoria.domain.Theme
import com.fennoria.public_resource.R

/**
 * The "search user" row at the foot of the user search results; a tap asks for more users.
 */
@Composable
fun UserSearchLink(
    config: ComposeUIConfig,
    theme: Theme,
    onClickUserSearchMoreButton: () -> Unit,
) {
    // clickable comes before padding, so the whole padded row is the tap target, not just the
    // text. A fontScale of 1.5 makes the 14sp text 21sp.
    Text(
        text = stringResource(R.string.menu_search_user),
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClickUserSearchMoreButton() }
            .padding(12.dp),
        style = TextStyle(
            color = theme.urlColor.toColor,
            fontSize = 14.sp * config.fontScale,
            fontFamily = TPComposeFontProvider.myFontFamily,
        ),
    )
}
