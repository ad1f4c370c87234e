/*
 * Comparator that orders category-keyed pairs by their EmojiCategory alone, using compareValues,
 * so the second element never affects the order.
 */
package com.fennoria.custom_emoji_picker

class CustomEmojiPickerViewModelLoadCustomEmojisInSortedByComparator : java.util.Comparator<kotlin.Pair<com.fennoria.custom_emoji_picker.model.EmojiCategory, kotlin.Any?>> {
    override fun compare(o1: kotlin.Pair<com.fennoria.custom_emoji_picker.model.EmojiCategory, kotlin.Any?>, o2: kotlin.Pair<com.fennoria.custom_emoji_picker.model.EmojiCategory, kotlin.Any?>): Int = compareValues(o1.first, o2.first)
}
