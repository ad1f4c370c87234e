/*
 * Copies the view model's history render items into a Compose state each time the history tab
 * update event arrives; run suspends while it collects.
 */
package com.fennoria.custom_emoji_picker

import androidx.compose.runtime.MutableState
import com.fennoria.custom_emoji_picker.adapter.RowRenderItem

internal class CollectHistoryTabUpdates(
    private val viewModel: CustomEmojiPickerViewModel,
    private val historyRenderItems: MutableState<List<RowRenderItem>>
) {
    suspend fun run() {
        viewModel.historyTabUpdatedEvent.collect {
            historyRenderItems.value = viewModel.historyRenderItems.toList()
        }
    }
}
