// Part of the small working replacement for the Taittsuu client library `brisatro` (see TaittsuuClient.kt):
// a post ("taiitsu") as the API's JSON gives it, with the members that the app reads.
package brisatro.entity

import brisatro.TaittsuuUtil
import com.google.gson.annotations.SerializedName
import java.util.Date

data class TaiStatus(
    @SerializedName("id") val id: Long = 0L,
    @SerializedName("user_id") val userId: Long = 0L,
    @SerializedName("user_name") val userName: String = "",
    @SerializedName("user_screen_name") val userScreenname: String = "",
    @SerializedName("user_image_path") val imagePath: String? = null,
    @SerializedName("content") val content: String = "",
    @SerializedName("sensitive_warning") val sensitiveWarning: String? = null,
    @SerializedName("is_ignored") private val _isIgnored: Int = 0,
    @SerializedName("media") val media: List<TaiMedia> = emptyList(),
    @SerializedName("created_at") val createdAt: String = "",
) {
    val createdAtAsDate: Date by lazy { TaittsuuUtil.dateFormat.parse(createdAt)!! }

    val imagePathOrDefaultIconUrl: String
        get() = imagePath ?: "https://taittsuu.com/image/sozai/taitsu.png"

    val isIgnored
        get() = _isIgnored != 0
}
