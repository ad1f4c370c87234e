/*
 * Formats numbers with the default locale's digit grouping. Values below 1000, including every
 * negative number, are returned by toString without grouping. The String variant formats only text
 * that parses as a Long and returns anything else unchanged.
 */
@file:JvmName("CommaSeparatedStringEx_androidKt")

package jp.quasatro.util

import java.text.NumberFormat

val Long.toCommaSeparatedString: String
    get() {
        return if (this < 1000L) {
            this.toString()
        } else {
            NumberFormat.getNumberInstance().format(this)
        }
    }

val String.toCommaSeparatedStringIfLong: String
    get() {
        return this.toLongOrNull()?.toCommaSeparatedString ?: this
    }

val Int.toCommaSeparatedString: String
    get() {
        return if (this < 1000) {
            this.toString()
        } else {
            NumberFormat.getNumberInstance().format(this)
        }
    }
