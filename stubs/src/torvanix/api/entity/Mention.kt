// Stand-in for the Mastodon client library `torvanix` (outside code that no registry serves): Mastodon API
// entities, read from the server's JSON with kotlinx-serialization (field names as the REST API gives them).
package torvanix.api.entity

import kotlinx.serialization.Serializable

@Serializable
data class Mention(
    val id: String = "",
    val username: String = "",
    val url: String = "",
    val acct: String = "",
)

@Serializable
data class Tag(
    val name: String = "",
    val url: String = "",
    val history: List<History> = emptyList(),
    val following: Boolean = false,
) {
    @Serializable
    data class History(val day: String = "", val uses: String = "0", val accounts: String = "0")
}

@Serializable
data class Context(
    val ancestors: List<Status> = emptyList(),
    val descendants: List<Status> = emptyList(),
)

@Serializable
data class DomainBlock(
    val domain: String = "",
    val digest: String = "",
    val severity: String = "",
    val comment: String? = null,
)
