/*
 * Wraps a timestamp in epoch milliseconds, defaulting to the system clock's current time.
 */
package com.fennoria.domain

import kotlin.time.Clock

class UnitEvent(
    val epochMillis: Long = Clock.System.now().toEpochMilliseconds()
) {
    override fun toString(): String {
        return "UnitEvent(epochMillis=$epochMillis)"
    }
}
