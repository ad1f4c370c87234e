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
import torvanix.api.entity.CredentialAccount
import torvanix.api.entity.MstList
import torvanix.api.entity.Relationship
import torvanix.api.entity.Status
import torvanix.api.entity.Suggestion

class AccountsMethod(private val client: MastodonClient) {
    fun getAccount(accountId: String): MastodonRequest<Account> = client.createGetRequest("/api/v1/accounts/$accountId")

    /** The account of an acct (user or user@host). */
    fun lookup(acct: String): MastodonRequest<Account> = client.createGetRequest("/api/v1/accounts/lookup", Parameter().append("acct", acct))

    val verifyCredentials: MastodonRequest<CredentialAccount>
        @JvmName("verifyCredentialsRequest") get() = client.createGetRequest("/api/v1/accounts/verify_credentials")

    fun getVerifyCredentials(): MastodonRequest<CredentialAccount> = verifyCredentials

    fun updateCredentials(
        displayName: String?,
        note: String?,
        avatar: String?,
        header: String?,
        locked: Boolean?,
        fieldNames: List<String>? = null,
        fieldValues: List<String>? = null,
    ): MastodonRequest<CredentialAccount> {
        val parameter = Parameter()
            .append("display_name", displayName)
            .append("note", note)
            .append("avatar", avatar)
            .append("header", header)
            .append("locked", locked)
        fieldNames?.forEachIndexed { i, name ->
            parameter.append("fields_attributes[$i][name]", name)
            parameter.append("fields_attributes[$i][value]", fieldValues?.getOrNull(i) ?: "")
        }
        return client.createPatchRequest("/api/v1/accounts/update_credentials", parameter)
    }

    fun updateAvatar(bytes: ByteArray, fileName: String, mimeType: String): MastodonRequest<CredentialAccount> = updateImage("avatar", bytes, fileName, mimeType)

    fun updateHeader(bytes: ByteArray, fileName: String, mimeType: String): MastodonRequest<CredentialAccount> = updateImage("header", bytes, fileName, mimeType)

    private fun updateImage(name: String, bytes: ByteArray, fileName: String, mimeType: String): MastodonRequest<CredentialAccount> =
        client.createMultipartRequest(
            "/api/v1/accounts/update_credentials",
            listOf(MultipartBody.Part.createFormData(name, fileName, bytes.toRequestBody(mimeType.toMediaTypeOrNull()))),
            "PATCH",
        )

    fun getFollowers(accountId: String, range: Range = Range()): MastodonRequest<Pageable<Account>> =
        client.createGetRequest("/api/v1/accounts/$accountId/followers", range.toParameter())

    fun getFollowing(accountId: String, range: Range = Range()): MastodonRequest<Pageable<Account>> =
        client.createGetRequest("/api/v1/accounts/$accountId/following", range.toParameter())

    fun getStatuses(
        id: String,
        onlyMedia: Boolean? = false,
        excludeReplies: Boolean? = false,
        pinned: Boolean? = false,
        range: Range = Range(),
    ): MastodonRequest<Pageable<Status>> {
        val parameter = range.toParameter()
        if (onlyMedia == true) parameter.append("only_media", true)
        if (excludeReplies == true) parameter.append("exclude_replies", true)
        if (pinned == true) parameter.append("pinned", true)
        return client.createGetRequest("/api/v1/accounts/$id/statuses", parameter)
    }

    fun postFollow(accountId: String, reblogs: Boolean = true): MastodonRequest<Relationship> =
        client.createPostRequest("/api/v1/accounts/$accountId/follow", Parameter().append("reblogs", reblogs))

    fun postUnfollow(accountId: String): MastodonRequest<Relationship> = client.createPostRequest("/api/v1/accounts/$accountId/unfollow")
    fun postUnFollow(accountId: String): MastodonRequest<Relationship> = postUnfollow(accountId)
    fun postBlock(accountId: String): MastodonRequest<Relationship> = client.createPostRequest("/api/v1/accounts/$accountId/block")
    fun postUnblock(accountId: String): MastodonRequest<Relationship> = client.createPostRequest("/api/v1/accounts/$accountId/unblock")
    fun postMute(accountId: String): MastodonRequest<Relationship> = client.createPostRequest("/api/v1/accounts/$accountId/mute")
    fun postUnmute(accountId: String): MastodonRequest<Relationship> = client.createPostRequest("/api/v1/accounts/$accountId/unmute")

    fun getRelationships(accountIds: List<String>): MastodonRequest<List<Relationship>> =
        client.createGetRequest("/api/v1/accounts/relationships", Parameter().append("id", accountIds))

    fun search(query: String, limit: Int = 40, resolve: Boolean = false): MastodonRequest<List<Account>> =
        client.createGetRequest("/api/v1/accounts/search", Parameter().append("q", query).append("limit", limit).append("resolve", resolve))

    fun getSuggestions(): MastodonRequest<List<Suggestion>> = client.createGetRequest("/api/v2/suggestions")

    fun getListsContainingThisAccount(accountId: String): MastodonRequest<List<MstList>> =
        client.createGetRequest("/api/v1/accounts/$accountId/lists")
}
