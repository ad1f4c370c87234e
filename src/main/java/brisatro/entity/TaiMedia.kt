package brisatro.entity

import com.google.gson.annotations.SerializedName

/**
 * メディア
 */
data class TaiMedia(

    /**
     * 画像 or 動画 のURL
     */
    @SerializedName("url")
    val url: String = "",

    /**
     * メディアタイプ
     */
    @SerializedName("type")
    val type: String = "",
)
