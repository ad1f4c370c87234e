/*
 * Provides the pieces of a design import confirmation dialog: an empty slot plus three button
 * labels, each drawn in the theme's primary colour.
 */
package com.fennoria.core_compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import org.jetbrains.compose.resources.stringResource
import resources.Res.string as AppProviders2
import resources.browser_open_browser_button
import resources.common_cancel
import resources.common_yes
import resources.Res.string as ProviderRegistry3

internal object ComposableSingletonsImportDesignConfirmDialogKt {
    /**
     * The body is empty, so the slot it fills shows nothing.
     */
    internal val lambda_1058975120: @Composable () -> Unit = {
    }

    /**
     * The browser button label comes through the ProviderRegistry3 alias, which points at the same
     * Res.string as AppProviders2.
     */
    internal val lambda_806814227: @Composable RowScope.() -> Unit = {
        val providerString = ProviderRegistry3.browser_open_browser_button
        val stringRes = stringResource(providerString)
        val str = stringRes
        val color = MaterialTheme.colorScheme.primary
        Text(str, color = color)
    }

    /**
     * Cancel label, styled the same way as the other two buttons.
     */
    internal val lambda_1045061810: @Composable RowScope.() -> Unit = {
        val providerString = AppProviders2.common_cancel
        val stringRes = stringResource(providerString)
        val str = stringRes
        val color = MaterialTheme.colorScheme.primary
        Text(str, color = color)
    }

    /**
     * Yes label; every button here reads MaterialTheme.colorScheme.primary at composition time.
     */
    internal val lambda_4931913: @Composable RowScope.() -> Unit = {
        val providerString = AppProviders2.common_yes
        val stringRes = stringResource(providerString)
        val str = stringRes
        val color = MaterialTheme.colorScheme.primary
        Text(str, color = color)
    }
}
