/*
 * Keeps the last three scroll positions with their timestamps, newest at index zero, and reports
 * fast scrolling from them.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline

import kotlin.math.abs

class ScrollingSpeedDetector {
    companion object {
        private const val SLOT_COUNT: Int = 3
    }

    internal var times: LongArray = LongArray(SLOT_COUNT)
    private var ys: LongArray = LongArray(SLOT_COUNT)

    init {
        for (i in 0 until SLOT_COUNT) {
            times[i] = 0L
            ys[i] = 0L
        }
    }

    // Y座標を登録する
    fun add(y: Int) {
        for (i in SLOT_COUNT - 1 downTo 1) {
            times[i] = times[i - 1]
            ys[i] = ys[i - 1]
        }
        times[0] = System.currentTimeMillis()
        ys[0] = abs(y).toLong()
    }

    // Y座標の記録から高速スクロールしているかを判定する
    fun isFastScrolling(): Boolean {
        // All three slots must be filled, so at least three add calls are needed. For example,
        // after three adds with the last one y=-15 made 100 ms ago, 100 < 200 and 15 > 10 give
        // true.
        if (times[0] != 0L && times[1] != 0L && times[2] != 0L) {
            val duration = System.currentTimeMillis() - times[0]
            val distance = ys[0]

            if (duration < 200 && distance > 10) { // ミリ秒で
                return true
            }
        }
        return false
    }
}
