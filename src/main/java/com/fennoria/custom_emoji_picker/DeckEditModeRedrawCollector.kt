/*
 * Behaves like DeckEditModeCollector: every deck edit mode value from the activity ViewModel
 * triggers notifyDataSetChanged on the fragment.
 */
package com.fennoria.custom_emoji_picker

import kotlinx.coroutines.flow.collectLatest

internal class DeckEditModeRedrawCollector(
    private val fragment: CustomEmojiPickerFragment,
) {
    suspend fun collectDeckEditMode() {
        fragment.activityViewModel.isDeckEditMode.collectLatest {
            fragment.logger.dd { "isDeckEditMode: $it" }
            fragment.notifyDataSetChanged()
        }
    }
}
