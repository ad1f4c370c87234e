// Stand-in for the Mastodon client library `torvanix` (outside code that no registry serves): Mastodon API
// entities, read from the server's JSON with kotlinx-serialization (field names as the REST API gives them).
package torvanix.api.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonPrimitive

/** The instance of /api/v2/instance (domain) or /api/v1/instance (uri). */
@Serializable
data class Instance(
    val uri: String = "",
    val domain: String = "",
    val title: String = "",
    val description: String = "",
    @SerialName("short_description") val shortDescription: String = "",
    val version: String = "",
    @SerialName("thumbnail") val thumbnailElement: JsonElement? = null,
    val stats: Stats? = null,
    val configuration: Configuration? = null,
    @SerialName("fedibird_capabilities") val fedibirdCapabilitiesList: List<String> = emptyList(),
    @SerialName("api_versions") val apiVersions: Map<String, Int> = emptyMap(),
    @SerialName("feature_quote") val featureQuoteValue: Boolean? = null,
) {
    /** v1 gives the thumbnail's URL, v2 an object with its url. */
    val thumbnail: String?
        get() = when (val t = thumbnailElement) {
            is JsonPrimitive -> t.content
            is JsonObject -> t["url"]?.jsonPrimitive?.content
            else -> null
        }

    val fedibirdCapabilities: FedibirdCapabilities? get() = FedibirdCapabilities(fedibirdCapabilitiesList)

    val featureQuote: Boolean? get() = featureQuoteValue

    /** The fedibird_capabilities list, one flag per capability that the callers ask about. */
    class FedibirdCapabilities(val list: List<String>) {
        val emojiReaction get() = "emoji_reaction" in list
        val followHashtag get() = "follow_hashtag" in list
        val subscribeAccount get() = "subscribe_account" in list
        val subscribeDomain get() = "subscribe_domain" in list
        val subscribeKeyword get() = "subscribe_keyword" in list
        val timelineNoLocal get() = "timeline_no_local" in list
        val visibilityPersonal get() = "visibility_personal" in list
        val kmyblueVisibilityPublicUnlisted get() = "kmyblue_visibility_public_unlisted" in list
    }

    @Serializable
    data class Stats(
        @SerialName("user_count") val userCount: Long = 0,
        @SerialName("status_count") val statusCount: Long = 0,
        @SerialName("domain_count") val domainCount: Long = 0,
    )

    @Serializable
    data class Configuration(
        val statuses: Statuses? = null,
        @SerialName("media_attachments") val mediaAttachments: MediaAttachments? = null,
        val polls: Polls? = null,
        val accounts: Accounts? = null,
        @SerialName("emoji_reactions") val emojiReactions: EmojiReactions? = null,
    ) {
        @Serializable
        data class Accounts(@SerialName("max_profile_fields") val maxProfileFields: Int? = null)

        @Serializable
        data class EmojiReactions(@SerialName("max_reactions_per_account") val maxReactionsPerAccount: Int? = null)

        @Serializable
        data class Statuses(
            @SerialName("max_characters") val maxCharacters: Int = 500,
            @SerialName("max_media_attachments") val maxMediaAttachments: Int = 4,
        )

        @Serializable
        data class MediaAttachments(
            @SerialName("image_size_limit") val imageSizeLimit: Long = 0,
            @SerialName("video_size_limit") val videoSizeLimit: Long = 0,
        )

        @Serializable
        data class Polls(
            @SerialName("max_options") val maxOptions: Int = 4,
            @SerialName("max_characters_per_option") val maxCharactersPerOption: Int = 50,
            @SerialName("min_expiration") val minExpiration: Int = 300,
            @SerialName("max_expiration") val maxExpiration: Int = 2629746,
        )
    }
}
