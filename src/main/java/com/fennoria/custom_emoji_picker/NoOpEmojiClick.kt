package com.fennoria.custom_emoji_picker

import com.fennoria.domain.TPEmoji

/**
 * No-op click handler for DeckEditGrid emojis.
 */
internal object NoOpEmojiClick : (TPEmoji) -> Unit {
    /**
     * Clicks do nothing here; only the remove handler acts on deck emojis.
     */
    override fun invoke(emoji: TPEmoji) {
    }
}
