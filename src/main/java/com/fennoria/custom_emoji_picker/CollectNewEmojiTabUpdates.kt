/*
 * Copies the view model's new-emoji render items into a Compose state each time the new-emoji tab
 * update event arrives; run suspends while it collects.
 */
package com.fennoria.custom_emoji_picker

import androidx.compose.runtime.MutableState
import com.fennoria.custom_emoji_picker.adapter.RowRenderItem

internal class CollectNewEmojiTabUpdates(
    private val viewModel: CustomEmojiPickerViewModel,
    private val newRenderItems: MutableState<List<RowRenderItem>>
) {
    suspend fun run() {
        viewModel.newEmojiTabUpdatedEvent.collect {
            newRenderItems.value = viewModel.newRenderItems.toList()
        }
    }
}
