/*
 * Read-only rate limit: remaining calls as text and reset seconds.
 */
package com.fennoria.common

interface SharedRateLimit {
    fun getRemainingAPIPerLimit(): String
    fun getResetTimeInSeconds(): Int
}
