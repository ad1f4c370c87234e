/*
 * Shows the screen label as a single Text, with its localized string read from resources during
 * composition.
 */
package com.fennoria.pf_bsky.chat

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import org.jetbrains.compose.resources.stringResource
import strings.Res
import strings.screenLabel

@Composable
fun renderChatScreen() {
    val screenLabel = Res.string.screenLabel
    Text(stringResource(screenLabel))
}
