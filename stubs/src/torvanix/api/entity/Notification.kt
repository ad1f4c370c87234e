// Stand-in for the Mastodon client library `torvanix` (outside code that no registry serves): Mastodon API
// entities, read from the server's JSON with kotlinx-serialization (field names as the REST API gives them).
package torvanix.api.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Notification(
    val id: String = "",
    @SerialName("type") val typeValue: String = "",
    @SerialName("created_at") val createdAt: String = "",
    val account: Account? = null,
    val status: Status? = null,
    @SerialName("emoji_reaction") val emojiReaction: EmojiReaction? = null,
) {
    val idAsLong: Long get() = id.toLong()
    val type: Type get() = Type.entries.firstOrNull { it.value == typeValue } ?: Type.Unknown

    enum class Type(val value: String) {
        Mention("mention"),
        Status("status"),
        Reblog("reblog"),
        Follow("follow"),
        FollowRequest("follow_request"),
        Favourite("favourite"),
        Poll("poll"),
        Update("update"),
        EmojiReaction("emoji_reaction"),
        StatusReference("status_reference"),
        Quote("quote"),
        QuotedUpdate("quoted_update"),
        AdminSignup("admin.sign_up"),
        AdminReport("admin.report"),
        Unknown("unknown"),
    }
}
