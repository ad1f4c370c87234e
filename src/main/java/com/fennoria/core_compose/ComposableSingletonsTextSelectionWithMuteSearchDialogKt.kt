/*
 * Provides three RowScope button labels for a text selection dialog with mute search;
 * ComponentProviders, ProviderRegistry2 and ServiceLocator2 all alias Res.string, so each label is
 * an ordinary string resource.
 */
package com.fennoria.core_compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import org.jetbrains.compose.resources.stringResource
import resources.Res.string as ComponentProviders
import resources.coreProviderP
import resources.muteSearchButtonProvider
import resources.fennoriaProviderM
import resources.Res.string as ProviderRegistry2
import resources.Res.string as ServiceLocator2

internal object ComposableSingletonsTextSelectionWithMuteSearchDialogKt {
    internal val lambda_51508313: @Composable RowScope.() -> Unit = {
        val resString = stringResource(ServiceLocator2.coreProviderP)
        Text(resString)
    }

    /**
     * Mute search button label, looked up again whenever this lambda recomposes.
     */
    internal val lambda_797745648: @Composable RowScope.() -> Unit = {
        val label = stringResource(ProviderRegistry2.muteSearchButtonProvider)
        Text(label)
    }

    /**
     * The label comes from fennoriaProviderM.
     */
    internal val lambda_1304082897: @Composable RowScope.() -> Unit = {
        val resString = stringResource(ComponentProviders.fennoriaProviderM)
        Text(resString)
    }
}
