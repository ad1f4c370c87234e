/*
 * Lazy log text for a preview cache hit, with source and nullable size.
 */
package com.fennoria.imageviewer

import coil.decode.DataSource

class PreviewCacheHitMessage(private val source: DataSource, private val size: MyPixelSize?): Function0<String> {
    override fun invoke() = "プレビュー画像キャッシュ取得成功 [$source] [${size?.width}x${size?.height}] [{elapsed}ms]"
}
