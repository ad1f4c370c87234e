// Stand-in for the Mastodon client library `torvanix` (outside code that no registry serves): Mastodon API
// entities, read from the server's JSON with kotlinx-serialization (field names as the REST API gives them).
package torvanix.api.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MstList(
    val id: Long = 0,
    val title: String = "",
    @SerialName("replies_policy") val repliesPolicyValue: String? = MstListRepliesPolicy.List.value,
    val exclusive: Boolean = false,
) {
    val repliesPolicy: MstListRepliesPolicy get() = MstListRepliesPolicy.fromString(repliesPolicyValue)
}

enum class MstListRepliesPolicy(val value: String) {
    Followed("followed"), List("list"), None("none");

    companion object {
        fun fromString(value: String?): MstListRepliesPolicy = entries.firstOrNull { it.value == value } ?: List
    }
}

@Serializable
data class Conversation(
    val id: String = "",
    val accounts: List<Account> = emptyList(),
    @SerialName("last_status") val lastStatus: Status? = null,
    val unread: Boolean = false,
) {
    val idAsLong: Long get() = id.toLong()
}

@Serializable
data class Announcement(
    val id: String = "",
    val content: String = "",
    @SerialName("starts_at") val startsAt: String? = null,
    @SerialName("ends_at") val endsAt: String? = null,
    @SerialName("published_at") val publishedAt: String = "",
    @SerialName("updated_at") val updatedAt: String? = null,
    val read: Boolean = false,
    val emojis: List<Emoji> = emptyList(),
    val reactions: List<EmojiReaction> = emptyList(),
)

@Serializable
data class Results(
    val accounts: List<Account> = emptyList(),
    val statuses: List<Status> = emptyList(),
    val hashtags: List<Tag> = emptyList(),
)

/** The v1 search answer, whose hashtags are plain strings. */
@Serializable
data class ResultsV1(
    val accounts: List<Account> = emptyList(),
    val statuses: List<Status> = emptyList(),
    val hashtags: List<String> = emptyList(),
)
