/*
 * Holds two composable lambdas with empty bodies; invoking either one draws nothing.
 */
package com.fennoria.core_compose

import androidx.compose.runtime.Composable

internal object ComposableSingletonsPreviewThemeDesignContentKt {
    internal val lambda_1411932879: @Composable () -> Unit = {
    }

    internal val lambda_151106006: @Composable () -> Unit = {
    }
}
