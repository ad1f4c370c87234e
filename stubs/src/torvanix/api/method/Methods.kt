// Stand-in for the Mastodon client library `torvanix` (outside code that no registry serves): the calls of one
// group of the Mastodon REST API, each a MastodonRequest that execute() sends.
package torvanix.api.method

import torvanix.MastodonClient
import torvanix.MastodonRequest
import torvanix.Parameter
import torvanix.api.Pageable
import torvanix.api.Range
import torvanix.api.Scope
import torvanix.api.entity.Account
import torvanix.api.entity.Announcement
import torvanix.api.entity.Conversation
import torvanix.api.entity.DomainBlock
import torvanix.api.entity.Emoji
import torvanix.api.entity.Instance
import torvanix.api.entity.MstList
import torvanix.api.entity.MstListRepliesPolicy
import torvanix.api.entity.Notification
import torvanix.api.entity.Results
import torvanix.api.entity.Status
import torvanix.api.entity.Tag
import torvanix.api.entity.auth.AccessToken
import torvanix.api.entity.auth.AppRegistration
import java.net.URLEncoder

class AppsMethod(private val client: MastodonClient) {
    fun createApp(clientName: String, redirectUris: String, scope: Scope, website: String? = null): MastodonRequest<AppRegistration> =
        client.createPostRequest(
            "/api/v1/apps",
            Parameter().append("client_name", clientName).append("redirect_uris", redirectUris)
                .append("scopes", scope.toString()).append("website", website),
        )

    /** The authorize page of the instance, where the user lets the app in. */
    fun getOAuthUrl(clientId: String, scope: Scope, redirectUri: String): String =
        client.baseUrl + "/oauth/authorize?client_id=" + clientId + "&redirect_uri=" + redirectUri +
            "&response_type=code&scope=" + URLEncoder.encode(scope.toString(), "UTF-8")

    fun getAccessToken(clientId: String, clientSecret: String, redirectUri: String, code: String, grantType: String = "authorization_code"): MastodonRequest<AccessToken> =
        client.createPostRequest(
            "/oauth/token",
            Parameter().append("client_id", clientId).append("client_secret", clientSecret)
                .append("redirect_uri", redirectUri).append("code", code).append("grant_type", grantType),
        )
}

class NotificationsMethod(private val client: MastodonClient) {
    fun getNotifications(
        range: Range = Range(),
        types: List<Notification.Type>? = null,
        excludeTypes: List<Notification.Type>? = null,
    ): MastodonRequest<Pageable<Notification>> {
        val parameter = range.toParameter()
            .append("types", types?.map { it.value })
            .append("exclude_types", excludeTypes?.map { it.value })
        return client.createGetRequest("/api/v1/notifications", parameter)
    }

    fun getNotification(notificationId: Long): MastodonRequest<Notification> = client.createGetRequest("/api/v1/notifications/$notificationId")
}

class ListsMethod(private val client: MastodonClient) {
    fun getLists(): MastodonRequest<List<MstList>> = client.createGetRequest("/api/v1/lists")
    fun getList(listId: Long): MastodonRequest<MstList> = client.createGetRequest("/api/v1/lists/$listId")

    fun createList(title: String, repliesPolicy: MstListRepliesPolicy, exclusive: Boolean?): MastodonRequest<MstList> =
        client.createPostRequest("/api/v1/lists", listParameter(title, repliesPolicy, exclusive))

    fun editList(listId: Long, title: String, repliesPolicy: MstListRepliesPolicy, exclusive: Boolean?): MastodonRequest<MstList> =
        client.createPutRequest("/api/v1/lists/$listId", listParameter(title, repliesPolicy, exclusive))

    fun deleteList(listId: Long): MastodonRequest<Unit> = client.createDeleteRequest("/api/v1/lists/$listId")

    fun getListAccounts(listId: Long, range: Range = Range()): MastodonRequest<Pageable<Account>> =
        client.createGetRequest("/api/v1/lists/$listId/accounts", range.toParameter())

    fun addAccountsToList(listId: Long, accountIds: Array<String>): MastodonRequest<Unit> =
        client.createPostRequest("/api/v1/lists/$listId/accounts", Parameter().append("account_ids", accountIds.toList()))

    fun removeAccountsFromList(listId: Long, accountIds: Array<String>): MastodonRequest<Unit> =
        client.createDeleteRequest("/api/v1/lists/$listId/accounts", Parameter().append("account_ids", accountIds.toList()))

    fun getListTimeLine(listId: Long, range: Range = Range()): MastodonRequest<Pageable<Status>> =
        client.createGetRequest("/api/v1/timelines/list/$listId", range.toParameter())

    private fun listParameter(title: String, repliesPolicy: MstListRepliesPolicy, exclusive: Boolean?) =
        Parameter().append("title", title).append("replies_policy", repliesPolicy.value).append("exclusive", exclusive)
}

class TimelinesMethod(private val client: MastodonClient) {
    fun getHome(range: Range = Range()): MastodonRequest<Pageable<Status>> = client.createGetRequest("/api/v1/timelines/home", range.toParameter())

