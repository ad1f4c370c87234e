/*
 * Supplies title rows for the no-followers and loading states, using fixed English text instead of
 * string resources.
 */
package com.fennoria.pf_bsky.chat

import androidx.compose.runtime.Composable
import com.fennoria.core_compose.FennoRiaTitleRow

@Composable
fun renderNoFollowers() {
    FennoRiaTitleRow(text = "No followers")
}

@Composable
fun renderLoading() {
    FennoRiaTitleRow(text = "Loading...")
}

@Composable
fun renderEmpty() {
}
