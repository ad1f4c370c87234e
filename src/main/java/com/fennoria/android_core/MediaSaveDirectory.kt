/*
 * Wraps a media save location string and a flag for whether it is a Storage Access Framework URI;
 * it parses the string to a Uri or opens it as a DocumentFile tree.
 */
package com.fennoria.android_core

import android.content.Context
import android.net.Uri
import androidx.documentfile.provider.DocumentFile

data class MediaSaveDirectory(
    val value: String,
    val isSAFUri: Boolean,
) {
    override fun toString(): String {
        return value
    }

    /**
     * The !! throws NullPointerException if fromTreeUri returns null.
     */
    fun toPickedDir(context: Context): DocumentFile {
        return DocumentFile.fromTreeUri(context, this.toUri())!!
    }

    fun toUri(): Uri {
        return Uri.parse(value)
    }
}
