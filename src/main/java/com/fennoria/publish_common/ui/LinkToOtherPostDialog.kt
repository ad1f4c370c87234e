package com.fennoria.publish_common.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.dismiss_button_label

@Composable
fun RowScope.renderLinkToOtherPostText() {
    Text(text = stringResource(Res.string.dismiss_button_label))
}
