/*
 * Caches one value from the generator and rebuilds it on read once it is older than timeoutSec
 * seconds, while the first read always generates it.
 */
package com.fennoria.core_tw.util

import kotlinx.datetime.Clock

/**
 * 有効期限が切れる値のコンテナ
 *
 * value 取得時に有効期限が切れていれば再作成する
 */
class TimeoutValueContainer<T>(private val timeoutSec: Int = /*30min*/ 30 * 60 /*sec*/, private val generator: () -> T) {
    private var currentValue: T? = null
    private var lastSetAt: Long = 0

    val value: T
        get() {
            if (currentValue == null) {
                lastSetAt = Clock.System.now().toEpochMilliseconds()
                currentValue = generator.invoke()
                return currentValue!!
            }
            // Integer division truncates the age, so with the default 1800 s an age of 1800999 ms
            // gives 1800, which is not over the limit, and regeneration starts only from 1801000
            // ms.
            if ((Clock.System.now().toEpochMilliseconds() - lastSetAt) / 1000 > timeoutSec) {
                lastSetAt = Clock.System.now().toEpochMilliseconds()
                currentValue = generator.invoke()
            }
            return currentValue!!
        }
}
