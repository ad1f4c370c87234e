package com.fennoria.pf_fediverse.mky_profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.label

// 14sp のラベル文字列を表示するコンテンツ
internal val labelContent: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(Res.string.label), fontSize = 14.sp)
}
