package com.fennoria.common.util

import uq.i_2

// block の実行にかかった時間をミリ秒で返す
inline fun measureTimeMillisCompat(block: () -> Unit): Long {
    val timeSource = i_2.a
    // Readings are taken right before and after block, so nothing else is timed.
    val mark = timeSource.a().e()
    block()
    return timeSource.a().e() - mark
}
