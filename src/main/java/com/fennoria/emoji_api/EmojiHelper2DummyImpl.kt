/*
 * Never calls the callback and always returns 0.
 */
package com.fennoria.emoji_api

// 何もしないダミー実装クラス
class EmojiHelper2DummyImpl : EmojiHelper2 {
    override fun forEachEmojis(text: String, callback: (Int, Int, String, String) -> Unit): Int {
        return 0
    }
}
