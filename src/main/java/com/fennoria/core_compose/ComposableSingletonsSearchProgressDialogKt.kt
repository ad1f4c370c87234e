/*
 * Provides the title and cancel label of a search progress dialog; AppProviders2 and
 * ProviderRegistry2 both alias Res.string.
 */
package com.fennoria.core_compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import org.jetbrains.compose.resources.stringResource
import resources.Res.string as AppProviders2
import resources.searchProgressTitleProvider
import resources.common_cancel
import resources.Res.string as ProviderRegistry2

internal object ComposableSingletonsSearchProgressDialogKt {
    /**
     * The title is drawn at 18 sp with the font weight o3.e0_2.i.
     */
    internal val lambda_1483809355: @Composable () -> Unit = {
        val title = stringResource(ProviderRegistry2.searchProgressTitleProvider)
        val fontSize = 18.sp
        val fontWeight = o3.e0_2.i
        Text(title, fontSize = fontSize, fontWeight = fontWeight)
    }

    /**
     * The RowScope receiver lets it fill a button row, and the label is resolved again on each
     * composition.
     */
    internal val lambda_413867940: @Composable RowScope.() -> Unit = {
        Text(stringResource(AppProviders2.common_cancel))
    }
}
