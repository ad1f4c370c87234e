/*
 * Holds one shared composable lambda for a Row-scoped content slot; it shows the localized button
 * label string from resources at a fixed 14sp text size.
 */
package com.fennoria.pf_fediverse.mst_profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import org.jetbrains.compose.resources.stringResource
import strings.Res
import strings.buttonLabel

internal object ComposableSingletonsMstProfileScreenKt {

    // ボタン内のラベル表示
    val lambdaButtonLabel: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(Res.string.buttonLabel),
            fontSize = 14.sp,
        )
    }
}
