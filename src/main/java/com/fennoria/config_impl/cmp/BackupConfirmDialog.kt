package com.fennoria.config_impl.cmp

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource
import app.di2.AppProviders2

/**
 * Casting the provider value to StringResource throws ClassCastException at composition if the
 * provider holds any other type.
 */
@Composable
internal fun RowScope.renderConfirmTitle() {
    Text(
        text = stringResource(AppProviders2.rootFeedProvider.value as StringResource),
    )
}

/**
 * Shares the same provider-cast pattern, so a wrong value type fails here at render time.
 */
@Composable
internal fun RowScope.renderConfirmText() {
    Text(
        text = stringResource(AppProviders2.bskyListEditProvider.value as StringResource),
    )
}
