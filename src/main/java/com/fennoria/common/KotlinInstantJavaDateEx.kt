/*
 * Converts between kotlin.time.Instant and java.util.Date through epoch milliseconds, so
 * sub-millisecond precision is dropped.
 */
package com.fennoria.common

import java.util.Date
import kotlin.time.Instant

fun Instant.toJavaDate(): Date {
    return Date(this.toEpochMilliseconds())
}

fun Date.toKotlinInstant(): Instant {
    return Instant.fromEpochMilliseconds(this.time)
}
