package com.fennoria.core_compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import org.jetbrains.compose.resources.stringResource
import app.di2.AppProviders2

/**
 * Two row-based button labels for the simple text edit dialog.
 */
internal object ComposableSingletonsSimpleTextEditDialogKt {
    internal val lambda_230395659: @Composable RowScope.() -> Unit = {
        Text(stringResource(AppProviders2.bskyListEditProvider.value))
    }

    internal val lambda_74415117: @Composable RowScope.() -> Unit = {
        Text(stringResource(AppProviders2.rootFeedProvider.value))
    }
}
