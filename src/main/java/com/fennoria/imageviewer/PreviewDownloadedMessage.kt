/*
 * Lazy log text for a finished preview download, with source and nullable size.
 */
package com.fennoria.imageviewer

import coil.decode.DataSource

class PreviewDownloadedMessage(private val source: DataSource, private val size: MyPixelSize?) : Function0<String> {
    override fun invoke() = "プレビュー画像ダウンロード成功 [$source] [${size?.width}x${size?.height}] [{elapsed}ms]"
}
