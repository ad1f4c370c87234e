/*
 * Keeps three reusable icon composables, each drawing one TPIcons2 icon at 18 dp with a null
 * content description, so screen readers treat them as decorative.
 */
package com.fennoria.core_compose

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fennoria.domain.TPIcons2

internal object ComposableSingletonsEmojiPropertyDialogKt {
    /**
     * Pin icon; its painter comes from getPainter() on each composition.
     */
    internal val lambda_1076853067: @Composable () -> Unit = {
        val painter = TPIcons2.Pinned.getPainter()
        val sizeModifier = Modifier.size(18.dp)
        Icon(painter, null, sizeModifier)
    }

    /**
     * Delete icon, sized at 18 dp like the others.
     */
    internal val lambda_550711828: @Composable () -> Unit = {
        val painter = TPIcons2.Delete.getPainter()
        val sizeModifier = Modifier.size(18.dp)
        Icon(painter, null, sizeModifier)
    }

    /**
     * Drag-handle icon, also without a description.
     */
    internal val lambda_2028656877: @Composable () -> Unit = {
        val painter = TPIcons2.DragIndicator.getPainter()
        val sizeModifier = Modifier.size(18.dp)
        Icon(painter, null, sizeModifier)
    }
}
