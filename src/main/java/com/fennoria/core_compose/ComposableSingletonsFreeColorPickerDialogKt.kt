package com.fennoria.core_compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import org.jetbrains.compose.resources.stringResource
import app.di2.AppProviders2

/**
 * Button and title labels for the free color picker dialog, resolved from string resources when
 * composed.
 */
internal object ComposableSingletonsFreeColorPickerDialogKt {
    /**
     * RowScope receiver means this lambda is meant as the content of a row-based slot such as a
     * button.
     */
    internal val lambda_1228511695: @Composable RowScope.() -> Unit = {
        val resString = stringResource(AppProviders2.bskyListEditProvider.value)
        Text(resString)
    }

    internal val lambda_1449015151: @Composable RowScope.() -> Unit = {
        val resString = stringResource(AppProviders2.rootFeedProvider.value)
        Text(resString)
    }

    internal val lambda_1383736842: @Composable () -> Unit = {
        val resString = stringResource(AppProviders2.mastodonLoginProvider.value)
        Text(resString)
    }

    /**
     * Fixed placeholder showing the expected input format; it is a literal, not a resource, so it
     * is never translated.
     */
    internal val lambda_2120367591: @Composable () -> Unit = {
        val str = "#RRGGBB"
        Text(str)
    }
}
