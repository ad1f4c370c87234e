/*
 * Fetches one page of Bluesky posts for a pane and hands it to
 * BlueskyPagerPostsRepositoryDelegate, which receives a fetcher lambda and calls it with a
 * BlueskyClient. The lambda picks a kbsky feed call by PaneType and runs it inside
 * LastRequestDelegate.withProfileRateLimit under a per-type path and method name. It returns
 * posts, the next cursor, and a list of raw JSON items keyed for storage. The raw list comes from
 * re-parsing the response's own JSON text with collectJson or collectBookmarkJson. Like panes for
 * another user skip that list and take a slower route through the user's own PDS.
 */
package com.fennoria.timeline_repository_bsky.repository

import com.fennoria.auth_api.AccountRepository
import com.fennoria.core_bsky.BlueskyClient
import com.fennoria.core_bsky.BlueskyResultWithJsonDumpList
import com.fennoria.core_bsky.repository.BsDIDDetailsRepository
import com.fennoria.core_bsky.repository.BsFileResolveHandleRepository
import com.fennoria.core_bsky.withDefaultDomain
import com.fennoria.db_api.JsonDumpDataByString
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountId
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.LastRequestDelegate
import com.fennoria.domain.MergeResult
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneParam
import com.fennoria.domain.PaneType
import com.fennoria.domain_bsky.BsPager
import com.fennoria.domain_bsky.getKey
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import work.socialhub.kbsky.ATProtocolFactory
import work.socialhub.kbsky.api.app.bsky.getBookmarks
import work.socialhub.kbsky.api.entity.app.bsky.feed.FeedGetActorLikesRequest
import work.socialhub.kbsky.api.entity.app.bsky.feed.FeedGetAuthorFeedRequest
import work.socialhub.kbsky.api.entity.app.bsky.feed.FeedGetBookmarksRequest
import work.socialhub.kbsky.api.entity.app.bsky.feed.FeedGetFeedRequest
import work.socialhub.kbsky.api.entity.app.bsky.feed.FeedGetListFeedRequest
import work.socialhub.kbsky.api.entity.app.bsky.feed.FeedGetPostsRequest
import work.socialhub.kbsky.api.entity.app.bsky.feed.FeedGetTimelineRequest
import work.socialhub.kbsky.api.entity.com.atproto.repo.RepoListRecordsRequest
import work.socialhub.kbsky.internal.share._InternalUtility
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost
import work.socialhub.kbsky.model.app.bsky.feed.asPostView

/**
 * Holds no mutable state of its own; logger, the rate-limit delegate and the coroutine scope are
 * only passed through to the pager delegate on each fetch.
 */
