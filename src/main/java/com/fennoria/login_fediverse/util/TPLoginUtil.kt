/*
 * Trims a typed instance name and keeps only its host when it parses as a URL.
 */
package com.fennoria.login_fediverse.util

import android.net.Uri

@Suppress("TooManyFunctions")
object TPLoginUtil {
    fun normalizeInstanceNameText(instanceName: String): String {
        val instanceNameTextArg = instanceName.trim()
        // Text without a scheme, like "example.social", yields no host, so the trimmed text itself
        // is returned.
        return Uri.parse(instanceNameTextArg).host ?: instanceNameTextArg
    }
}
