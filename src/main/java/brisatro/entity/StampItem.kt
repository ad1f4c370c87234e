package brisatro.entity

import com.google.gson.annotations.SerializedName as b_2

/**
 * スタンプ画像
 */
data class StampItem(

    /**
     * ID
     */
    @b_2("id")
    val stampItemId: Int,

    /**
     * スタンプ画像URL
     */
    @b_2("image_url")
    val imageUrl: String,

    /**
     * セーフレベル。
     */
    @b_2("safe_level")
    val safeLevel: Int,
)
