package com.fennoria.publish_bsky.presenter

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.di2.AppProviders2
import org.jetbrains.compose.resources.stringResource

// Centered notice text shown by the cross-post delegate
internal val blueskyCrossPostNotice: @Composable () -> Unit = {
    Text(
        text = stringResource(AppProviders2.blueskyCrossPostText),
        modifier = Modifier.padding(8.dp),
        color = Color.Gray,
        textAlign = TextAlign.Center,
        style = TextStyle(fontSize = 14.sp),
    )
}
