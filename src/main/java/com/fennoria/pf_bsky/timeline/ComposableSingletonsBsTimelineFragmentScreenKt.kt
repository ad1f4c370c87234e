/*
 * Holds the content for a button, a single Text showing "OK", kept as a reusable RowScope lambda.
 */
package com.fennoria.pf_bsky.timeline

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object ComposableSingletonsBsTimelineFragmentScreenKt {

    // Button の中身 ("OK" ラベル)
    internal val lambda1: @Composable RowScope.() -> Unit = {
        Text("OK")
    }
}
