package com.fennoria.imageviewer

import kq.a_2

/**
 * Log line for a preview cache miss; {elapsed} is filled in by the logger.
 */
object PreviewCacheMissMessage : a_2<String> {
    override fun invoke() = "プレビュー画像キャッシュなし [{elapsed}ms]"
}
