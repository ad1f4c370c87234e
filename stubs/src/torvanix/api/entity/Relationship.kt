// Stand-in for the Mastodon client library `torvanix` (outside code that no registry serves): Mastodon API
// entities, read from the server's JSON with kotlinx-serialization (field names as the REST API gives them).
package torvanix.api.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Relationship(
    val id: String = "",
    @SerialName("following") val isFollowing: Boolean = false,
    @SerialName("showing_reblogs") val isShowingReblogs: Boolean = false,
    @SerialName("notifying") val isNotifying: Boolean = false,
    @SerialName("followed_by") val isFollowedBy: Boolean = false,
    @SerialName("blocking") val isBlocking: Boolean = false,
    @SerialName("blocked_by") val isBlockedBy: Boolean = false,
    @SerialName("muting") val isMuting: Boolean = false,
    @SerialName("muting_notifications") val isMutingNotifications: Boolean = false,
    @SerialName("requested") val isRequested: Boolean = false,
    @SerialName("domain_blocking") val isDomainBlocking: Boolean = false,
    @SerialName("endorsed") val isEndorsed: Boolean = false,
    val note: String = "",
)
