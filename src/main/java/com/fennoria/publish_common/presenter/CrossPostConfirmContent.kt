/*
 * Renders the localized cross-post confirmation text as a single Text in the theme's system text
 * colour, with 16 sp type and a 20 sp line height.
 */
package com.fennoria.publish_common.presenter

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import com.fennoria.core_compose.systemTextColorOf
import com.fennoria.domain.Theme
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.cross_post_confirm_content

@Composable
fun renderCrossPostConfirmContent() {
    Text(
        text = stringResource(Res.string.cross_post_confirm_content),
        color = Theme.systemTextColorOf(),
        fontSize = 16.sp,
        lineHeight = 20.sp
    )
}
