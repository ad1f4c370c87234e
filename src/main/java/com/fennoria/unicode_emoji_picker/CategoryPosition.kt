package com.fennoria.unicode_emoji_picker

// Category position info
private data class CategoryPosition(
    val index: Int,
    val startPosition: Int,
)
