/*
 * Formats a seconds count as m:ss text with padded seconds, so 125 becomes 2:05.
 */
package com.fennoria.movieplayer

object TimeFormatter {
    fun formatTimeText(time: Int): String {
        val sec = time % 60
        return if (sec >= 10) {
            "${time / 60}:$sec"
        } else {
            "${time / 60}:0$sec"
        }
    }
}
