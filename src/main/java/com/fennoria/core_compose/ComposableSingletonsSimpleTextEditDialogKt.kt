/*
 * Provides the OK and cancel button labels of a simple text edit dialog, both read from string
 * resources.
 */
package com.fennoria.core_compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import org.jetbrains.compose.resources.stringResource
import resources.Res.string as AppProviders2
import resources.common_ok
import resources.common_cancel

internal object ComposableSingletonsSimpleTextEditDialogKt {
    /**
     * Both lambdas need a RowScope receiver to be invoked.
     */
    internal val lambda_230395659: @Composable RowScope.() -> Unit = {
        Text(stringResource(AppProviders2.common_ok))
    }

    internal val lambda_74415117: @Composable RowScope.() -> Unit = {
        Text(stringResource(AppProviders2.common_cancel))
    }
}
