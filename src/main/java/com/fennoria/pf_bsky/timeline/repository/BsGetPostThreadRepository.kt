/*
 * Fetches one post thread by URI from the Bluesky getPostThread API for the given account and
 * returns its thread object. loadAsync moves the work onto the IO dispatcher, loadAsyncJson makes
 * the API call and keeps only the raw JSON text, and createObject parses that text back into a
 * response object.
 */
package com.fennoria.pf_bsky.timeline.repository

import androidx.annotation.WorkerThread
import com.fennoria.core_bsky.Bsky4JUtil2
import com.fennoria.core_bsky.BlueskyObjectFactory
import com.fennoria.core_bsky.LastBlueskyRequestDelegate
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.Stats
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import work.socialhub.kbsky.api.entity.app.bsky.feed.FeedGetPostThreadRequest
import work.socialhub.kbsky.api.entity.app.bsky.feed.FeedGetPostThreadResponse
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsThreadUnion

class BsGetPostThreadRepository(
    private val accountIdWIN: AccountIdWIN,
    private val logger: MyLogger
) {
    private fun createObject(json: String): FeedGetPostThreadResponse {
        return BlueskyObjectFactory(logger).createFeedGetPostThreadResponse(json)
    }

    @WorkerThread
    private suspend fun loadAsyncJson(
        uri: String,
    ): String {
        logger.dd { "load from API" }
        var jsonText = ""
        // The call is nested inside three wrappers, and the innermost lambda receives a holder
        // that exposes both the bluesky client and the authProvider used to build the request.
        Stats.useNetworkConnection {
            val delegate = LastBlueskyRequestDelegate(logger)
            delegate.withProfile("/b/getPostThread", "getPostThread") {
                Bsky4JUtil2.executeWithAutoRefresh(accountIdWIN, logger) {
                    logger.dd { "uri[$uri]" }
                    val resource = it.bluesky.feed()
                    val request = FeedGetPostThreadRequest(it.authProvider).also {
                        it.uri = uri
                    }
                    val response = resource.getPostThread(request)
                    val responseData = response.data as FeedGetPostThreadResponse
                    // Only the raw JSON leaves the lambda, through the captured jsonText variable.
                    jsonText = response.json
                }
            }
        }
        return jsonText
    }

    @WorkerThread
    suspend fun loadAsync(uri: String): FeedDefsThreadUnion? {
        return withContext(Dispatchers.IO) {
            val jsonText = loadAsyncJson(uri)
            val feedGetPostThreadResponse = createObject(jsonText)
            // The double-bang throws NullPointerException when the parsed response has no thread,
            // so null is never actually returned.
            feedGetPostThreadResponse.thread!!
        }
    }
}
