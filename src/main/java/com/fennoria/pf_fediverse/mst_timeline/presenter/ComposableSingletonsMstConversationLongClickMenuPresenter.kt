/*
 * Composable that draws a title row with the fixed text Debug.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

import androidx.compose.runtime.Composable
import com.fennoria.core_compose.FennoRiaTitleRow

@Suppress("ClassName")
@Composable
fun renderDebugTitle() {
    FennoRiaTitleRow(text = "Debug")
}
