/*
 * Times a block by subtracting wall-clock epoch milliseconds read before and after it runs.
 */
package com.fennoria.common.util

import kotlin.time.Clock

// block の実行にかかった時間をミリ秒で返す
inline fun measureTimeMillisCompat(block: () -> Unit): Long {
    val timeSource = Clock.System
    val mark = timeSource.now().toEpochMilliseconds()
    block()
    return timeSource.now().toEpochMilliseconds() - mark
}
