/*
 * Shows the list label inside a row as one Text, with its localized string read from the shared
 * resource bundle.
 */
package com.fennoria.pf_bsky.chat

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import org.jetbrains.compose.resources.stringResource
import strings.Res
import strings.listLabel

@Composable
fun RowScope.renderBsChatListContent() {
    val listLabel = Res.string.listLabel
    Text(stringResource(listLabel))
}
