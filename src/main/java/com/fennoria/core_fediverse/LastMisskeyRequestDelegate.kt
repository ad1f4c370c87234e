/*
 * Times each Misskey call made through withProfile or withProfileRateLimit and logs its duration.
 * It keeps the last measured duration and finish time for the elapsed-time getters. Both entry
 * points lead into one private routine. No rate limit is kept: lastRateLimit is always null and
 * every log line shows API=null.
 */
package com.fennoria.core_fediverse

import com.fennoria.common.FirebaseAnalyticsCompat
import com.fennoria.domain.LastRequestDelegate
import com.fennoria.domain.SharedRateLimit
import jp.quasatro.util.MyLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import kotlin.time.Clock

class LastMisskeyRequestDelegate(private val logger: MyLogger) : LastRequestDelegate(), KoinComponent {
    private var mLastRequestMethod: String? = null
    private var mLastRequestElapsedTime = 0L
    private var mLastRequestElapsedTimeSavedAt: Long = 0   // 最後の計測からの経過時間を測定するための値

    override val lastRateLimit: SharedRateLimit?
        get() = null


    override val elapsedTimeOfLastRequest: Long?
        get() {
            val t = mLastRequestElapsedTime
            // Zero, the initial value, reads as null so callers can tell that no timed call has
            // been recorded yet.
            return if (t > 0) t else null
        }

    // 最後の処理からの経過時間を返す
    override val elapsedTimeSinceLastRequest: Long
        get() = Clock.System.now().toEpochMilliseconds() - mLastRequestElapsedTimeSavedAt

    override var autoUpdateMode: Boolean = false

    private val firebaseAnalytics: FirebaseAnalyticsCompat by inject()


    override suspend fun <T> withProfile(itemName: String?, methodName: String?, updateExternalFunctionCallTimer: Boolean, block: suspend () -> T) = withProfileRateLimitIn(itemName, methodName, updateExternalFunctionCallTimer, false, block)

    override suspend fun <T> withProfileRateLimit(itemName: String?, methodName: String?, updateExternalFunctionCallTimer: Boolean, block: suspend () -> T) = withProfileRateLimitIn(itemName, methodName, updateExternalFunctionCallTimer, true, block)
    private suspend fun <T> withProfileRateLimitIn(itemName: String?, methodName: String?, updateExternalFunctionCallTimer: Boolean, withRateLimit: Boolean, block: suspend () -> T): T {
        itemName?.let { firebaseAnalytics.selectItem(it) }

        val startTime = Clock.System.now().toEpochMilliseconds()
        // An exception from block propagates before any timing is stored, so a failed call leaves
        // the previous values in place.
        val result = block()

        val afterStartTime = Clock.System.now().toEpochMilliseconds()
        val elapsedTime = afterStartTime - startTime
        // Only calls with this flag set become the reference point for
        // elapsedTimeSinceLastRequest; every call is still logged.
        if (updateExternalFunctionCallTimer) {
            mLastRequestMethod = methodName
            mLastRequestElapsedTime = elapsedTime
            mLastRequestElapsedTimeSavedAt = afterStartTime
        }

        logger.d { "[RequestProfile] misskey4j.$methodName API=null [${elapsedTime}ms]" }
        return result
    }
}
