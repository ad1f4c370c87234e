/*
 * Bundles the long-pressed emoji, its category, the picker view model and a callback that shows
 * the emoji's properties.
 */
package com.fennoria.custom_emoji_picker.presenter

import com.fennoria.custom_emoji_picker.CustomEmojiPickerViewModel
import com.fennoria.custom_emoji_picker.model.EmojiCategory
import com.fennoria.domain.TPEmoji

data class EmojiLongClickMenuDialogState(
    val emoji: TPEmoji,
    val category: EmojiCategory,
    val viewModel: CustomEmojiPickerViewModel,
    val onShowEmojiProperty: () -> Unit,
)
