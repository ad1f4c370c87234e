package com.fennoria.pf_bsky.chat

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import org.jetbrains.compose.resources.stringResource
import strings.ChatScreenStrings

@Composable
fun renderChatScreen() {
    // The label is resolved through string resources at composition time.
    val screenLabel = ChatScreenStrings.screenLabel
    Text(stringResource(screenLabel))
}
