/*
 * Orders EmojiCategory-keyed pairs by comparing only the category through compareValues, so pairs
 * with equal categories compare as 0 whatever their values.
 */
package com.fennoria.custom_emoji_picker

class CustomEmojiPickerViewModelMakeFilteredCategoryToEmojisSortedByComparator : java.util.Comparator<kotlin.Pair<com.fennoria.custom_emoji_picker.model.EmojiCategory, kotlin.Any?>> {
    override fun compare(o1: kotlin.Pair<com.fennoria.custom_emoji_picker.model.EmojiCategory, kotlin.Any?>, o2: kotlin.Pair<com.fennoria.custom_emoji_picker.model.EmojiCategory, kotlin.Any?>): Int = compareValues(o1.first, o2.first)
}