class BlueskyTimelineRepository(
    private val logger: MyLogger,
    private val lastRequestDelegate: LastRequestDelegate,
    private val coroutineScope: CoroutineScope,
) : KoinComponent {
    /**
     * Resolved lazily through Koin on first access, which only happens in the BS_USER_POSTS branch
     * when no screen name is set.
     */
    private val accountRepository: AccountRepository by inject()

    /**
     * Builds the raw JSON list for a bookmarks response, keyed by the post's cid. A missing
     * "bookmarks" key gives an empty list. A non-object root or a non-array "bookmarks" value
     * makes the jsonObject or jsonArray accessor throw.
     */
    private fun collectBookmarkJson(json: String): List<JsonDumpDataByString> {
        val jsonDumpList = mutableListOf<JsonDumpDataByString>()
        val rootObject = Json.parseToJsonElement(json)
        val bookmarksNode = rootObject.jsonObject["bookmarks"] ?: return emptyList()
        val bookmarksArray = bookmarksNode.jsonArray
        for (itemNode in bookmarksArray) {
            val itemObject = itemNode.jsonObject
            // Entries without an "item" or whose item has no "cid" are skipped, so this list can
            // be shorter than the decoded bookmarks.
            val postNode = itemObject["item"] ?: continue
            val postObject = postNode.jsonObject
            val cidNode = postObject["cid"] ?: continue
            // toString on a string primitive yields the value wrapped in double quotes, so they
            // are trimmed to get the bare cid.
            val cidStr = cidNode.toString().trim('\"')
            // The post is wrapped as {"post": ...} so the stored text matches the shape of a feed
            // item, like the entries collectJson stores, and getBookmarks builds its posts in that
            // same shape.
            val postJson = "{\"post\":$postNode}"
            val jsonDumpData =
                JsonDumpDataByString(
                    cidStr,
                    postJson,
                )
            logger.dd { "$cidStr: ${postJson.length}" }
            jsonDumpList.add(jsonDumpData)
        }
        logger.dd { "collectBookmarkJson: jsonDumpList[${jsonDumpList.size}]" }
        return jsonDumpList
    }

    // 複数のJsonDumpDataを作成する
    private fun collectJson(json: String): List<JsonDumpDataByString> {
        // Each element of the "feed" array is kept verbatim as text. Its key comes from decoding
        // the element into FeedDefsFeedViewPost and calling getKey, so every stored item pairs
        // with a key derived the same way as for the decoded posts.
        val jsonDumpList = mutableListOf<JsonDumpDataByString>()
        val rootObject = Json.parseToJsonElement(json)
        val feedNode = rootObject.jsonObject["feed"] ?: return emptyList()
        val feedArray = feedNode.jsonArray
        for (feedItem in feedArray) {
            val feedJson = feedItem.toString()
            // Decoding goes through kbsky's own Json configuration, the one its responses are
            // parsed with; an element it cannot decode throws and aborts the whole page.
            val fvp = _InternalUtility.json.decodeFromString<FeedDefsFeedViewPost>(feedJson)
            val key = fvp.getKey()
            val jsonDumpData =
                JsonDumpDataByString(
                    key,
                    feedJson,
                )
            logger.dd { "$key: ${feedJson.length}" }
            jsonDumpList.add(jsonDumpData)
        }
        logger.dd { "jsonDumpList[${jsonDumpList.size}]" }
        return jsonDumpList
    }

    /**
     * Gets the signed-in account's bookmarks. The raw list keys entries by cid, while the returned
     * posts are built only from items that are posts.
     */
    private suspend fun getBookmarks(
        client: BlueskyClient,
        pager: BsPager,
    ): BlueskyResultWithJsonDumpList<FeedDefsFeedViewPost> {
        val service = client.bluesky.feed()
        // The page size is capped at 100: a pager limit of 250 sends 100, and 40 sends 40. The
        // same clamp appears in every feed branch below.
        val limit = if (pager.limit > 100) 100 else pager.limit
        val request =
            FeedGetBookmarksRequest(
                client.authProvider,
                limit,
                pager.cursor,
            )
        val response = service.getBookmarks(request)
        val jsonList =
            collectBookmarkJson(
                response.json,
            )
        val posts =
            response.data.bookmarks.mapNotNull {
                // Bookmark items that are not post views (asPostView is null) are dropped. The
                // others become a feed item with the post only and both other fields null.
                it.item.asPostView?.let {
                    FeedDefsFeedViewPost(it, null, null)
                }
            }
        return BlueskyResultWithJsonDumpList(
            posts,
            response.data.cursor,
            jsonList,
            true,
        )
    }

    /**
     * Fetches liked posts. With a screen name in the pane parameters it reads that user's like
     * records from their own PDS and then loads the posts. Without one it asks getActorLikes for
     * the current account's likes.
     */
    private suspend fun getLikes(
        paneInfo: PaneInfo,
        accountIdWIN: AccountIdWIN,
        client: BlueskyClient,
        pager: BsPager,
    ): BlueskyResultWithJsonDumpList<FeedDefsFeedViewPost> {
        val screenName = paneInfo.param.screenName
        if (screenName != null) {
            val actor = screenName.rawValue
            logger.dd { "actor[$actor], cursor[${pager.cursor}]" }
            val resolveRepository = BsFileResolveHandleRepository(accountIdWIN, actor, logger)
            // Handle-to-DID and DID-to-document lookups each go through their repository's
            // loadAsync(false). The DID then selects the PDS that stores the like records.
            val actorDid = resolveRepository.loadAsync(false).did
            logger.dd { "actorDid: $actorDid" }
            val didDetailsRepository = BsDIDDetailsRepository(AccountId(actorDid), actorDid, logger)
            // The !! throws if the DID document gives no PDS endpoint, failing the page.
            val pdsEndpoint = didDetailsRepository.loadAsync(false).pdsEndpoint()!!
            logger.dd { "actorPdsEndpoint: $pdsEndpoint" }

            // This factory is created from the PDS endpoint alone, with no authProvider, unlike
            // every other request here, which goes through the client's service.
            val atProtocolFactory = ATProtocolFactory.instance(pdsEndpoint)
            val service = atProtocolFactory.repo()
            val request =
                RepoListRecordsRequest(
                    actor,
                    "app.bsky.feed.like",
                ).also {
                    // Record listing is capped at 25 per page here, lower than the 100 used by the
                    // feed calls: a pager limit of 60 sends 25.
                    it.limit = if (pager.limit > 25) 25 else pager.limit
                    it.cursor = pager.cursor
                    it.reverse = false
                }
            val recordsRes = service.listRecords(request)
            logger.dd { "recordsRes: ${recordsRes.data.records.size}" }

            // Every record is assumed to be a like with a subject; any record failing that makes
            // one of the !! operators throw.
            val uris = recordsRes.data.records.map { it.value!!.asFeedLike!!.subject!!.uri }
            logger.dd { "recordsRes: ${recordsRes.data.records.size}, uris[${uris.size}]" }

            if (uris.isEmpty()) {
                // No URIs means the records page was empty, so a null cursor is returned, along
                // with an empty raw list and the flag false.
                return BlueskyResultWithJsonDumpList(emptyList(), null, emptyList(), false)
            } else {
                val feedService = client.bluesky.feed()
                val postsRequest = FeedGetPostsRequest(client.authProvider)
                postsRequest.uris = uris
                // The like records only hold post URIs, so the posts are loaded through the
                // signed-in client. getPosts may return fewer posts than URIs, which is why both
                // counts are logged.
                val postsResponse = feedService.getPosts(postsRequest)
                val feeds =
                    postsResponse.data.posts.map { post ->
                        FeedDefsFeedViewPost().apply {
                            this.post = post
                        }
                    }
                logger.dd { "posts[${postsResponse.data.posts.size}], feeds[${feeds.size}]" }
                // The cursor is the record-listing cursor, not a feed cursor, so the next page
                // continues through the like records. No raw JSON is collected on this path and
                // the last flag is false, unlike the other branches.
                return BlueskyResultWithJsonDumpList(feeds, recordsRes.data.cursor, emptyList(), false)
            }
        } else {
            // With no screen name the account's own id is used as the actor DID, and the
            // response's JSON is collected as in the timeline branches.
            val actorDid = accountIdWIN.accountId.rawValue
            val service = client.bluesky.feed()
            val request = FeedGetActorLikesRequest(client.authProvider)
            request.actor = actorDid
            val limit = if (pager.limit > 100) 100 else pager.limit
            request.limit = limit
            request.cursor = pager.cursor
            val response = service.getActorLikes(request)
            val jsonList =
                collectJson(
                    response.json,
                )
            return BlueskyResultWithJsonDumpList(
                response.data.feed,
                response.data.cursor,
                jsonList,
                true,
            )
        }
    }

    /**
     * Every pane type goes through the same pager delegate; only the fetcher differs. The
     * notification list, scope and rate-limit delegate are passed on unchanged.
     */
    suspend fun fetchAsync(
        paneInfo: PaneInfo,
        pager: BsPager,
        accountIdWIN: AccountIdWIN,
        notificationList: List<ListData>,
    ): MergeResult<FeedDefsFeedViewPost> {
        return BlueskyPagerPostsRepositoryDelegate(
            logger,
        ).fetchAsync(
            paneInfo,
            pager,
            accountIdWIN,
            notificationList,
            coroutineScope,
            lastRequestDelegate,
            fetcher = { client ->
                val result: BlueskyResultWithJsonDumpList<FeedDefsFeedViewPost> =
                    when (paneInfo.type) {
                        PaneType.BS_HOME_TIMELINE -> {
                            // Each branch is wrapped in withProfileRateLimit with its own path and
                            // API name; the lambda's value becomes the branch result.
                            lastRequestDelegate.withProfileRateLimit("/b/timelines/home", "getTimeline") {
                                val service = client.bluesky.feed()
                                val request = FeedGetTimelineRequest(client.authProvider)
                                val limit = if (pager.limit > 100) 100 else pager.limit
                                request.limit = limit
                                request.cursor = pager.cursor
                                val response = service.getTimeline(request)
                                val jsonList =
                                    collectJson(
                                        response.json,
                                    )
                                BlueskyResultWithJsonDumpList(
                                    response.data.feed,
                                    response.data.cursor,
                                    jsonList,
                                    true,
                                )
                            }
                        }
                        PaneType.BS_LIST -> {
                            lastRequestDelegate.withProfileRateLimit("/b/list", "getListFeed") {
                                val service = client.bluesky.feed()
                                val request = FeedGetListFeedRequest(client.authProvider)
                                // listUri comes from the pane parameters as is; this code does no
                                // null check before sending it.
                                request.list = paneInfo.param.listUri
                                val limit = if (pager.limit > 100) 100 else pager.limit
                                request.limit = limit
                                request.cursor = pager.cursor
                                val response = service.getListFeed(request)
                                val jsonList =
                                    collectJson(
                                        response.json,
                                    )
                                BlueskyResultWithJsonDumpList(
                                    response.data.feed,
                                    response.data.cursor,
                                    jsonList,
                                    true,
                                )
                            }
                        }
                        PaneType.BS_FEED -> {
                            lastRequestDelegate.withProfileRateLimit("/b/feed", "getFeed") {
                                val service = client.bluesky.feed()
                                val request = FeedGetFeedRequest(client.authProvider)
                                // feedUri is likewise passed straight through from the pane
                                // parameters.
                                request.feed = paneInfo.param.feedUri
                                val limit = if (pager.limit > 100) 100 else pager.limit
                                request.limit = limit
                                request.cursor = pager.cursor
                                val response = service.getFeed(request)
                                val jsonList =
                                    collectJson(
                                        response.json,
                                    )
                                BlueskyResultWithJsonDumpList(
                                    response.data.feed,
                                    response.data.cursor,
                                    jsonList,
                                    true,
                                )
                            }
                        }
                        PaneType.BS_USER_POSTS -> {
                            lastRequestDelegate.withProfileRateLimit("/b/author_feed", "getAuthorFeed") {
                                // Without a screen-name parameter the pane shows the signed-in
                                // account's own profile, so the actor is that account's id. A
                                // missing account is logged and then thrown as
                                // IllegalStateException.
                                val screenNameWIN = paneInfo.param.screenNameWIN
                                val actor =
                                    if (screenNameWIN == null) {
                                        // プロフィール表示
                                        val account = accountRepository.getAccountByAccountId(accountIdWIN)
                                        if (account == null) {
                                            logger.ee("account is null (accountIdWIN: $accountIdWIN)")
                                            error("account is null (accountIdWIN: $accountIdWIN)")
                                        }
                                        logger.dd { "screenName=${account.screenName.rawValue}, accountId=${account.accountId.rawValue}" }
                                        account.accountId.rawValue
                                    } else {
                                        // A given screen name gets the default domain of the
                                        // pane's instance through withDefaultDomain before being
                                        // used as the actor.
                                        screenNameWIN.screenName.withDefaultDomain(screenNameWIN.instanceName.rawValue)
                                    }
                                logger.dd { "actor: $actor" }
                                val service = client.bluesky.feed()
                                val request = FeedGetAuthorFeedRequest(client.authProvider)
                                request.actor = actor
                                val filter =
                                    when (paneInfo.param.userTweetMode) {
                                        PaneParam.UserTweetMode.TweetsOnly -> {
                                            FeedGetAuthorFeedRequest.Filter.PostsAndAuthorThreads
                                        }
                                        PaneParam.UserTweetMode.TweetsWithReplies -> {
                                            FeedGetAuthorFeedRequest.Filter.PostsWithReplies
                                        }
                                        PaneParam.UserTweetMode.Media -> {
                                            FeedGetAuthorFeedRequest.Filter.PostsWithMedia
                                        }
                                        PaneParam.UserTweetMode.Video -> {
                                            FeedGetAuthorFeedRequest.Filter.PostsWithVideo
                                        }
                                        else -> {
                                            // 上記以外は適切なfilterが無いので指定しない
                                            null
                                        }
                                    }
                                request.filter = filter
                                val limit = if (pager.limit > 100) 100 else pager.limit
                                request.limit = limit
                                request.cursor = pager.cursor
                                // This is De Morgan for "mode is TweetsOnly or TweetsWithReplies":
                                // pinned posts are requested only for those two. For Media, both
                                // inequalities hold, the inner && is true, and includePins becomes
                                // false.
                                val includePins = !(
                                    (paneInfo.param.userTweetMode != PaneParam.UserTweetMode.TweetsOnly) &&
                                        (paneInfo.param.userTweetMode != PaneParam.UserTweetMode.TweetsWithReplies)
                                )
                                request.includePins = includePins
                                val response = service.getAuthorFeed(request)
                                val jsonList =
                                    collectJson(
                                        response.json,
                                    )
                                BlueskyResultWithJsonDumpList(
                                    response.data.feed,
                                    response.data.cursor,
                                    jsonList,
                                    true,
                                )
                            }
                        }
                        PaneType.BS_LIKE -> {
                            lastRequestDelegate.withProfileRateLimit("/b/like", "getActorLikes") {
                                // Like panes share the same rate-limit key whichever getLikes path
                                // is taken.
                                getLikes(paneInfo, accountIdWIN, client, pager)
                            }
                        }
                        PaneType.BS_BOOKMARK -> {
                            lastRequestDelegate.withProfileRateLimit("/b/bookmark", "getBookmarks") {
                                getBookmarks(client, pager)
                            }
                        }
                        else -> {
                            // Any pane type without a branch fails the fetch with
                            // IllegalStateException naming the type.
                            error("illegal paneType[${paneInfo.type}]")
                        }
                    }
                result
            },
        )
    }
}
