// Stand-in for the Mastodon client library `torvanix` (outside code that no registry serves): Mastodon API
// entities, read from the server's JSON with kotlinx-serialization (field names as the REST API gives them).
package torvanix.api.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MediaAttachment(
    val id: String = "",
    val type: String = "",
    val url: String = "",
    @SerialName("remote_url") val remoteUrl: String? = null,
    @SerialName("preview_url") val previewUrl: String = "",
    @SerialName("text_url") val textUrl: String? = null,
    val description: String? = null,
    @SerialName("blurhash") val blurHash: String? = null,
    val meta: Meta? = null,
) {
    enum class Type(val value: String) {
        Image("image"), Gifv("gifv"), Video("video"), Audio("audio"), Unknown("unknown")
    }

    @Serializable
    data class Meta(val original: Size? = null, val small: Size? = null)

    @Serializable
    data class Size(val width: Int = 0, val height: Int = 0, val size: String? = null, val aspect: Double = 0.0)
}
