/*
 * Wraps a suspend call that removes one emoji from the picker history through the view model.
 */
package com.fennoria.custom_emoji_picker

import com.fennoria.domain.TPEmoji

internal class DeleteEmojiInHistory(private val viewModel: CustomEmojiPickerViewModel, private val emojiToDelete: TPEmoji) {
    suspend operator fun invoke() {
        viewModel.deleteEmojiInHistory(emojiToDelete)
    }
}
