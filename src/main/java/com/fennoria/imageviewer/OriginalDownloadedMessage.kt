/*
 * Lazy log text for a finished original download, with source and nullable size.
 */
package com.fennoria.imageviewer

import coil.decode.DataSource

class OriginalDownloadedMessage(private val source: DataSource, private val size: MyPixelSize?) : Function0<String> {
    override fun invoke() = "オリジナル画像ダウンロード成功 [$source] [${size?.width}x${size?.height}] [{elapsed}ms]"
}
