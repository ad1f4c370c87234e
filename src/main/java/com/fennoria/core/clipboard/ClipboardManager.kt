/*
 * Wraps the Android system clipboard so callers can set a plain-text clip, labelled "text", as the
 * primary clip.
 */
package com.fennoria.core.clipboard

import android.content.ClipData
import android.content.Context

class ClipboardManager(
    context: Context
) {
    private val androidClipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager

    fun copyText(textToCopy: String) {
        val clip = ClipData.newPlainText("text", textToCopy)
        androidClipboardManager.setPrimaryClip(clip)
    }
}
