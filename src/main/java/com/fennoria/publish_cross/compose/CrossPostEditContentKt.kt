/*
 * Declares a private 16dp close icon that passes null where other icons pass a label string, and
 * passes no explicit color.
 */
package com.fennoria.publish_cross.compose

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.domain.TPIcons2

@Composable
private fun closeIcon() {
    TPComposeUtil2.IconByTPIcon2(TPIcons2.Close, null, Modifier.size(16.dp))
}
