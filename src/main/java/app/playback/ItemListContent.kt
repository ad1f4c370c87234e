/*
 * Builds the content of an animated-visibility block: a vertically scrolling list of the given
 * items, centered on screen. Items, handler, controller and callbacks pass straight to
 * TimelineItemsContent inside the LazyColumn.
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
import player.compose.PlayerStyle

/**
 * Calling this composes nothing; the returned lambda draws only when invoked with an
 * AnimatedVisibilityScope.
 */
fun ItemListContent(
    padding: PaddingValues,
    items: ArrayList<CommentSource.InputSpec>,
    itemHandler: PlayerStyle,
    state: SeekEventsController,
    onSelect: (CommentSource.InputSpec) -> Unit,
    onDismiss: (CommentSource.InputSpec) -> Unit
): @Composable AnimatedVisibilityScope.() -> Unit = {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.CenterEnd) {
        // 35 dp on each side narrows the list area by 70 dp overall.
        Box(Modifier.fillMaxSize().padding(horizontal = 35.dp)) {
            Column(
                Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // weight(1f, true) hands this sole child all the Column's height, giving the
                // LazyColumn bounded space to scroll in.
                Box(Modifier.weight(1f, true)) {
                    // Caller padding stays outside the scroll area; the 20 dp content padding
                    // scrolls with the first and last items.
                    LazyColumn(
                        modifier = Modifier.align(Alignment.Center).padding(padding),
                        contentPadding = PaddingValues(vertical = 20.dp),
                        verticalArrangement = Arrangement.spacedBy(15.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        TimelineItemsContent(items, itemHandler, state, onSelect, onDismiss)
                    }
                }
            }
        }
    }
}
