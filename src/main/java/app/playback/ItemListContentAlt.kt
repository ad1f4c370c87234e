/*
 * Produces, as a lambda run within an AnimatedVisibilityScope, a centered scrollable list of items
 * styled through an ItemStyle; ItemListSlot gets every argument but padding and emits the entries
 * inside the LazyColumn.
 */
package app.playback

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.controller.SeekEventsController
import app.ui.compose.ItemStyle

/**
 * Only the returned lambda composes, so it needs a caller that provides an
 * AnimatedVisibilityScope.
 */
fun ItemListContentAlt(
    padding: PaddingValues,
    items: ArrayList<CommentSource.InputSpec>,
    itemHandler: ItemStyle,
    state: SeekEventsController,
    onSelect: (CommentSource.InputSpec) -> Unit,
    onDismiss: (CommentSource.InputSpec) -> Unit
): @Composable AnimatedVisibilityScope.() -> Unit = {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.CenterEnd) {
        // Horizontal padding of 35 dp per side, so on a 400 dp wide screen the list gets 330 dp.
        Box(Modifier.fillMaxSize().padding(horizontal = 35.dp)) {
            Column(
                Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // With fill set, the weighted box takes and fills the Column's whole remaining
                // height, bounding the LazyColumn vertically.
                Box(Modifier.weight(1f, true)) {
                    // Entries sit 15 dp apart and centered horizontally.
                    LazyColumn(
                        modifier = Modifier.align(Alignment.Center).padding(padding),
                        contentPadding = PaddingValues(vertical = 20.dp),
                        verticalArrangement = Arrangement.spacedBy(15.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        ItemListSlot(items, itemHandler, state, onSelect, onDismiss)
                    }
                }
            }
        }
    }
}
