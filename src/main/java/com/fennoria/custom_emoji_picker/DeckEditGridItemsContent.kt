/*
 * Supplies per-index content for a reorderable lazy grid; the config, box size and removal
 * callback are fixed at construction and forwarded unchanged to each emoji cell.
 */
package com.fennoria.custom_emoji_picker

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import com.fennoria.domain.TPEmoji
import sh.calvin.reorderable.ReorderableItem
import sh.calvin.reorderable.ReorderableLazyGridState

/**
 * Renders the deck emoji at the given index as a reorderable grid item keyed by its shortcode.
 */
class DeckEditGridItemsContent(
    private val items: List<Any?>,
    private val reorderableLazyGridState: ReorderableLazyGridState,
    private val customEmojiPickerUIConfig: CustomEmojiPickerUIConfig,
    private val boxSizeDp: Float,
    private val onRemoveDeckEmoji: (TPEmoji) -> Unit,
) {
    @Composable
    operator fun invoke(
        scope: LazyGridItemScope,
        index: Int,
    ) {
        // A non-TPEmoji entry at this index throws ClassCastException, so only emoji indices may
        // reach here.
        val tpEmoji = items[index] as TPEmoji
        // The shortcode serves as the drag key, so it must be unique within the grid.
        scope.ReorderableItem(
            reorderableLazyGridState,
            tpEmoji.shortcode,
        ) {
            DeckEditGridContentEmojiContent(
                tpEmoji,
                customEmojiPickerUIConfig,
                boxSizeDp,
                onRemoveDeckEmoji,
            )
        }
    }
}
