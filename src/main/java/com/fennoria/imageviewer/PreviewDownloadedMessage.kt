package com.fennoria.imageviewer

import hb.d_2
import kq.a_2

/**
 * Preview download log; a null size prints as "nullxnull".
 */
class PreviewDownloadedMessage(private val source: d_2, private val size: MyPixelSize?) : a_2<String> {
    override fun invoke() = "プレビュー画像ダウンロード成功 [$source] [${size?.width}x${size?.height}] [{elapsed}ms]"
}
