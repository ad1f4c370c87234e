package com.fennoria.publish_common.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import g2.u0_2
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.media_description_confirm

@Composable
fun RowScope.renderMediaDescriptionEditText() {
    // The color comes from u0_2.f, not from the theme default.
    Text(
        text = stringResource(Res.string.media_description_confirm),
        color = u0_2.f,
    )
}
