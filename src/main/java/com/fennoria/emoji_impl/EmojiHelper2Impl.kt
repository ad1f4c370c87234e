/*
 * Implements EmojiHelper2 without scanning anything. forEachEmojis never calls transform and
 * always returns 0, whatever targetText holds.
 */
package com.fennoria.emoji_impl

import com.fennoria.emoji_api.EmojiHelper2

class EmojiHelper2Impl : EmojiHelper2 {
    override fun forEachEmojis(
        // ex. targetText = "aあ😄a🦓b🏳️‍🌈c👨‍👨‍👧‍👦d⚖️e#️⃣f🚴🏻g👨‍👩‍👧‍👧h🇬🇪i👩‍🎤j👨‍👦‍👦"
        targetText: String,
        @Suppress("UNUSED_PARAMETER") // 「transform」未使用
        transform: (emojiStartIndex: Int, emojiCount: Int, targetText: String, emojiText: String) -> Unit
    ): Int {
        return 0
    }
}
