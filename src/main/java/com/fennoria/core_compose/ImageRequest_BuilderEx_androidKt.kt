/*
 * Coil builder extension: false sets the GIF repeatCount extra to 0, true changes nothing, and
 * either way the same builder is returned.
 */
package com.fennoria.core_compose

import coil3.Extras
import coil3.gif.repeatCount
import coil3.request.ImageRequest

/**
 * アニメーションを有効化するかどうかを切替える
 */
fun ImageRequest.Builder.enableAnimation(status: Boolean): ImageRequest.Builder {
    if (status) {
        // 有効化の場合は何もしない
    } else {
        // 無効化の場合
        extras[Extras.Key.repeatCount] = 0
    }
    return this
}
