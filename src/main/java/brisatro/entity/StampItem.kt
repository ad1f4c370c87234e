package brisatro.entity

import com.google.gson.annotations.SerializedName

/**
 * スタンプ画像
 */
data class StampItem(

    /**
     * ID
     */
    @SerializedName("id")
    val stampItemId: Int,

    /**
     * スタンプ画像URL
     */
    @SerializedName("image_url")
    val imageUrl: String,

    /**
     * セーフレベル。
     */
    @SerializedName("safe_level")
    val safeLevel: Int,
)
