/*
 * Holds one composable lambda with an empty body that renders nothing.
 */
package com.fennoria.core_compose

import androidx.compose.runtime.Composable

internal object ComposableSingletonsProgressDialogKt {
    internal val lambda_364396836: @Composable () -> Unit = {
    }
}
