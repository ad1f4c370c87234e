/*
 * Provides three row-scoped texts, each resolved through Res.string: two show the shared
 * common_cancel string and one shows subscriptionGuideButtonText.
 */
package com.fennoria.config_impl.cmp

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource
import resources.Res.string as AppProviders2
import resources.common_cancel
import resources.Res.string as SubscriptionStrings
import resources.subscriptionGuideButtonText

@Composable
internal fun RowScope.renderSubscriptionTitle() {
    Text(
        text = stringResource(AppProviders2.common_cancel as StringResource),
    )
}

/**
 * SubscriptionStrings is another alias of Res.string, so this key resolves from the same table as
 * common_cancel.
 */
@Composable
internal fun RowScope.renderSubscriptionNote() {
    Text(
        text = stringResource(SubscriptionStrings.subscriptionGuideButtonText as StringResource),
    )
}

/**
 * Renders the same text as renderSubscriptionTitle.
 */
@Composable
internal fun RowScope.renderSubscriptionFooter() {
    Text(
        text = stringResource(AppProviders2.common_cancel as StringResource),
    )
}
