/*
 * Turns an emoji image's aspect ratio into the number of picker columns it takes, from 1 to 10.
 */
package com.fennoria.custom_emoji_picker

import com.fennoria.domain.TPEmoji

fun TPEmoji.getCustomEmojiPickerBoxSize(): Int {
    // box-size: 画像の縦横比から占有カラム数を計算
    var boxSize = 1
    val width = width
    val height = height
    // If the width or height is missing, the size stays 1.
    if (width != null && height != null) {
        val imageWidth = width - 3 // 少しだけ小さくしておく
        val imageHeight = height
        // Example: 100x40 gives 97 / 40 = 2.425, which is above 2, so the emoji takes 3 columns.
        val scale = imageWidth.toFloat() / imageHeight
        boxSize = when {
            scale > 9 -> 10
            scale > 8 -> 9
            scale > 7 -> 8
            scale > 6 -> 7
            scale > 5 -> 6
            scale > 4 -> 5
            scale > 3 -> 4
            scale > 2 -> 3
            scale > 1 -> 2
            else -> 1 // 正方形・縦長
        }
    }
    return boxSize
}
