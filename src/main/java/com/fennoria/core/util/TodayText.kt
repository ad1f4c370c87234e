/*
 * Wraps one string as a typed value with value-based equality.
 */
package com.fennoria.core.util

data class TodayText(
    val rawValue: String,
)
