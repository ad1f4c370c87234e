/*
 * Fixed, lazily built log text for a failed original download.
 */
package com.fennoria.imageviewer


object OriginalDownloadFailedMessage : Function0<String> {
    override fun invoke() = "オリジナル画像ダウンロード失敗 [{elapsed}ms]"
}