    fun getConversations(range: Range = Range()): MastodonRequest<Pageable<Conversation>> =
        client.createGetRequest("/api/v1/conversations", range.toParameter())

    /** Fedibird: the user's own "personal" (self-only) posts. */
    fun getPersonalTimelines(range: Range = Range()): MastodonRequest<Pageable<Status>> =
        client.createGetRequest("/api/v1/timelines/personal", range.toParameter())
}

class PublicMethod(private val client: MastodonClient) {
    fun getInstance1(): MastodonRequest<Instance> = client.createGetRequest("/api/v1/instance")
    fun getInstance2(): MastodonRequest<Instance> = client.createGetRequest("/api/v2/instance")

    fun getCustomEmojis(): MastodonRequest<List<Emoji>> = client.createGetRequest("/api/v1/custom_emojis")

    val instance: MastodonRequest<Instance>
        @JvmName("instanceRequest") get() = getInstance1()

    val instanceDomainBlocks: MastodonRequest<List<DomainBlock>>
        @JvmName("instanceDomainBlocksRequest") get() = client.createGetRequest("/api/v1/instance/domain_blocks")

    fun getLocalPublic(range: Range = Range()): MastodonRequest<Pageable<Status>> =
        client.createGetRequest("/api/v1/timelines/public", range.toParameter().append("local", true))

    fun getFederatedPublic(range: Range = Range()): MastodonRequest<Pageable<Status>> =
        client.createGetRequest("/api/v1/timelines/public", range.toParameter())

    fun getFederatedTagTimeline(tag: String, range: Range = Range()): MastodonRequest<Pageable<Status>> =
        client.createGetRequest("/api/v1/timelines/tag/" + URLEncoder.encode(tag, "UTF-8").replace("+", "%20"), range.toParameter())
}

class SearchMethod(private val client: MastodonClient) {
    /** /api/v2/search; type is "accounts", "statuses" or "hashtags", or null for all; offset skips that many results. */
    fun getSearch2(query: String, resolve: Boolean = false, range: Range? = null, type: String? = null, offset: Int? = null): MastodonRequest<Results> {
        val parameter = (range ?: Range()).toParameter().append("q", query).append("resolve", resolve).append("type", type).append("offset", offset)
        return client.createGetRequest("/api/v2/search", parameter)
    }
}

class TrendsMethod(private val client: MastodonClient) {
    fun getTrends(): MastodonRequest<List<Tag>> = client.createGetRequest("/api/v1/trends")
    fun getTrendsTags(): MastodonRequest<List<Tag>> = client.createGetRequest("/api/v1/trends/tags")
}

class BlocksMethod(private val client: MastodonClient) {
    fun getBlocks(range: Range = Range()): MastodonRequest<Pageable<Account>> = client.createGetRequest("/api/v1/blocks", range.toParameter())
}

class FavouritesMethod(private val client: MastodonClient) {
    fun getFavourites(range: Range = Range()): MastodonRequest<Pageable<Status>> = client.createGetRequest("/api/v1/favourites", range.toParameter())
}

class BookmarksMethod(private val client: MastodonClient) {
    fun getBookmarks(range: Range = Range()): MastodonRequest<Pageable<Status>> = client.createGetRequest("/api/v1/bookmarks", range.toParameter())
}

class FollowRequestsMethod(private val client: MastodonClient) {
    fun getFollowRequests(range: Range = Range()): MastodonRequest<Pageable<Account>> =
        client.createGetRequest("/api/v1/follow_requests", range.toParameter())

    fun postAuthorize(accountId: String): MastodonRequest<torvanix.api.entity.Relationship> =
        client.createPostRequest("/api/v1/follow_requests/$accountId/authorize")

    fun postReject(accountId: String): MastodonRequest<torvanix.api.entity.Relationship> =
        client.createPostRequest("/api/v1/follow_requests/$accountId/reject")
}

class AnnouncementsMethod(private val client: MastodonClient) {
    fun getAnnouncements(): MastodonRequest<List<Announcement>> = client.createGetRequest("/api/v1/announcements")

    /** Marks the announcement read; sent at once, as its callers expect. */
    fun dismissAnnouncement(announcementId: String) {
        client.createPostRequest<Unit>("/api/v1/announcements/$announcementId/dismiss").execute()
    }

    /** Adds the user's reaction to the announcement; sent at once, as its callers expect. */
    fun putAnnouncementReaction(announcementId: Long, name: String) {
        client.createPutRequest<Unit>("/api/v1/announcements/$announcementId/reactions/" + URLEncoder.encode(name, "UTF-8")).execute()
    }

    /** Takes the user's reaction to the announcement back; sent at once, as its callers expect. */
    fun deleteAnnouncementReaction(announcementId: Long, name: String) {
        client.createDeleteRequest<Unit>("/api/v1/announcements/$announcementId/reactions/" + URLEncoder.encode(name, "UTF-8")).execute()
    }
}

class FollowedTagsMethod(private val client: MastodonClient) {
    fun getFollowedTags(range: Range = Range()): MastodonRequest<Pageable<Tag>> = client.createGetRequest("/api/v1/followed_tags", range.toParameter())
}
