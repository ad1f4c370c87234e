/*
 * Times each Mastodon API call made through withProfile or withProfileRateLimit and logs its
 * duration and rate-limit figures. It keeps the last measured duration and finish time, which back
 * the elapsed-time getters. Both entry points lead into one private routine. They differ only in
 * whether it stores the rate limit, taken from a successful response or from a thrown
 * MastodonException. The stored rate limit carries over between calls, so a plain withProfile call
 * logs whatever an earlier rate-limited call left there.
 */
package com.fennoria.core_fediverse

import com.fennoria.common.FirebaseAnalyticsCompat
import com.fennoria.domain.LastRequestDelegate
import com.fennoria.domain.SharedRateLimit
import jp.quasatro.util.MyLogger
import torvanix.api.MastodonResponse
import torvanix.api.RateLimit
import torvanix.api.exception.MastodonException
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import kotlin.time.Clock

class LastMastodonRequestDelegate(private val logger: MyLogger) : LastRequestDelegate(), KoinComponent {
    private var mLastRequestMethod: String? = null
    private var mLastRequestElapsedTime = 0L
    private var mLastRequestElapsedTimeSavedAt: Long = 0   // 最後の計測からの経過時間を測定するための値
    private val firebaseAnalytics: FirebaseAnalyticsCompat by inject()

    private var rateLimit: RateLimit? = null

    override val lastRateLimit: SharedRateLimit?
        get() { return rateLimit?.let { MastodonSharedRateLimitImpl(it) } }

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

    override suspend fun <T> withProfile(itemName: String?, methodName: String?, updateLastRequest: Boolean, block: suspend () -> T) = withProfileRateLimitIn(itemName, methodName, updateLastRequest, false, block)

    override suspend fun <T> withProfileRateLimit(itemName: String?, methodName: String?, updateLastRequest: Boolean, block: suspend () -> T) = withProfileRateLimitIn(itemName, methodName, updateLastRequest, true, block)
    private suspend fun <T> withProfileRateLimitIn(itemName: String?, methodName: String?, updateLastRequest: Boolean, withRateLimit: Boolean, block: suspend () -> T): T {
        itemName?.let { firebaseAnalytics.selectItem(it) }

        val startTime = Clock.System.now().toEpochMilliseconds()
        val affterStartTime: Long
        val result: T
        try {
            result = block()
            affterStartTime = Clock.System.now().toEpochMilliseconds()
        } catch (e: MastodonException) {
            // A failed call never reaches the timing fields; only the exception's rate limit is
            // kept before it is rethrown.
            if (withRateLimit) rateLimit = e.rateLimit
            throw e
        }
        
        val elapsedTime = affterStartTime - startTime
        if (updateLastRequest) {
            mLastRequestMethod = methodName
            mLastRequestElapsedTime = elapsedTime
            mLastRequestElapsedTimeSavedAt = affterStartTime
        }

        // A pageable result wraps the underlying response in its result property, so that inner
        // response supplies the code and rate limit; any other result type gives null.
        val mastodonResponse = when (result) {
            is MstPageableResultWithJsonDumpList<*> -> {
                logger.dd { "[$methodName] result is MstPageableResultWithJsonDumpList" }
                result.result
            }
            is MastodonResponse<*>                  -> {
                logger.dd { "[$methodName] result is MastodonResponse" }
                result
            }
            else                                    -> null
        }
        if (mastodonResponse != null) {
            logger.dd { "[$methodName] result: code[${mastodonResponse.code}], rateLimit[${mastodonResponse.rateLimit}]" }
            // 呼び出し毎に都度更新
            if (withRateLimit) rateLimit = mastodonResponse.rateLimit
        } else {
            logger.dd { "[$methodName] result is not MastodonResponse" }
        }

        if (rateLimit != null) {
            // The asterisk marks calls made through withProfileRateLimit, e.g. "42/300*" versus
            // "42/300" for a plain call showing earlier figures.
            val aster = if (withRateLimit) "*" else ""
            logger.d { "[RequestProfile] torvanix.$methodName API=${rateLimit?.remaining}/${rateLimit?.limit}$aster [${elapsedTime}ms]" }
        } else {
            logger.d { "[RequestProfile] torvanix.$methodName API=null [${elapsedTime}ms]" }
        }
        return result
    }
}
