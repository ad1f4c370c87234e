package com.fennoria.unicode_emoji_picker

// Category position info
internal data class CategoryPosition(
    val index: Int,
    val startPosition: Int,
)
