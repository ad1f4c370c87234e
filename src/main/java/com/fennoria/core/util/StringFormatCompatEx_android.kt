/*
 * Adds String.formatCompat, which forwards directly to Java's String.format.
 */
package com.fennoria.core.util

@Suppress("unused")
fun String.Companion.formatCompat(pattern: String, vararg args: Any?): String {
    return String.format(pattern, *args)
}
