/*
 * Holds one reusable composable that shows the fixed Japanese label エイリアス as Text.
 */
package com.fennoria.core_compose

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object ComposableSingletonsAccountAliasEditPresenterKt {
    internal val lambda_31589129: @Composable () -> Unit = {
        val str = "エイリアス"
        Text(str)
    }
}
