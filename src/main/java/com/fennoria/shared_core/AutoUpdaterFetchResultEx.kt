/*
 * Adds a shortTitle to fetch and error results that trims long titles with an ellipsis.
 */
package com.fennoria.shared_core

import com.fennoria.domain.AutoUpdaterErrorResult
import com.fennoria.domain.AutoUpdaterFetchResult

val AutoUpdaterFetchResult.shortTitle: String
    get() {
        return title.shortTitle()
    }

private fun String.shortTitle(maxLength: Int = 30): String {
    // A 35-character title becomes its first 30 characters plus "...", 33 in all; exactly 30 stays
    // unchanged.
    return if (length > maxLength) {
        substring(0, maxLength.coerceAtMost(length)) + "..."
    } else {
        this
    }
}

val AutoUpdaterErrorResult.shortTitle: String
    get() {
        return title.shortTitle()
    }
