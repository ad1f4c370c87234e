/*
 * Rejects clicks that arrive within repeatedClickMs of the last accepted click.
 */
package com.fennoria.android_core.util

import kotlin.time.Clock

class ChatteringChecker(private val repeatedClickMs: Long) {
    private var mLastClickedTime: Long = 0

    fun isChattering(): Boolean {
        val currentTime = Clock.System.now().toEpochMilliseconds()
        if (currentTime - mLastClickedTime < repeatedClickMs) {
            return true
        }

        // Only accepted clicks move the timestamp. With 500 ms, clicks at 1000, 1300 and 1600 give
        // accepted, rejected, accepted.
        mLastClickedTime = currentTime

        return false
    }
}
