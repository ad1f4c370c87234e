package com.fennoria.pf_bsky.chat

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import org.jetbrains.compose.resources.stringResource
import strings.ChatListStrings

@Composable
fun RowScope.renderBsChatListContent() {
    // The label comes from shared string resources rather than a literal.
    val listLabel = ChatListStrings.listLabel
    Text(stringResource(listLabel))
}
