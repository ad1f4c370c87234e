/*
 * Fetches one status by id through Twitter4J on a background dispatcher and returns it in a Result
 * with a protected-account flag and any TwitterException. getStatus does the blocking request
 * under the pager's profile rate-limit wrapper. fetchAsync classifies failures from the exception
 * text and passes a loaded status to DBCache.sStatusCache.f.
 */
package com.fennoria.pf_timeline_fragment_impl.conversation.repository

import com.fennoria.db_api.DBCache
import com.fennoria.pf_timeline_fragment_impl.conversation.ConversationTimelineFragment
import com.fennoria.shared_core.util.Twitter4JUtil
import jp.quasatro.util.TkConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import twitter4j.Status
import twitter4j.TwitterException

class OneStatusTwitterDataStore(
    private val f: ConversationTimelineFragment,
    private val targetStatusId: Long
) {
    private val logger = f.logger

    data class Result(
        val status: Status?,
        val privateAccount: Boolean,
        val exception: TwitterException?
    )

    /**
     * A TwitterException is caught inside withContext and kept in a local, so it comes back in the
     * Result instead of being thrown. Any other exception type still propagates.
     */
    suspend fun fetchAsync(): Result {
        var exception: TwitterException? = null
        val statusLoaded: Status? = withContext(Dispatchers.Default) {
            try {
                getStatus()
            } catch (e: TwitterException) {
                exception = e
                null
            }
        }

        /**
         * The flag is true only when loading failed and the message contains both "403" and the
         * phrase. A null message gives false.
         */
        val isPrivateAccount = if (statusLoaded == null) {
            val message = exception?.message
            logger.w("error message[$message]")

            // a 403 "The request is understood" error means the target account is protected
            message != null &&
                message.contains(
                    "403"
                ) && message.contains(
                "The request is understood"
            )
        } else {
            false
        }

        /**
         * Nothing is cached on failure; a loaded status is passed with its own id as the key.
         */
        statusLoaded?.let {
            DBCache.sStatusCache.f(it.id, it)
        }
        return Result(statusLoaded, isPrivateAccount, exception)
    }

    @Throws(TwitterException::class)
    fun getStatus(): Status {
        // This blocks on network I/O, which is why fetchAsync calls it on Dispatchers.Default.
        logger.dd("start, target[$targetStatusId]")
        val twitter = Twitter4JUtil.getTwitterInstance(f.tabAccountId)

        // show
        val result =
            f.pagerFragmentViewModel.lastTwitterRequestDelegate.withProfileRateLimit("/twitter/" + f.paneType, "showStatus") {
                twitter.showStatus(targetStatusId)
            }

        // The HTTP dump happens only while the debug mode flag is on.
        if (TkConfig.debugModeValue.value) {
            Twitter4JUtil.dumpHttp2Info(twitter)
        }
        if (result == null) {
            logger.ii("result is null")
        }
        return result
    }
}
