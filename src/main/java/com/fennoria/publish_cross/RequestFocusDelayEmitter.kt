/*
 * Waits 500 ms, then emits a focus request stamped with the current epoch milliseconds.
 */
package com.fennoria.publish_cross

import kotlinx.coroutines.delay

internal class RequestFocusDelayEmitter(private val model: CrossPostViewModel) {
    suspend operator fun invoke() {
        @Suppress("MagicNumber")
        delay(500L)
        val now = kotlin.time.Clock.System.now().toEpochMilliseconds()
        model._requestFocusEvent.emit(now)
    }
}
