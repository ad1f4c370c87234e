/*
 * Implements EmojiHelper2 with a forEachEmojis that never invokes the callback and always returns
 * 0.
 */
package com.fennoria.emoji_impl

import com.fennoria.emoji_api.EmojiHelper2

class EmojiHelper2CmpImpl : EmojiHelper2 {
    override fun forEachEmojis(text: String, callback: (Int, Int, String, String) -> Unit): Int {
        return 0
    }
}
