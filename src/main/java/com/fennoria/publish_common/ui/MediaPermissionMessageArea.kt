package com.fennoria.publish_common.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.media_permission_message

@Composable
fun RowScope.renderMediaPermissionMessage() {
    Text(
        text = stringResource(Res.string.media_permission_message),
        fontSize = 12.sp,
    )
}
