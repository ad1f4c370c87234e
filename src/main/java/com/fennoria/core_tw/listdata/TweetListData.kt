/*
 * A list row for a tweet that works the same way as the status row but stores a TweetWrap in
 * TwitterDBCache.sTweetCache. Unlike the status row, the tweet getter returns null when neither
 * the cache nor the repository has the tweet.
 */
package com.fennoria.core_tw.listdata

import com.fennoria.db_api.RawDataRepository
import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.model.DataId
import com.fennoria.domain_tw.TweetWrap
import com.fennoria.domain_tw.TwitterDBCache
import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class TweetListData : ListData, KoinComponent {
    private val logger by lazy { MyLogger("TweetListData") }

    private val rawDataRepository: RawDataRepository by inject { parametersOf(logger) }

    override var pinnedTweet: Boolean = false

    fun pinnedTweet(pinnedTweet: Boolean): TweetListData {
        this.pinnedTweet = pinnedTweet
        return this
    }

    /**
     * The cache key is idAsLong (that is, statusId), not tweetWrap.tweet.id, so the getter always
     * finds the tweet under the row's own id.
     */
    constructor(statusId: Long, tweetWrap: TweetWrap?) : super(ListData.Type.TW_TWEET, DataId(statusId)) {
        if (tweetWrap != null) {
            TwitterDBCache.sTweetCache.put(idAsLong, tweetWrap)
        }
    }

    constructor(tweetWrap: TweetWrap) : super(ListData.Type.TW_TWEET, DataId(tweetWrap.tweet.id)) {
        TwitterDBCache.sTweetCache.put(idAsLong, tweetWrap)
    }

    val tweet: TweetWrap?
        get() {
            val tweetWrap = TwitterDBCache.sTweetCache[idAsLong]
            if (tweetWrap != null) {
                return tweetWrap
            }
            // Not cached: load from the DB
            logger.dd { "load from db[$id], caller: ${MyLog.callerMethodName}" }
            // May return null; callers must handle a tweet that is absent from the DB.
            return rawDataRepository.loadTweetWrap(logger, idAsLong)
        }

    /**
     * Reads the tweet property, so calling toString on an uncached row can trigger a DB load.
     */
    override fun toString(): String {
        return "TweetListData(" +
            "statusId=" + tweet?.tweet?.id +
            ", pinnedTweet=" + pinnedTweet +
            ')'.toString()
    }
}
