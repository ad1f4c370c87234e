/*
 * Wraps a raw text value in its own type.
 */
package com.fennoria.shared_core.util

data class TodayText(val rawValue: String)
