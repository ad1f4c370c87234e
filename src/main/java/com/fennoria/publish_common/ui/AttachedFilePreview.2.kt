package com.fennoria.publish_common.ui

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.toColor
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons2

@Composable
fun renderCloseIcon() {
    // Passing null as the content description leaves the icon unannounced, so the enclosing
    // control must carry its own label.
    TPComposeUtil2.ImageByTPIcon2(TPIcons2.Close, null, Modifier.size(12.dp))
}

@Composable
fun renderTrashIcon() {
    // Uses Icon rather than Image so the red tint applies, at a larger 16dp size than the close
    // icon.
    TPComposeUtil2.IconByTPIcon2(TPIcons2.Trash, null, Modifier.size(16.dp), TPColor.COLOR_RED1.toColor)
}
