package com.fennoria.core_compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import org.jetbrains.compose.resources.stringResource
import app.di2.AppProviders2
import app.di2.ProviderRegistry3

/**
 * Content slots for the import design confirmation dialog.
 */
internal object ComposableSingletonsImportDesignConfirmDialogKt {
    /**
     * Empty content: the slot is filled but renders nothing.
     */
    internal val lambda_1058975120: @Composable () -> Unit = {
    }

    /**
     * The three button labels share the primary color so they read as actions; only the resource
     * differs.
     */
    internal val lambda_806814227: @Composable RowScope.() -> Unit = {
        val providerString = ProviderRegistry3.emojiPickerUseCase.value
        val stringRes = stringResource(providerString)
        val str = stringRes
        val color = MaterialTheme.colorScheme.primary
        Text(str, color = color)
    }

    internal val lambda_1045061810: @Composable RowScope.() -> Unit = {
        val providerString = AppProviders2.rootFeedProvider.value
        val stringRes = stringResource(providerString)
        val str = stringRes
        val color = MaterialTheme.colorScheme.primary
        Text(str, color = color)
    }

    internal val lambda_4931913: @Composable RowScope.() -> Unit = {
        val providerString = AppProviders2.presenterUserProvider.value
        val stringRes = stringResource(providerString)
        val str = stringRes
        val color = MaterialTheme.colorScheme.primary
        Text(str, color = color)
    }
}
