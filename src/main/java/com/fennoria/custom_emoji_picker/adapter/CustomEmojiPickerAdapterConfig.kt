/*
 * Holds one mutable, nullable bundle of row callbacks. The callbacks cover clicks, long clicks,
 * category toggles, deck edit mode and the drag-and-drop steps.
 */
package com.fennoria.custom_emoji_picker.adapter

class CustomEmojiPickerAdapterConfig {

    data class OnRowClickListeners(
        val onClick: ((rowItem: RowRenderItem, rowIndex: Int, indexInRow: Int) -> Unit)? = null,
        val onLongClick: ((rowItem: RowRenderItem, rowIndex: Int, indexInRow: Int) -> Boolean)? = null,
        val onToggleCategory: ((rowItem: RowRenderItem, rowIndex: Int) -> Unit)? = null,
        val isDeckEditMode: () -> Boolean,
        val toggleDeckEditMode: () -> Unit,
        val onDragStart: (rowItem: RowRenderItem.EmojiWithSize) -> Unit,
        val onDragging: (rowIndex: Int, indexInRow: Int, deckEmojiIndexInRow: Int) -> Unit,
        val onDeckEmojiDropTo: (dropTag: Int, deckIndex: Int, rowIndex: Int, indexInRow: Int) -> Unit,
        val onDragEnd: () -> Unit,
    )

    /**
     * Stays null until assigned, so no callback from the bundle exists before then.
     */
    var onRowClickListeners: OnRowClickListeners? = null
}
