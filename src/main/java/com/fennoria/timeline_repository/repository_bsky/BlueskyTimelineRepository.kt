/*
 * Fetches one page of Bluesky posts for a pane, picking the API call by the pane's type and
 * returning items, the next cursor and raw JSON dumps keyed per entry. fetchAsync hands a lambda
 * to BlueskyPagerPostsRepositoryDelegate, which supplies the client and receives a
 * BlueskyResultWithJsonDumpList; each branch runs inside lastRequestDelegate.withProfileRateLimit
 * under its own label pair. Most branches turn the response's raw JSON into dumps through
 * collectJson. Likes of another user take a longer path: resolve the handle to a DID, read the PDS
 * endpoint from the DID details, list like records on that PDS, then load the liked posts through
 * the logged-in client.
 */
package com.fennoria.timeline_repository.repository_bsky

import com.fennoria.common.LastRequestDelegate
import com.fennoria.core_bsky.BlueskyClient
import com.fennoria.core_bsky.BlueskyResultWithJsonDumpList
import com.fennoria.core_bsky.repository.BsDIDDetailsRepository
import com.fennoria.core_bsky.repository.BsFileResolveHandleRepository
import com.fennoria.core_bsky.withDefaultDomain
import com.fennoria.db_api.JsonDumpDataByString
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountId
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneParam
import com.fennoria.domain.PaneType
import com.fennoria.domain_bsky.BsPager
import com.fennoria.domain_bsky.getKey
import com.fennoria.auth_api.AccountRepository
import com.fennoria.ui_core.repository.MergeResult
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import work.socialhub.kbsky.ATProtocolFactory
import work.socialhub.kbsky.api.entity.app.bsky.feed.FeedGetActorLikesRequest
import work.socialhub.kbsky.api.entity.app.bsky.feed.FeedGetAuthorFeedRequest
import work.socialhub.kbsky.api.entity.app.bsky.feed.FeedGetBookmarksRequest
import work.socialhub.kbsky.api.entity.app.bsky.feed.FeedGetFeedRequest
import work.socialhub.kbsky.api.entity.app.bsky.feed.FeedGetListFeedRequest
import work.socialhub.kbsky.api.entity.app.bsky.feed.FeedGetPostsRequest
import work.socialhub.kbsky.api.entity.app.bsky.feed.FeedGetTimelineRequest
import work.socialhub.kbsky.api.entity.com.atproto.identity.IdentityResolveHandleResponse
import work.socialhub.kbsky.api.entity.com.atproto.repo.RepoListRecordsRequest
import work.socialhub.kbsky.internal.share._InternalUtility
import work.socialhub.kbsky.model.app.bsky.feed.asPostView
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost
import work.socialhub.kbsky.model.plc.DIDDetails
import kotlin.math.min

/**
 * Holds the logger, the LastRequestDelegate used to wrap every request, and the coroutine scope
 * that is only passed on to the pager delegate.
 */
