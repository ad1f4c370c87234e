package com.fennoria.imageviewer

import kq.a_2

/**
 * Log line for an original cache hit once the target size is set; {elapsed} is filled in by the
 * logger.
 */
class OriginalCacheHitTargetMessage(private val width: Int, private val height: Int) : a_2<String> {
    override fun invoke() =
        "オリジナル画像キャッシュ取得成功 target 設定 [${width}x$height] [{elapsed}ms]"
}
