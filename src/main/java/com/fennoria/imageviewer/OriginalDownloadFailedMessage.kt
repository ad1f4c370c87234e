package com.fennoria.imageviewer

import kq.a_2

/**
 * Log line for a failed original download; {elapsed} is filled in by the logger.
 */
object OriginalDownloadFailedMessage : a_2<String> {
    override fun invoke() = "オリジナル画像ダウンロード失敗 [{elapsed}ms]"
}
