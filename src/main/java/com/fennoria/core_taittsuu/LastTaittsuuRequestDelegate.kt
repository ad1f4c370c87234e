/*
 * Times suspend request blocks and keeps statistics about the most recent pinned request. Both
 * public wrappers route into withProfileRateLimitIn and differ only in the flag they pass. That
 * method reports profileType to analytics, runs the block, and for pinned calls records the
 * duration, finish time and apiType. The getters read those fields, and appendElapsedTime lets
 * callers add extra time to the recorded duration until the next pinned request overwrites it.
 */
package com.fennoria.core_taittsuu

import com.fennoria.common.FirebaseAnalyticsCompat
import com.fennoria.domain.LastRequestDelegate
import com.fennoria.domain.SharedRateLimit
import jp.quasatro.util.MyLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import kotlin.time.Clock

class LastTaittsuuRequestDelegate(private val logger: MyLogger): LastRequestDelegate(), KoinComponent {
    override var autoUpdateMode: Boolean = false

    private val firebaseAnalytics: FirebaseAnalyticsCompat by inject()

    private var mLastRequestElapsedTime: Long = 0
    private var mLastRequestElapsedTimeSavedAt: Long = 0
    private var mLastRequestMethod: String? = null

    /**
     * Returns null before any pinned request, or when the span was 0 ms or negative after a
     * wall-clock change; for example, 120 ms recorded plus appendElapsedTime(30) gives 150.
     */
    override val elapsedTimeOfLastRequest: Long? get() {
        val elapsed = mLastRequestElapsedTime
        return if (elapsed > 0) {
            elapsed
        } else {
            null
        }
    }

    fun appendElapsedTime(time: Long) {
        mLastRequestElapsedTime += time
    }

    /**
     * Before any pinned request the saved time is 0, so this returns the full current epoch
     * milliseconds.
     */
    override val elapsedTimeSinceLastRequest: Long get() {
        return Clock.System.now().toEpochMilliseconds() - mLastRequestElapsedTimeSavedAt
    }

    override val lastRateLimit: SharedRateLimit? get() {
        return null
    }

    override suspend fun <T> withProfile(
        profileType: String?,
        apiType: String?,
        isPinned: Boolean,
        block: suspend () -> T
    ): T {
        return withProfileRateLimitIn(
            profileType,
            apiType,
            isPinned,
            false,
            block
        )
    }

    override suspend fun <T> withProfileRateLimit(
        profileType: String?,
        apiType: String?,
        isPinned: Boolean,
        block: suspend () -> T
    ): T {
        return withProfileRateLimitIn(
            profileType,
            apiType,
            isPinned,
            true,
            block
        )
    }

    private suspend fun <T> withProfileRateLimitIn(
        profileType: String?,
        apiType: String?,
        isPinned: Boolean,
        useRateLimit: Boolean,
        block: suspend () -> T
    ): T {
        if (profileType != null) {
            firebaseAnalytics.selectItem(profileType)
        }
        // The analytics call above runs before this timestamp, so its cost is not part of the
        // measured span.
        val startTime = Clock.System.now().toEpochMilliseconds()
        // If block throws, nothing below runs and the previous statistics stay as they were.
        val result = block()

        val lastTime = Clock.System.now().toEpochMilliseconds()
        val timeSpan = lastTime - startTime
        // only pinned requests update the last-request statistics
        if (isPinned) {
            mLastRequestMethod = apiType
            mLastRequestElapsedTime = timeSpan
            mLastRequestElapsedTimeSavedAt = lastTime
        }
        return result
    }
}
