/*
 * Holds one composable lambda that renders the localized cancel string as Text within a RowScope,
 * kept as a single shared instance.
 */
package com.fennoria.pf_core.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import org.jetbrains.compose.resources.stringResource

import resources.Res
import resources.cancel

object ComposableSingletonsColorLabelSettingDialogKt {
    // content of the cancel TextButton
    internal val lambda1017059155: @Composable RowScope.() -> Unit = {
        Text(stringResource(Res.string.cancel))
    }
}
