/*
 * Holds a profile read by Gson from the JSON keys named in each annotation, and derives a parsed
 * start date, an icon that falls back to a fixed default, a profile link built from screenName,
 * and booleans from the integer lock and verified flags.
 */
package brisatro.entity

import com.google.gson.annotations.SerializedName
import brisatro.TaittsuuUtil
import java.util.Date

data class TaiProfile(
    @SerializedName("id")val id:Long = 0L,
    @SerializedName("screen_name") val screenName:String = "",
    @SerializedName("name") val name:String = "",
    @SerializedName("bio") val bio:String? = null,
    @SerializedName("image_path") val imagePath:String? = null
,@SerializedName("url") val url:String? = null,
    @SerializedName("started_at") val startedAt:String = "",
    @SerializedName("is_locked") private val _isLocked:Int = 0,
    @SerializedName("is_verified") private val _isVerified:Int = 0){
    /**
     * Parsed once, on first access, with the shared dateFormat; a parse failure or a null result
     * throws then, not when the object is built.
     */
    val startedAtAsDate:Date by lazy { TaittsuuUtil.dateFormat.parse(startedAt)!! }

    val imagePathOrDefaultIconUrl: String
        get() = imagePath ?: "https://taittsuu.com/image/sozai/taitsu.png"

    val profileUrl
        get() = "https://taittsuu.com/users/$screenName"

    /**
     * Any nonzero value reads as locked; the default 0 reads as false.
     */
    val isLocked
        get() = _isLocked != 0

    val isVerified
        get() = _isVerified != 0
}
