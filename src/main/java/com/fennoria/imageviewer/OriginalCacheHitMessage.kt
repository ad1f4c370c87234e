/*
 * Builds the log text for an original-image cache hit only when invoked.
 */
package com.fennoria.imageviewer

import coil.decode.DataSource

class OriginalCacheHitMessage(private val source: DataSource, private val size: MyPixelSize?): Function0<String> {
    override fun invoke() = "オリジナル画像キャッシュ取得成功 [$source] [${size?.width}x${size?.height}] [{elapsed}ms]"
}
