/*
 * Looks up one Bluesky post view by URI. loadFromCacheOrAPI checks the shared BlueskyDBCache map
 * first; on a miss, loadAsync runs loadAsyncJson on the IO dispatcher and parses the returned JSON
 * with BlueskyObjectFactory. loadAsyncJson wraps the getPosts call in Stats.useNetworkConnection,
 * LastBlueskyRequestDelegate.withProfile and Bsky4JUtil2.executeWithAutoRefresh.
 */
package com.fennoria.core_bsky.repository

import com.fennoria.core_bsky.Bsky4JUtil2
import com.fennoria.core_bsky.BlueskyObjectFactory
import com.fennoria.core_bsky.LastBlueskyRequestDelegate
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.Stats
import com.fennoria.domain_bsky.BlueskyDBCache
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import work.socialhub.kbsky.api.entity.app.bsky.feed.FeedGetPostsRequest
import work.socialhub.kbsky.api.entity.app.bsky.feed.FeedGetPostsResponse
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsPostView

class BsGetPostRepository(
    private val accountIdWIN: AccountIdWIN,
    private val logger: MyLogger
) {

    private fun createObject(json: String): FeedGetPostsResponse {
        return BlueskyObjectFactory(logger).createFeedGetPostsResponse(json)
    }

    suspend fun loadAsync(uri: String): FeedDefsPostView? {
        return withContext(Dispatchers.IO) {
            loadAsyncJson(uri).let {
                // Returns null when the parsed response lists no posts.
                createObject(it).posts.firstOrNull()
            }
        }
    }

    suspend fun loadAsyncJson(uri: String): String {
        logger.dd { "load from API" }
        var jsonText = ""
        Stats.useNetworkConnection {
            LastBlueskyRequestDelegate(logger).withProfile("/b/getPosts", "getPosts") {
                Bsky4JUtil2.executeWithAutoRefresh(accountIdWIN, logger) { client ->
                    logger.dd { "uri[${uri}]" }
                    val getPosts = client.bluesky.feed()

                    val param = FeedGetPostsRequest(client.authProvider)
                    // Only one URI is sent, so the response is expected to hold at most one post.
                    param.uris = listOf(uri)
                    val response = getPosts.getPosts(param)
                    logger.dd { "response: posts[${response.data.posts.size}]" }

                    // The raw JSON text is kept rather than response.data so that callers can
                    // parse or store it themselves.
                    jsonText = response.json
                }
            }
        }
        return jsonText
    }

    suspend fun loadFromCacheOrAPI(uri: String): FeedDefsPostView? {
        // キャッシュからの取得を試みる
        BlueskyDBCache.sBsUriToPostCache.get(uri)?.let {
            return it
        }

        // キャッシュにない場合はAPIから取得
        logger.dd { "キャッシュにないのでAPIから取得する" }
        val postView = loadAsync(uri)
        // Only non-null results are cached, so a post the API did not return is requested again on
        // the next call.
        postView?.let {
            BlueskyDBCache.sBsUriToPostCache.put(uri, postView)
        }
        return postView
    }
}
