/*
 * Lazily computes a value with generator and recomputes it once more than timeoutSec seconds have
 * passed. A null currentValue marks "not yet generated", so a generator that returns null fails
 * the !! check.
 */
package com.fennoria.shared_core.util

class TimeoutValueContainer<T>(
    private val timeoutSec: Int = 30 * 60,
    private val generator: () -> T
) {
    private var lastSetAt: Long = 0
    private var currentValue: T? = null

    val value: T
        get() {
            return if (currentValue == null) {
                lastSetAt = System.currentTimeMillis()
                val it = generator()
                currentValue = it
                it!!
            } else {
                // The check is strictly greater: with 1800 seconds, 1800.9s elapsed gives 1800 and
                // keeps the cached value, while 1801s regenerates. lastSetAt moves before
                // generator runs.
                if ((System.currentTimeMillis() - lastSetAt) / 1000 > timeoutSec) {
                    lastSetAt = System.currentTimeMillis()
                    val it = generator()
                    currentValue = it
                    it!!
                } else {
                    // 取得できるはず
                    currentValue!!
                }
            }
        }
}
