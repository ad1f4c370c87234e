/*
 * Suspend extension that builds the category-to-emoji map by handing forceReload straight to
 * loadCustomEmojisIn.
 */
package com.fennoria.custom_emoji_picker

import com.fennoria.custom_emoji_picker.model.EmojiCategory
import com.fennoria.domain.TPEmoji

internal suspend fun CustomEmojiPickerViewModel.loadCategoryToEmojis(
    forceReload: Boolean
): Map<EmojiCategory, ArrayList<TPEmoji>> =
    loadCustomEmojisIn(forceReload)
