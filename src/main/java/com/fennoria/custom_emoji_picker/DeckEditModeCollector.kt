/*
 * Redraws the whole emoji picker list each time the activity ViewModel's deck edit mode value
 * arrives.
 */
package com.fennoria.custom_emoji_picker

import kotlinx.coroutines.flow.collectLatest

internal class DeckEditModeCollector(
    private val fragment: CustomEmojiPickerFragment,
) {
    suspend fun collectDeckEditMode() {
        fragment.activityViewModel.isDeckEditMode.collectLatest {
            fragment.logger.dd { "isDeckEditMode: $it" }
            fragment.notifyDataSetChanged()
        }
    }
}
