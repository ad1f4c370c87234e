/*
 * Wraps a save-location string, flagged as a SAF URI or not. toString returns the raw string,
 * which is parsed into a Uri for a_2.c.
 */
package com.fennoria.shared_core

import U1.a_2
import android.content.Context
import android.net.Uri

data class MediaSaveDirectory(
    val value: String,
    val isSAFUri: Boolean
) {
    override fun toString(): String {
        return value
    }

    fun toUri(): Uri = Uri.parse(value)
    fun toPickedDir(context: Context): a_2 {
        return a_2.c(context, toUri())
    }
}
