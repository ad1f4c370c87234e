/*
 * Recognizes the poll-progress action URL, matching only when a URL starts with that prefix.
 */
package com.fennoria.core.util

object PollsDelegate {
    // 進捗表示のアクションURL
    const val showPollProgressUrl = "action://show_poll_progress/"

    fun isPollProgressUrl(url: String): Boolean {
        return url.contains("^$showPollProgressUrl".toRegex())
    }
}
