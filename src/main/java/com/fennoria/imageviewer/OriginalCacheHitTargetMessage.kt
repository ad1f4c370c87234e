/*
 * Lazy log text for an original cache hit with a width and height.
 */
package com.fennoria.imageviewer


class OriginalCacheHitTargetMessage(private val width: Int, private val height: Int) : Function0<String> {
    override fun invoke() =
        "オリジナル画像キャッシュ取得成功 target 設定 [${width}x$height] [{elapsed}ms]"
}
