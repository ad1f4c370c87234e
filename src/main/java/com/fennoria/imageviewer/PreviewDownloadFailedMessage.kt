package com.fennoria.imageviewer

import kq.a_2

/**
 * Log line for a failed preview download; {elapsed} is filled in by the logger.
 */
object PreviewDownloadFailedMessage : a_2<String> {
    override fun invoke() = "プレビュー画像ダウンロード失敗 [{elapsed}ms]"
}
