package brisatro.entity

import com.google.gson.annotations.SerializedName as b_2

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
