/*
 * Holds two cancel labels and one plain title for a theme selection dialog; ServiceRegistry6 and
 * AppProviders2 both alias Res.string.
 */
package com.fennoria.core_compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import org.jetbrains.compose.resources.stringResource
import resources.Res.string as AppProviders2
import resources.common_cancel
import resources.serviceProvider25
import resources.Res.string as ServiceRegistry6

internal object ComposableSingletonsThemeSelectionDialogKt {
    internal val lambda_1294171969: @Composable RowScope.() -> Unit = {
        val resString = stringResource(AppProviders2.common_cancel)
        Text(resString)
    }

    /**
     * Same body as the lambda above, but a separate instance.
     */
    internal val lambda_1914221027: @Composable RowScope.() -> Unit = {
        val resString = stringResource(AppProviders2.common_cancel)
        Text(resString)
    }

    /**
     * It has no RowScope receiver, so it suits a slot that takes a plain composable.
     */
    internal val lambda_1442935324: @Composable () -> Unit = {
        Text(stringResource(ServiceRegistry6.serviceProvider25))
    }
}
