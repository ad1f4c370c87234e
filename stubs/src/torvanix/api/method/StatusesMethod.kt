// Stand-in for the Mastodon client library `torvanix` (outside code that no registry serves): the calls of one
// group of the Mastodon REST API, each a MastodonRequest that execute() sends.
package torvanix.api.method

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import torvanix.MastodonClient
import torvanix.MastodonRequest
import torvanix.Parameter
import torvanix.api.Pageable
import torvanix.api.Range
import torvanix.api.entity.Account
import torvanix.api.entity.Context
import torvanix.api.entity.EmojiReactionedAccount
import torvanix.api.entity.Poll
import torvanix.api.entity.Status
import torvanix.api.entity.StatusSource
import java.net.URLEncoder

class StatusesMethod(private val client: MastodonClient) {
    fun getStatus(statusId: String): MastodonRequest<Status> = client.createGetRequest("/api/v1/statuses/$statusId")

    fun getStatusSource(statusId: String): MastodonRequest<StatusSource> = client.createGetRequest("/api/v1/statuses/$statusId/source")

    fun getContext(statusId: String): MastodonRequest<Context> = client.createGetRequest("/api/v1/statuses/$statusId/context")

    fun getRebloggedBy(statusId: String, range: Range = Range()): MastodonRequest<Pageable<Account>> =
        client.createGetRequest("/api/v1/statuses/$statusId/reblogged_by", range.toParameter())

    fun getFavouritedBy(statusId: String, range: Range = Range()): MastodonRequest<Pageable<Account>> =
        client.createGetRequest("/api/v1/statuses/$statusId/favourited_by", range.toParameter())

    /** Fedibird: the accounts that reacted to a status, with their reaction. */
    fun getEmojiReactionedByUsers(statusId: String): MastodonRequest<Pageable<EmojiReactionedAccount>> =
        client.createGetRequest("/api/v1/statuses/$statusId/emoji_reactioned_by")

    /** Fedibird: the statuses that the user has reacted to. */
    fun getEmojiReactions(range: Range = Range()): MastodonRequest<Pageable<Status>> =
        client.createGetRequest("/api/v1/emoji_reactions", range.toParameter())

    fun getQuotes(statusId: String, range: Range = Range()): MastodonRequest<Pageable<Status>> =
        client.createGetRequest("/api/v1/statuses/$statusId/quotes", range.toParameter())

    fun postStatus(
        status: String,
        inReplyToId: String?,
        mediaIds: List<String>?,
        sensitive: Boolean,
        spoilerText: String?,
        visibility: Status.Visibility = Status.Visibility.Public,
        quoteId: String? = null,
        quotedStatusId: String? = null,
        quoteApprovalPolicy: String? = null,
        idempotencyKey: String? = null,
    ): MastodonRequest<Status> {
        val parameter = Parameter()
            .append("status", status)
            .append("in_reply_to_id", inReplyToId)
            .append("media_ids", mediaIds)
            .append("sensitive", sensitive)
            .append("spoiler_text", spoilerText?.ifEmpty { null })
            .append("visibility", visibility.value)
            .append("quote_id", quoteId)
            .append("quoted_status_id", quotedStatusId)
            .append("quote_approval_policy", quoteApprovalPolicy)
        return client.createPostRequest<Status>("/api/v1/statuses", parameter).also { it.idempotencyKey = idempotencyKey }
    }

    /** The older form: the reply target as a number, then the quote id and the idempotency key. */
    fun postStatus(
        status: String,
        inReplyToId: Long?,
        mediaIds: List<String>?,
        sensitive: Boolean,
        spoilerText: String?,
        visibility: Status.Visibility,
        quoteId: String? = null,
        idempotencyKey: String? = null,
    ): MastodonRequest<Status> =
        postStatus(status, inReplyToId?.toString(), mediaIds, sensitive, spoilerText, visibility, quoteId, idempotencyKey = idempotencyKey)

    fun editStatus(statusId: String, status: String, spoilerText: String?, sensitive: Boolean, mediaIds: List<String>?): MastodonRequest<Status> {
        val parameter = Parameter()
            .append("status", status)
            .append("spoiler_text", spoilerText ?: "")
            .append("sensitive", sensitive)
            .append("media_ids", mediaIds)
        return client.createPutRequest("/api/v1/statuses/$statusId", parameter)
    }

    fun deleteStatus(statusId: String): MastodonRequest<Status> = client.createDeleteRequest("/api/v1/statuses/$statusId")

    fun postReblog(statusId: String): MastodonRequest<Status> = client.createPostRequest("/api/v1/statuses/$statusId/reblog")
    fun postUnreblog(statusId: String): MastodonRequest<Status> = client.createPostRequest("/api/v1/statuses/$statusId/unreblog")
    fun postFavourite(statusId: String): MastodonRequest<Status> = client.createPostRequest("/api/v1/statuses/$statusId/favourite")
    fun postUnfavourite(statusId: String): MastodonRequest<Status> = client.createPostRequest("/api/v1/statuses/$statusId/unfavourite")
    fun postBookmark(statusId: String): MastodonRequest<Status> = client.createPostRequest("/api/v1/statuses/$statusId/bookmark")
    fun postUnbookmark(statusId: String): MastodonRequest<Status> = client.createPostRequest("/api/v1/statuses/$statusId/unbookmark")
    fun postPin(statusId: String): MastodonRequest<Status> = client.createPostRequest("/api/v1/statuses/$statusId/pin")
    fun postUnpin(statusId: String): MastodonRequest<Status> = client.createPostRequest("/api/v1/statuses/$statusId/unpin")

    /** Fedibird: adds the user's reaction (a Unicode emoji or a custom emoji's shortcode); sent at once, as its callers expect. */
    fun putEmojiReaction(statusId: String, emojiName: String): Status =
        client.createPutRequest<Status>("/api/v1/statuses/$statusId/emoji_reactions/" + URLEncoder.encode(emojiName, "UTF-8")).executeAndGetValue()

    /** Fedibird: takes the user's reaction back; sent at once, as its callers expect. */
    fun deleteEmojiReaction(statusId: String, emojiName: String): Status =
        client.createDeleteRequest<Status>("/api/v1/statuses/$statusId/emoji_reactions/" + URLEncoder.encode(emojiName, "UTF-8")).executeAndGetValue()

    fun postPollsVotes(pollId: Long, choices: List<Int>): MastodonRequest<Poll> =
        client.createPostRequest("/api/v1/polls/$pollId/votes", Parameter().append("choices", choices))
}

class MediaMethod(private val client: MastodonClient) {
    /** Uploads one file (the "file" part) with its "description" part, if any. */
    fun postMedia(parts: List<MultipartBody.Part>): MastodonRequest<torvanix.api.entity.MediaAttachment> =
        client.createMultipartRequest("/api/v2/media", parts)

    fun postMedia(bytes: ByteArray, fileName: String, mimeType: String, description: String?, focus: String?): MastodonRequest<torvanix.api.entity.MediaAttachment> {
        val parts = arrayListOf(MultipartBody.Part.createFormData("file", fileName, bytes.toRequestBody(mimeType.toMediaTypeOrNull())))
        description?.let { parts.add(MultipartBody.Part.createFormData("description", it)) }
        focus?.let { parts.add(MultipartBody.Part.createFormData("focus", it)) }
        return postMedia(parts)
    }
}
