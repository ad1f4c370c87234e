// Stand-in for the Mastodon client library `torvanix` (outside code that no registry serves): Mastodon API
// entities, read from the server's JSON with kotlinx-serialization (field names as the REST API gives them).
package torvanix.api.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Emoji(
    val shortcode: String = "",
    @SerialName("static_url") val staticUrl: String = "",
    val url: String = "",
    @SerialName("visible_in_picker") val visibleInPicker: Boolean = true,
    val width: Int? = null,
    val height: Int? = null,
    val category: String? = null,
    val aliases: List<String>? = null,
)

/** A reaction of Fedibird's emoji_reactions (or an announcement's reactions). */
@Serializable
data class EmojiReaction(
    val name: String = "",
    val count: Int = 0,
    val me: Boolean? = null,
    val url: String? = null,
    @SerialName("static_url") val staticUrl: String? = null,
    val width: Int? = null,
    val height: Int? = null,
    val domain: String? = null,
    @SerialName("account_ids") val accountIds: List<String> = emptyList(),
)
