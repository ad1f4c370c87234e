package brisatro.entity

import ij.b_2

/**
 * メディア
 */
data class TaiMedia(

    /**
     * 画像 or 動画 のURL
     */
    @b_2("url")
    val url: String = "",

    /**
     * メディアタイプ
     */
    @b_2("type")
    val type: String = "",
)
