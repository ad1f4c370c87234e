/*
 * Lazy log text for a successful original download, with its size.
 */
package com.fennoria.imageviewer


class OriginalDownloadTargetMessage(private val width: Int, private val height: Int) : Function0<String> {
    override fun invoke() =
        "オリジナル画像ダウンロード成功 target 設定 [${width}x$height] [{elapsed}ms]"
}
