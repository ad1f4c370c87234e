/*
 * Reports a TextView as truncated when its layout text differs from its current text. With no
 * layout yet, it reports false.
 */
package com.fennoria.shared_core.util

import android.widget.TextView

object TextViewUtil {
    fun isTextTruncated(textView: TextView): Boolean {
        val layout = textView.layout ?: return false
        val text = layout.text.toString()
        val displayedText = textView.text.toString()
        return text != displayedText
    }
}
