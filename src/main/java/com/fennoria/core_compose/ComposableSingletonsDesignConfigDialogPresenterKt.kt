package com.fennoria.core_compose

import androidx.compose.runtime.Composable
import org.jetbrains.compose.resources.stringResource
import resources.Res.string as ProviderRegistry5
import resources.designConfigTitleProvider

/**
 * Single composable title row; the title text is looked up through the provider at composition
 * time.
 */
internal object ComposableSingletonsDesignConfigDialogPresenterKt {
    /**
     * Passing null as the first argument leaves that slot of FennoRiaTitleRow empty; only the
     * resolved string is shown.
     */
    internal val lambda_968786742: @Composable () -> Unit = {
        FennoRiaTitleRow(null, stringResource(ProviderRegistry5.designConfigTitleProvider))
    }
}
