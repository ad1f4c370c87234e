/*
 * Exposes remaining-call and reset-time figures for one rate-limited API.
 */
package com.fennoria.shared_api

interface SharedRateLimit {
    val remainingAPIPerLimit: String?
    @Suppress("unused")
    val resetTimeInSeconds: Int
}
