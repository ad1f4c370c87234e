package com.fennoria.unicode_emoji_picker

/**
 * Data class representing an emoji item in the picker
 */
data class UnicodeEmojiItem(
    val value: String,
    val name: String,
    val group: String,
    val unicodeVersion: String,
    val skinToneVariations: List<String> = emptyList(),
)
