/*
 * Fixed, lazily built log text for a failed preview download.
 */
package com.fennoria.imageviewer


object PreviewDownloadFailedMessage : Function0<String> {
    override fun invoke() = "プレビュー画像ダウンロード失敗 [{elapsed}ms]"
}
