/*
 * Times suspend blocks that perform Bluesky requests, optionally logs an analytics item first, and
 * can record how long the most recent request took and when it finished. Both withProfile and
 * withProfileRateLimit hand their arguments to one private helper, which differs between them only
 * in its saveRateLimit flag. The recorded fields feed elapsedTimeOfLastRequest and
 * elapsedTimeSinceLastRequest.
 */
package com.fennoria.core_bsky

import com.fennoria.common.FirebaseAnalyticsCompat
import com.fennoria.domain.LastRequestDelegate
import com.fennoria.domain.SharedRateLimit
import jp.quasatro.util.MyLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import kotlin.time.Clock

class LastBlueskyRequestDelegate(
    private val logger: MyLogger
) : LastRequestDelegate(), KoinComponent {

    private val firebaseAnalytics: FirebaseAnalyticsCompat by inject()

    override var autoUpdateMode: Boolean = false

    override var lastRateLimit: SharedRateLimit? = null
        private set

    private var mLastRequestMethod: String? = null
    private var mLastRequestElapsedTime: Long = 0
    private var mLastRequestElapsedTimeSavedAt: Long = 0

    /**
     * Stays null until a saved request took at least one millisecond, because zero is the starting
     * value.
     */
    override val elapsedTimeOfLastRequest: Long?
        get() = if (mLastRequestElapsedTime > 0) mLastRequestElapsedTime else null

    /**
     * Counted from the end time stored by the last request run with saveElapsedTime; before any
     * such request the stored time is 0, so this equals the current epoch time in milliseconds.
     */
    override val elapsedTimeSinceLastRequest: Long
        get() = Clock.System.now().toEpochMilliseconds() - mLastRequestElapsedTimeSavedAt

    private suspend fun <T> withProfileRateLimitIn(
        firebaseLabel: String?,
        method: String?,
        saveElapsedTime: Boolean,
        saveRateLimit: Boolean,
        block: suspend () -> T
    ): T {
        firebaseLabel?.let { firebaseAnalytics.selectItem(it) }

        val start = Clock.System.now().toEpochMilliseconds()
        // If block throws, nothing below runs, so the stored timing keeps its previous values and
        // no log line is written.
        val result = block()
        val end = Clock.System.now().toEpochMilliseconds()

        val elapsedTime = end - start

        // For example, start 1000 and end 1250 store 250 ms as the duration and 1250 as the
        // saved-at time.
        if (saveElapsedTime) {
            mLastRequestMethod = method
            mLastRequestElapsedTime = elapsedTime
            mLastRequestElapsedTimeSavedAt = end
        }

        logger.d { "[RequestProfile] bsky.$method API=null [${elapsedTime}ms]" }

        return result
    }

    override suspend fun <T> withProfile(
        firebaseLabel: String?,
        method: String?,
        saveElapsedTime: Boolean,
        block: suspend () -> T
    ): T {
        return withProfileRateLimitIn(firebaseLabel, method, saveElapsedTime, false, block)
    }

    override suspend fun <T> withProfileRateLimit(
        firebaseLabel: String?,
        method: String?,
        saveElapsedTime: Boolean,
        block: suspend () -> T
    ): T {
        return withProfileRateLimitIn(firebaseLabel, method, saveElapsedTime, true, block)
    }
}
