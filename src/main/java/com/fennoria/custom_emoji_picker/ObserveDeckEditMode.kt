/*
 * Redraws the deck parts of the picker whenever the deck edit mode value changes.
 */
package com.fennoria.custom_emoji_picker

import com.fennoria.custom_emoji_picker.model.EmojiCategory
import kotlinx.coroutines.flow.collectLatest

/**
 * デッキの編集モードの変更を監視する
 */
suspend fun CustomEmojiPickerFragment.observeDeckEditMode() {
    // Only the deck render items and the deck category are refreshed, not the whole list.
    activityViewModel.isDeckEditMode.collectLatest {
        logger.dd { "isDeckEditMode: $it" }
        // デッキ絵文字の表示を変更
        notifyToCategory(EmojiCategory.deckRenderItem)
        // デッキカテゴリの表示を変更
        notifyToCategory(EmojiCategory.deck)
    }
}
