/*
 * Stores one composable lambda in a singleton so that every use of it shares the same instance; it
 * draws FennoRiaTitleRow with the bskyZhLoadingText string resource.
 */
package com.fennoria.core_compose.announce

import androidx.compose.runtime.Composable
import com.fennoria.core_compose.FennoRiaTitleRow
import resources.Res.string as ServiceFactories
import resources.bskyZhLoadingText
import org.jetbrains.compose.resources.stringResource

/**
 * Provides Composable for dialog title row
 */
object `ComposableSingletons$ServerAnnouncementsDialogKt` {
    internal val `lambda$1580239418`: @Composable () -> Unit = {
        FennoRiaTitleRow(text = stringResource(ServiceFactories.bskyZhLoadingText))
    }
}
