/*
 * Copies the view model's main render items into a Compose state each time the custom emoji tab
 * update event arrives; run suspends while it collects.
 */
package com.fennoria.custom_emoji_picker

import androidx.compose.runtime.MutableState
import com.fennoria.custom_emoji_picker.adapter.RowRenderItem

internal class CollectCustomEmojiTabUpdates(
    private val viewModel: CustomEmojiPickerViewModel,
    private val mainRenderItems: MutableState<List<RowRenderItem>>
) {
    suspend fun run() {
        viewModel.customEmojiTabUpdatedEvent.collect {
            mainRenderItems.value = viewModel.mainRenderItems.toList()
        }
    }
}
