package com.fennoria.imageviewer

import hb.d_2
import kq.a_2

/**
 * Cache hit log; a null size prints as "nullxnull".
 */
class PreviewCacheHitMessage(private val source: d_2, private val size: MyPixelSize?): a_2<String> {
    override fun invoke() = "プレビュー画像キャッシュ取得成功 [$source] [${size?.width}x${size?.height}] [{elapsed}ms]"
}
