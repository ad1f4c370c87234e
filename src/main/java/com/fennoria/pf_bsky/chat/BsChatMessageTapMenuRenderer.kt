/*
 * Declares a composable for the message tap menu that emits no UI.
 */
package com.fennoria.pf_bsky.chat

import androidx.compose.runtime.Composable

@Composable
fun renderTapMenu() {
}
