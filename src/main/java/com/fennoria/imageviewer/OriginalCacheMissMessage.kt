package com.fennoria.imageviewer

import kq.a_2

/**
 * Log line for an original cache miss; {elapsed} is filled in by the logger.
 */
object OriginalCacheMissMessage : a_2<String> {
    override fun invoke() = "オリジナル画像キャッシュなし [{elapsed}ms]"
}
