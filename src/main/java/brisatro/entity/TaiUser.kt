/*
 * Holds a user read by Gson from the annotated JSON keys, plus an optional postLikeId, and derives
 * the same views as a profile: a lazily parsed start date, a default icon when imagePath is null,
 * a link from screenName, and booleans from the integer flags.
 */
package brisatro.entity

import com.google.gson.annotations.SerializedName
import brisatro.TaittsuuUtil
import java.util.Date

data class TaiUser(
    @SerializedName("id")val id:Long = 0L,
    @SerializedName("name")val name:String = "",
    @SerializedName("is_verified")private val _isVerified:Int = 0,
    @SerializedName("is_locked")private val _isLocked:Int = 0,
    @SerializedName("screen_name")val screenName:String = "",
    @SerializedName("started_at")val startedAt:String = "",
    @SerializedName("bio")val bio:String? = null,
    @SerializedName("image_path")val imagePath:String? = null,
    @SerializedName("post_like_id")val postLikeId:Long? = null){
    /**
     * Parsed on first access only, so an empty or malformed startedAt throws there rather than at
     * construction.
     */
    val startedAtAsDate:Date by lazy { TaittsuuUtil.dateFormat.parse(startedAt)!! }

    val imagePathOrDefaultIconUrl: String
        get() = imagePath ?: "https://taittsuu.com/image/sozai/taitsu.png"

    val profileUrl
        get() = "https://taittsuu.com/users/$screenName"

    /**
     * Nonzero means locked, so 0 or a missing value gives false.
     */
    val isLocked
        get() = _isLocked != 0

    val isVerified
        get() = _isVerified != 0
}
