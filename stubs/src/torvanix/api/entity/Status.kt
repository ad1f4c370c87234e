// Stand-in for the Mastodon client library `torvanix` (outside code that no registry serves): Mastodon API
// entities, read from the server's JSON with kotlinx-serialization (field names as the REST API gives them).
package torvanix.api.entity

import kotlinx.datetime.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Status(
    val id: String = "",
    val uri: String = "",
    val url: String = "",
    val account: Account? = null,
    @SerialName("in_reply_to_id") val inReplyToId: String? = null,
    @SerialName("in_reply_to_account_id") val inReplyToAccountId: String? = null,
    val reblog: Status? = null,
    val content: String = "",
    val text: String? = null,
    @SerialName("created_at") val createdAt: String = "",
    @SerialName("edited_at") val editedAt: String? = null,
    val emojis: List<Emoji> = emptyList(),
    @SerialName("replies_count") val repliesCount: Int = 0,
    @SerialName("reblogs_count") val reblogsCount: Int = 0,
    @SerialName("favourites_count") val favouritesCount: Int = 0,
    @SerialName("quotes_count") val quotesCount: Int = 0,
    @SerialName("reblogged") val isReblogged: Boolean = false,
    @SerialName("favourited") val isFavourited: Boolean = false,
    @SerialName("bookmarked") val isBookmarked: Boolean = false,
    @SerialName("muted") val isMuted: Boolean = false,
    val pinned: Boolean? = null,
    @SerialName("sensitive") val isSensitive: Boolean = false,
    @SerialName("spoiler_text") val spoilerText: String = "",
    @SerialName("visibility") val visibilityValue: String = Visibility.Public.value,
    @SerialName("media_attachments") val mediaAttachments: List<MediaAttachment> = emptyList(),
    val mentions: List<Mention> = emptyList(),
    val tags: List<Tag> = emptyList(),
    val application: Application? = null,
    val language: String? = null,
    val poll: Poll? = null,
    val card: PreviewCard? = null,
    val quote: Quote? = null,
    @SerialName("emoji_reactions") val emojiReactions: List<EmojiReaction> = emptyList(),
    @SerialName("quote_approval") val quoteApproval: QuoteApproval? = null,
) {
    val idAsLong: Long get() = id.toLong()
    val createdAtAsInstant: Instant? get() = runCatching { Instant.parse(createdAt) }.getOrNull()
    val visibility: Visibility get() = Visibility.fromString(visibilityValue)
    val visibilityEx: Visibility get() = visibility
    val isEdited: Boolean get() = editedAt != null

    /** True when this account has put a reaction on the status. */
    val emojiReactioned: Boolean get() = emojiReactions.any { it.me == true }

    @Serializable
    data class Application(val name: String = "", val website: String? = null)

    /** The quoted post of a quote post (the official quote API; Fedibird's "quote" is the status itself). */
    @Serializable
    data class Quote(
        val state: String? = null,
        @SerialName("quoted_status") val quotedStatus: Status? = null,
    )

    /** Who may quote the status; current_user is this account's own answer ("automatic", "manual", "denied"). */
    @Serializable
    data class QuoteApproval(@SerialName("current_user") val currentUser: String? = null)

    enum class Visibility(val value: String) {
        Public("public"),
        PublicUnlisted("public_unlisted"),
        Unlisted("unlisted"),
        Private("private"),
        Direct("direct"),
        Personal("personal"),
        Limited("limited");

        companion object {
            fun fromString(value: String): Visibility = entries.firstOrNull { it.value == value } ?: Public
        }
    }
}
