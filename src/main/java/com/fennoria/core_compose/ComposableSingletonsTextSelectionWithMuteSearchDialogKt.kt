package com.fennoria.core_compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import org.jetbrains.compose.resources.stringResource
import app.di2.ComponentProviders
import app.di2.ProviderRegistry2
import app.di2.ServiceLocator2

/**
 * Three row-based button labels for the mute search dialog, each read from a different provider.
 */
internal object ComposableSingletonsTextSelectionWithMuteSearchDialogKt {
    internal val lambda_51508313: @Composable RowScope.() -> Unit = {
        val resString = stringResource(ServiceLocator2.coreProviderP.value)
        Text(resString)
    }

    internal val lambda_797745648: @Composable RowScope.() -> Unit = {
        val label = stringResource(ProviderRegistry2.muteSearchButtonProvider.value)
        Text(label)
    }

    internal val lambda_1304082897: @Composable RowScope.() -> Unit = {
        val resString = stringResource(ComponentProviders.fennoriaProviderM.value)
        Text(resString)
    }
}
