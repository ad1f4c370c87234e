/*
 * Exposes the remaining API calls as a string and the reset time in seconds.
 */
package com.fennoria.domain

interface SharedRateLimit {
    val remainingAPIPerLimit: String
    val resetTimeInSeconds: Int
}
