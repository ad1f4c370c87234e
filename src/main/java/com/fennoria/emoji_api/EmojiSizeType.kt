/*
 * Size categories passed as emojiType to EmojiImageGetter.getDrawable.
 */
package com.fennoria.emoji_api

enum class EmojiSizeType {
    Name,
    Body,
    Reaction,
}
