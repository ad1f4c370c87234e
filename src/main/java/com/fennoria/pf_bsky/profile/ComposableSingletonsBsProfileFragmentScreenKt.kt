/*
 * Keeps one shared composable lambda, run in a row scope, that shows the text OK.
 */
package com.fennoria.pf_bsky.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

internal object ComposableSingletonsBsProfileFragmentScreenKt {
  internal val lambda1: @Composable RowScope.() -> Unit = {
    Text(text = "OK")
  }
}
