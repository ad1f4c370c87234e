/*
 * Deletes an emoji from the history, then reopens the property dialog on a remaining history
 * entry, unless none remain.
 */
package com.fennoria.custom_emoji_picker

import com.fennoria.custom_emoji_picker.model.EmojiCategory
import com.fennoria.domain.TPEmoji

/**
 * 履歴から指定絵文字の削除を行う
 *
 * 削除後、履歴が空でなければ選択位置の絵文字のプロパティダイアログを表示し直す
 *
 * @param emoji 削除対象の絵文字
 * @param selectedIndex 選択中の絵文字のindex
 */
suspend fun CustomEmojiPickerFragment.doDeleteEmojiInHistory(
    viewModel: CustomEmojiPickerViewModel,
    emoji: TPEmoji,
    selectedIndex: Int
) {
    viewModel.deleteEmojiInHistory(emoji)
    val emojis = viewModel.getFilteredCategoryToEmojis()[EmojiCategory.history] ?: return
    logger.dd { "selectedIndex[$selectedIndex] emojis.size[${emojis.size}]" }
    if (emojis.isEmpty()) return
    // With 3 entries left, a selectedIndex of 3 clamps to 2, the new last entry.
    val newIndex = selectedIndex.coerceIn(0, emojis.size - 1)
    showEmojiPropertyDialog(newIndex, emojis, EmojiCategory.history)
}
