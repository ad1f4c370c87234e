package com.fennoria.android_core

import com.fennoria.domain.AutoUpdaterErrorResult
import com.fennoria.domain.AutoUpdaterFetchResult

fun AutoUpdaterFetchResult.getShortTitle(): String {
    val result = this
    return result.title.shortTitle()
}

/**
 * Titles longer than maxlength (30) characters keep their first 30 and gain "...", so a
 * 40-character title becomes 33 characters; titles of up to 30 characters come back unchanged.
 */
private fun String.shortTitle(maxlength: Int = 30): String {
    var title = this
    if (title.length > maxlength) {
        // This always picks maxlength here, because the branch is only entered when the length is
        // more than maxlength.
        val truncateLength = if(maxlength > title.length) title.length else maxlength
        title = title.substring(0, truncateLength) + "..." // 30文字
    }
    return title
}

fun AutoUpdaterErrorResult.getShortTitle(): String {
    return this.title.shortTitle()
}
