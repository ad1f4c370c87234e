/*
 * Renders menu items as a scrollable list inside the wide dialog, passing the title and footer
 * through as its header and footer; each item becomes a MenuItemRow.
 */
package com.fennoria.core_compose

import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fennoria.core.menu_dialog.MenuItem
import com.fennoria.core_compose.menu_dialog.MenuItemRow
import com.fennoria.domain.Theme

/**
 * Shows a list of menu items inside a wide dialog; visible lifts the platform width limit.
 */
@Composable
fun FennoRiaMenuDialog(
    title: (@Composable () -> Unit)? = null,
    items: List<MenuItem>,
    onDismiss: () -> Unit,
    visible: Boolean = false,
    theme: Theme,
    footer: (@Composable () -> Unit)? = null,
) {
    FennoRiaWideDialog(
        onDismissRequest = onDismiss,
        header = title,
        footer = footer,
        fullWidth = visible,
        theme = theme,
    ) {
        // Weight with fill set to false lets the list shrink to its content but not grow past the
        // space left, so a long list scrolls inside the dialog.
        LazyColumnWithCustomScrollBar(
            rememberLazyListState(),
            Modifier.weight(1.0f, fill = false),
            false,
            false
        ) {
            // With an empty list no row is emitted, so items.last() below is never called on it.
            items(items) { item ->
                MenuItemRow(
                    item
                )
                // Divider between rows, none after the last one
                if (item != items.last()) {
                    Divider(thickness = 0.5.dp)
                }
            }
        }
    }
}
