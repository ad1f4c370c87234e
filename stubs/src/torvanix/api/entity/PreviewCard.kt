// Stand-in for the Mastodon client library `torvanix` (outside code that no registry serves): Mastodon API
// entities, read from the server's JSON with kotlinx-serialization (field names as the REST API gives them).
package torvanix.api.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PreviewCard(
    val url: String = "",
    val title: String = "",
    val description: String = "",
    val type: String = "",
    val image: String? = null,
    @SerialName("author_name") val authorName: String? = null,
    @SerialName("provider_name") val providerName: String? = null,
    val width: Int = 0,
    val height: Int = 0,
    val blurhash: String? = null,
)

@Serializable
data class Poll(
    val id: String = "",
    @SerialName("expires_at") val expiresAt: String? = null,
    val expired: Boolean = false,
    val multiple: Boolean = false,
    @SerialName("votes_count") val votesCount: Int = 0,
    @SerialName("voters_count") val votersCount: Int? = null,
    val voted: Boolean = false,
    @SerialName("own_votes") val ownVotes: List<Int> = emptyList(),
    val options: List<Option> = emptyList(),
    val emojis: List<Emoji> = emptyList(),
) {
    @Serializable
    data class Option(
        val title: String = "",
        @SerialName("votes_count") val votesCount: Long? = null,
    )
}

@Serializable
data class StatusSource(
    val id: String = "",
    val text: String = "",
    @SerialName("spoiler_text") val spoilerText: String = "",
)
