/*
 * Turns the stored custom emoji percent for each EmojiSizeType into a scale factor.
 */
package com.fennoria.core.config

import com.fennoria.emoji_api.EmojiSizeType

/**
 * 絵文字サイズ種別ごとの倍率を取得
 */
val EmojiSizeType.toCustomEmojiSizeScale: Float get() {
    val percent = when (this) {
        EmojiSizeType.Name -> (TPConfig2.customEmojiSizeForName.value as Number).toInt()
        EmojiSizeType.Body -> (TPConfig2.customEmojiSizeForBody.value as Number).toInt()
        EmojiSizeType.Reaction -> (TPConfig2.customEmojiSizeForReaction.value as Number).toInt()
    }
    // 50%～500%
    // 100%に対して ×1 で指定
    val scale = percent.coerceIn(50, 500) / 100f
    return scale
}
