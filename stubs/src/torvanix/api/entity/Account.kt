// Stand-in for the Mastodon client library `torvanix` (outside code that no registry serves): Mastodon API
// entities, read from the server's JSON with kotlinx-serialization (field names as the REST API gives them).
package torvanix.api.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Account(
    val id: String = "",
    @SerialName("username") val userName: String = "",
    val acct: String = "",
    @SerialName("display_name") val displayName: String = "",
    val note: String = "",
    val url: String = "",
    val avatar: String = "",
    @SerialName("avatar_static") val avatarStatic: String = "",
    val header: String? = null,
    @SerialName("header_static") val headerStatic: String = "",
    @SerialName("locked") val isLocked: Boolean = false,
    @SerialName("created_at") val createdAt: String = "",
    @SerialName("followers_count") val followersCount: Int = 0,
    @SerialName("following_count") val followingCount: Int = 0,
    @SerialName("statuses_count") val statusesCount: Int = 0,
    val emojis: List<Emoji> = emptyList(),
    val fields: List<Field> = emptyList(),
    @SerialName("bot") val isBot: Boolean = false,
    @SerialName("last_status_at") val lastStatusAt: String? = null,
    val moved: Account? = null,
    @SerialName("hide_collections") val hideCollections: Boolean? = null,
    @SerialName("other_settings") val otherSettings: OtherSettings? = null,
) {
    val idAsLong: Long get() = id.toLong()
    /** Fedibird's per-account settings (which counts the profile hides). */
    @Serializable
    data class OtherSettings(
        @SerialName("hide_followers_count") val hideFollowersCount: Boolean? = null,
        @SerialName("hide_following_count") val hideFollowingCount: Boolean? = null,
        @SerialName("hide_statuses_count") val hideStatusesCount: Boolean? = null,
    )
    @Serializable
    data class Field(
        val name: String = "",
        val value: String = "",
        @SerialName("verified_at") val verifiedAt: String? = null,
    )
}

@Serializable
data class CredentialAccount(
    val id: String = "",
    @SerialName("username") val userName: String = "",
    val acct: String = "",
    @SerialName("display_name") val displayName: String = "",
    @SerialName("locked") val isLocked: Boolean = false,
    @SerialName("created_at") val createdAt: String = "",
    val note: String = "",
    val url: String = "",
    val avatar: String = "",
    @SerialName("avatar_static") val avatarStatic: String = "",
    val header: String = "",
    @SerialName("header_static") val headerStatic: String = "",
    @SerialName("followers_count") val followersCount: Int = 0,
    @SerialName("following_count") val followingCount: Int = 0,
    @SerialName("statuses_count") val statusesCount: Int = 0,
    val emojis: List<Emoji> = emptyList(),
    val fields: List<Account.Field> = emptyList(),
    val source: Source? = null,
) {
    @Serializable
    data class Source(
        val privacy: String? = null,
        val sensitive: Boolean = false,
        val language: String? = null,
        val note: String = "",
        val fields: List<Account.Field> = emptyList(),
    )
}

@Serializable
data class EmojiReactionedAccount(
    val name: String = "",
    val url: String? = null,
    @SerialName("static_url") val staticUrl: String? = null,
    val domain: String? = null,
    val width: Int? = null,
    val height: Int? = null,
    val account: Account? = null,
)

@Serializable
data class Suggestion(
    val source: String = "",
    val account: Account = Account(),
)
