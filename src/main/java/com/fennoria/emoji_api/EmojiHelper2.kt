package com.fennoria.emoji_api

// 絵文字を扱うためのヘルパー
interface EmojiHelper2 {
    companion object {
        const val twitterEmojiBaseUrl = "https://abs.twimg.com/emoji/v2/72x72/"
    }

    // スパン開始位置, スパン長, 絵文字の unicode, 絵文字 url
    fun forEachEmojis(text: String, callback: (Int, Int, String, String) -> Unit): Int
}