class BlueskyTimelineRepository(
    val logger: MyLogger,
    private val lastRequestDelegate: LastRequestDelegate,
    private val coroutineScope: CoroutineScope,
) : KoinComponent {
    /**
     * Resolved lazily by Koin on first access; read only by the BS_USER_POSTS branch when the pane
     * names no profile owner.
     */
    private val accountRepository by inject<AccountRepository>()

    /**
     * JsonオブジェクトをString形式に変換して JsonDumpDataByString のリストにして返す
     */
    private fun collectJson(jsonString: String): List<JsonDumpDataByString> {
        val list: MutableList<JsonDumpDataByString> = mutableListOf()

        // jsonObject throws if the root element is not a JSON object, so a malformed body aborts
        // the whole page.
        val jsonObject = Json.parseToJsonElement(jsonString).jsonObject
        // A missing "feed" key yields an empty dump list, not an error; a "feed" value that is not
        // an array makes jsonArray throw.
        val feedArray = jsonObject.get("feed") ?: return emptyList()
        feedArray.jsonArray.forEach { jsonObject ->
            val entryString = jsonObject.toString()
            // Each entry is fully decoded only to compute its key; one entry that fails to decode
            // throws and loses every dump of the page.
            val feed: FeedDefsFeedViewPost = _InternalUtility.json.decodeFromString(entryString)
            val key = feed.getKey()
            logger.dd { "$key: ${entryString.length}" }
            // The dump keeps the entry's re-serialized JSON text, paired with the same key getKey
            // gives the decoded post.
            list.add(JsonDumpDataByString(key, entryString))
        }

        logger.dd { "jsonDumpList[${list.size}]" }

        return list
    }

    /**
     * Loads one page of the logged-in account's bookmarks; the limit is capped at 100, so
     * pager.limit 150 sends 100 and 40 sends 40.
     */
    private fun getBookmarks(
        client: BlueskyClient,
        pager: BsPager,
    ): BlueskyResultWithJsonDumpList<FeedDefsFeedViewPost> {
        // ブックマークリストを取得
        val res = client.bluesky.feed().getBookmarks(
            FeedGetBookmarksRequest(
                client.authProvider,
                limit = min(pager.limit, 100),
                cursor = pager.cursor
            )
        )

        val data = res.data
        val jsonDumpList = collectJson(res.json)

        // kbsky FeedGetBookmarksResponse は FeedDefsFeedViewPost ではなく FeedDefsBookmarkView なので変換する
        val feedList = data.bookmarks.mapNotNull { feed ->
            feed.item.asPostView?.let { FeedDefsFeedViewPost(it, null, null) }
        }
        // Bookmarks whose item has no post view are dropped by mapNotNull, so itemList can be
        // shorter than the page the server returned, while the cursor still comes from the
        // response.
        return BlueskyResultWithJsonDumpList(
            itemList = feedList,
            cursor = data.cursor,
            jsonDumpList = jsonDumpList,
            hasPostAndFeed = true
        )
    }

    /**
     * Two paths: without a screen name it reads the logged-in account's likes directly; with one
     * it reads that user's like records from their own PDS and then loads the posts, building the
     * feed entries locally.
     */
    private suspend fun getLikes(
        info: PaneInfo,
        win: AccountIdWIN,
        client: BlueskyClient,
        pager: BsPager,
    ): BlueskyResultWithJsonDumpList<FeedDefsFeedViewPost> {
        val screenName = info.param.screenName
        // A null screen name means the pane shows the logged-in user's likes, so the account id
        // from win is used as the actor.
        if (screenName == null) {
            // 自分自身のいいね一覧を指定してきた場合
            // ログイン中アカウントのいいね一覧を取得
            val accountId = win.accountId.rawValue
            // Same cap of 100 as the other feed calls; this path returns the server's feed entries
            // and dumps unchanged, so hasPostAndFeed is true.
            val res = client.bluesky.feed().getActorLikes(
                FeedGetActorLikesRequest(
                    client.authProvider,
                    actor = accountId,
                    limit = min(pager.limit, 100),
                    cursor = pager.cursor
                )
            )
            val data = res.data
            val jsonDumpList = collectJson(res.json)
            return BlueskyResultWithJsonDumpList(data.feed, data.cursor, jsonDumpList, true)
        }
        // From here the raw screen name is used as both the handle to resolve and the repo name
        // for listRecords.
        val actor = screenName.rawValue

        logger.dd { "actor[$actor], cursor[${pager.cursor}]" }

        // actor の DID とPDS取得
        val didRepository = BsFileResolveHandleRepository(win, actor, logger)
        // The handle is resolved to a DID first because the PDS endpoint can only be found from
        // the DID details.
        val didResolveHandleResponse: IdentityResolveHandleResponse = didRepository.loadAsync(false)
        val did = didResolveHandleResponse.did
        logger.dd { "actorDid: $did" }

        val didDetailsRepository = BsDIDDetailsRepository(AccountId(did), did, logger)
        val didDetailsResponse: DIDDetails = didDetailsRepository.loadAsync(false)
        // The !! throws a NullPointerException when the DID details carry no PDS endpoint, failing
        // the fetch.
        val pdsEndpoint = didDetailsResponse.pdsEndpoint()!!
        logger.dd { "actorPdsEndpoint: $pdsEndpoint" }
        // A separate protocol instance bound to the actor's PDS, built without the logged-in
        // client's auth provider, since like records live in the actor's own repository.
        val actorBsky = ATProtocolFactory.instance(pdsEndpoint)

        // actor のいいね一覧を取得
        val recordsResponse = actorBsky.repo().listRecords(
            RepoListRecordsRequest(actor, "app.bsky.feed.like").also {
                // This path caps the page at 25, not 100: pager.limit 100 sends 25, 10 sends 10.
                it.limit = pager.limit.coerceAtMost(25)
                it.cursor = pager.cursor
                // The listing order is set explicitly to non-reversed so the cursor walks the
                // records the same way on every page.
                it.reverse = false
            }
        )
        logger.dd { "recordsRes: ${recordsResponse.data.records.size}" }

        // ListRecordの内容（uriリスト）からPostViewを取得
        val records = recordsResponse.data.records
        // Each record must decode as a like with a subject; any null along the chain throws and
        // fails the page.
        val uris = records.map { it.value!!.asFeedLike!!.subject!!.uri }
        logger.dd { "recordsRes: ${recordsResponse.data.records.size}, uris[${uris.size}]" }
        // No like records gives an empty result with a null cursor, no dumps and hasPostAndFeed
        // false, and skips the getPosts call.
        if (uris.isEmpty()) {
            return BlueskyResultWithJsonDumpList(emptyList(), null, emptyList(), false)
        }

        // The liked posts are fetched through the logged-in client by URI, so the feed count
        // follows what getPosts returns rather than the number of URIs.
        val postViewResponse = client.bluesky.feed().getPosts(
            FeedGetPostsRequest(
                client.authProvider,
                uris = uris
            )
        )
        val posts = postViewResponse.data.posts
        // Each post view is wrapped in an otherwise empty FeedDefsFeedViewPost, so reason and
        // reply are left unset.
        val feeds = posts.map {
            // TODO でっち上げ
            FeedDefsFeedViewPost().also { feed->
                feed.post = it
            }
        }
        logger.dd { "posts[${posts.size}], feeds[${feeds.size}]" }

        // The cursor comes from listRecords, so the next page continues through the like records;
        // there are no dumps and hasPostAndFeed is false because the entries were assembled
        // locally.
        return BlueskyResultWithJsonDumpList(
            itemList = feeds,
            cursor = recordsResponse.data.cursor,
            jsonDumpList = emptyList(),
            hasPostAndFeed = false
        )
    }

    /**
     * The delegate calls the lambda with a client; the when picks the request by pane type, and
     * any type not handled here throws IllegalArgumentException.
     */
    suspend fun fetchAsync(
        info: PaneInfo,
        pager: BsPager,
        win: AccountIdWIN,
        hideOldItemsDataList: List<ListData>
    ): MergeResult<FeedDefsFeedViewPost> =
        BlueskyPagerPostsRepositoryDelegate(logger).fetchAsync(
            info,
            pager,
            win,
            hideOldItemsDataList,
            coroutineScope,
            lastRequestDelegate
        ) { client ->
            when (info.type) {
                PaneType.BS_HOME_TIMELINE -> {
                    // The path and method strings label this request for the rate-limit tracking;
                    // every branch passes its own pair.
                    lastRequestDelegate.withProfileRateLimit("/b/timelines/home", "getTimeline") {
                        val res = client.bluesky.feed().getTimeline(
                            FeedGetTimelineRequest(
                                client.authProvider,
                                limit = min(pager.limit, 100),
                                cursor = pager.cursor
                            )
                        )

                        val data = res.data
                        // Dumps come from the raw body, alongside the items decoded by the library
                        // from the same response.
                        val jsonDumpList = collectJson(res.json)

                        BlueskyResultWithJsonDumpList(
                            itemList = data.feed,
                            cursor = data.cursor,
                            jsonDumpList = jsonDumpList,
                            hasPostAndFeed = true
                        )
                    }
                }

                PaneType.BS_LIST -> {
                    // The list URI is taken from the pane parameters as-is and sent with the same
                    // cap of 100.
                    lastRequestDelegate.withProfileRateLimit("/b/list", "getListFeed") {
                        val res = client.bluesky.feed().getListFeed(
                            FeedGetListFeedRequest(
                                client.authProvider,
                                list = info.param.listUri,
                                limit = min(pager.limit, 100),
                                cursor = pager.cursor
                            )
                        )

                        val data = res.data
                        val jsonDumpList = collectJson(res.json)

                        BlueskyResultWithJsonDumpList(
                            itemList = data.feed,
                            cursor = data.cursor,
                            jsonDumpList = jsonDumpList,
                            hasPostAndFeed = true
                        )
                    }
                }

                PaneType.BS_FEED -> {
                    // Same shape as the list branch, but with the custom feed's URI taken from the
                    // pane parameters.
                    lastRequestDelegate.withProfileRateLimit("/b/feed", "getFeed") {
                        val res = client.bluesky.feed().getFeed(
                            FeedGetFeedRequest(
                                client.authProvider,
                                feed = info.param.feedUri,
                                limit = min(pager.limit, 100),
                                cursor = pager.cursor
                            )
                        )

                        val data = res.data
                        val jsonDumpList = collectJson(res.json)

                        BlueskyResultWithJsonDumpList(
                            itemList = data.feed,
                            cursor = data.cursor,
                            jsonDumpList = jsonDumpList,
                            hasPostAndFeed = true
                        )
                    }
                }

                PaneType.BS_USER_POSTS -> {
                    lastRequestDelegate.withProfileRateLimit("/b/author_feed", "getAuthorFeed") {
                        // The actor is the pane's screen name with the instance name applied as
                        // default domain; without one it falls back to the logged-in account's id.
                        val actor = info.param.screenNameWIN?.let { screenNameWIN ->
                            withDefaultDomain(screenNameWIN.screenName, screenNameWIN.instanceName.rawValue)
                        } ?: run {
                            // A missing account is logged and then thrown as
                            // IllegalArgumentException, so no request is sent.
                            val account = accountRepository.getAccountByAccountId(win) ?: run {
                                logger.ee("account is null (accountIdWIN: $win)")
                                throw IllegalArgumentException("account is null (accountIdWIN: $win)")
                            }
                            logger.dd {
                                "screenName=${account.screenName.rawValue}, accountId=${account.accountId.rawValue}"
                            }
                            // プロフィールオーナー指定なしで呼ばれている場合はログイン中ユーザー（自分自身）
                            account.accountId.rawValue
                        }
                        logger.dd { "actor: $actor" }
                        // userTweetMode chooses the server filter; any mode not listed below sends
                        // a null filter, leaving the server's default.
                        val res = client.bluesky.feed().getAuthorFeed(
                            FeedGetAuthorFeedRequest(
                                client.authProvider,
                                actor = actor,
                                filter = when (info.param.userTweetMode) {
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

                                        else -> null
                                    },
                                limit = min(pager.limit, 100),
                                cursor = pager.cursor,
                                includePins = when (info.param.userTweetMode) {
                                    // Pinned posts are requested only for TweetsOnly and
                                    // TweetsWithReplies; Media, Video and other modes send
                                    // includePins false.
                                    PaneParam.UserTweetMode.TweetsOnly,
                                    PaneParam.UserTweetMode.TweetsWithReplies -> true

                                    else -> false
                                }
                            )
                        )
                        val data = res.data
                        val jsonDumpList = collectJson(res.json)

                        BlueskyResultWithJsonDumpList(
                            itemList = data.feed,
                            cursor = data.cursor,
                            jsonDumpList = jsonDumpList,
                            hasPostAndFeed = true
                        )
                    }
                }

                PaneType.BS_BOOKMARK -> {
                    lastRequestDelegate.withProfileRateLimit("/b/bookmark", "getBookmarks") {
                        // Bookmarks have their own response shape, so conversion to feed entries
                        // is done in getBookmarks.
                        getBookmarks(client, pager)
                    }
                }

                PaneType.BS_LIKE -> {
                    lastRequestDelegate.withProfileRateLimit("/b/like", "getActorLikes") {
                        // getLikes is suspending because resolving a handle and DID details uses
                        // loadAsync.
                        getLikes(info, win, client, pager)
                    }
                }

                else -> throw IllegalArgumentException("illegal paneType[${info.type}]")
            }
        }
}
