package com.fennoria.imageviewer

import kotlin.jvm.functions.Function0

/**
 * Log line for a failed original download; {elapsed} is filled in by the logger.
 */
object OriginalDownloadFailedMessage : Function0<String> {
    override fun invoke() = "オリジナル画像ダウンロード失敗 [{elapsed}ms]"
}
