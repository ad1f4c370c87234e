/*
 * Holds a single composable lambda with an empty body, so it draws nothing.
 */
package com.fennoria.core_compose

import androidx.compose.runtime.Composable

internal object ComposableSingletonsSimpleJsonViewerPresenterKt {
    internal val lambda_34751526: @Composable () -> Unit = {
    }
}
