/*
 * Carries what an emoji property dialog needs: the emoji list, an initial index, an optional
 * code-to-JSON map, and optional callbacks that default to null.
 */
package com.fennoria.core_compose

import com.fennoria.domain.TPEmoji

data class EmojiPropertyDialogState(
    val initialIndex: Int,
    val emojis: List<TPEmoji>,
    val emojiCodeToJsonMap: Map<String, String>?,
    val category: String? = null,
    val onTogglePinned: ((String) -> Unit)? = null,
    val isPinned: ((String) -> Boolean)? = null,
    val onDeleteFromHistory: ((TPEmoji) -> Unit)? = null,
    val onToggleDeckEditMode: (() -> Unit)? = null,
)
