/*
 * Holds the poll-progress action URL and a check that tests a URL against it as a regex.
 */
package com.fennoria.core_tw.util

import java.util.regex.Pattern

object PollsDelegate {
    const val showPollProgressUrl = "action://show_poll_progress/"

    fun isPollProgressUrl(url: String): Boolean {
        return Pattern.compile("^" + showPollProgressUrl).matcher(url).matches()
    }
}
