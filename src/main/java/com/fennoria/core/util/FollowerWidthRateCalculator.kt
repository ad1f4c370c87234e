/*
 * Maps a follower count onto a log-scale rate clamped to 0.0–1.0, using slope p and offset q.
 */
package com.fennoria.core.util

import kotlin.math.log10

object FollowerWidthRateCalculator {

    private const val MIN_WIDTH_RATE = 1.0f
    private const val MAX_WIDTH_RATE = 3.0f

    private const val DEFAULT_SLOPE = 0.2f

    private const val WIDTH_SCALE = 7.0f

    // 基準 width
    private const val BASE_RATE = 1.0f

    private const val UNIT_RATE = 1.0f

    val p: Float by lazy { DEFAULT_SLOPE }
    val q: Float by lazy { -0.4f }

    fun calcFollowerWidthRateFromUserFollowerCount(followerCount: Long): Float {
        // log10(フォロワー数) を一次式 p * x + q で 0.0〜1.0 の範囲に変換する
        val x = log10(followerCount.toDouble())
        // Example: 1,000 followers gives 0.2 × 3 − 0.4 = 0.2. Counts of 1 to 100 give 0.0, and
        // 10,000,000 or more give 1.0. Zero makes log10 negative infinity, which is clamped to
        // 0.0.
        return (p * x + q).coerceIn(0.0, 1.0).toFloat()
    }
}
