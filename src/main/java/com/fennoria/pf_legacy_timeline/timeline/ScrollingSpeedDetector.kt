/*
 * Keeps the three most recent scroll deltas with their wall-clock times so a caller can ask
 * whether scrolling is currently fast.
 */
package com.fennoria.pf_legacy_timeline.timeline

import kotlin.time.Clock

class ScrollingSpeedDetector {
    internal var times = LongArray(SLOT_COUNT)
    private var ys = LongArray(SLOT_COUNT)

    companion object {
        private const val SLOT_COUNT = 3
    }

    init {
        for (i in 0 until SLOT_COUNT) {
            times[i] = 0
            ys[i] = 0
        }
    }

    /**
     * Shifts older samples back, dropping the oldest, then stores now and the absolute delta in
     * slot 0; dy of -15 stores 15.
     */
    fun add(dy: Int) {
        for (i in SLOT_COUNT - 1 downTo 1) {
            times[i] = times[i - 1]
            ys[i] = ys[i - 1]
        }
        times[0] = Clock.System.now().toEpochMilliseconds()
        ys[0] = (if (dy > 0) dy else -dy).toLong()
    }

    /**
     * Stays false until three samples exist, because unfilled slots hold zero.
     */
    val isFastScrolling: Boolean
        get() = (
                times[0] != 0L && times[1] != 0L && times[2] != 0L &&
                    Clock.System.now().toEpochMilliseconds() - times[0] < 200 // 200ms 以内かつ 10px より大きい
                    && ys[0] > 10
                )
}
