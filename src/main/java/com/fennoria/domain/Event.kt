/*
 * Wraps a value with the time it was created in epoch milliseconds, taken from the system clock
 * unless one is passed in.
 */
package com.fennoria.domain

import kotlin.time.Clock

class Event<out T>(
        val value: T,
        val epochMillis: Long = Clock.System.now().toEpochMilliseconds(),
) {
    override fun toString(): String {
        return "Event(value=$value, epochMillis=$epochMillis)"
    }
}
