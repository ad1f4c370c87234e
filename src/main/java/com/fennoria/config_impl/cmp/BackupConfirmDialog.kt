/*
 * Supplies two text-only labels for row content, each resolving a shared string through the
 * Compose resources Res.string table, which is imported here under the alias AppProviders2.
 */
package com.fennoria.config_impl.cmp

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource
import resources.Res.string as AppProviders2
import resources.common_cancel
import resources.common_ok

/**
 * Shows the common_cancel string, and the RowScope receiver means it can only be placed inside row
 * content.
 */
@Composable
internal fun RowScope.renderConfirmTitle() {
    Text(
        text = stringResource(AppProviders2.common_cancel as StringResource),
    )
}

@Composable
internal fun RowScope.renderConfirmText() {
    Text(
        text = stringResource(AppProviders2.common_ok as StringResource),
    )
}
