/*
 * Provides two empty composable lambdas scoped to a column, which callers can pass as no-op
 * content slots.
 */
package com.fennoria.core_compose.universal_post

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

// Shared empty composable slots
internal object ComposableSingletonsUniversalPostView2Kt {

    internal val firstEmptyContent: @Composable ColumnScope.() -> Unit = {}

    internal val secondEmptyContent: @Composable ColumnScope.() -> Unit = {}

}
