/*
 * Provides a single composable lambda whose body is empty, so it draws nothing.
 */
package com.fennoria.core_compose

import androidx.compose.runtime.Composable

internal object ComposableSingletonsFennoRiaDialogFooterRowKt {
    internal val lambda_1547071221: @Composable () -> Unit = {
    }
}
