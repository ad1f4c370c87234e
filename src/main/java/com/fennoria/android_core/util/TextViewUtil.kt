/*
 * Reports a TextView as truncated when its Layout's text differs from its own text, and false
 * before it has a Layout.
 */
package com.fennoria.android_core.util

import android.widget.TextView

object TextViewUtil {
    fun isTextTruncated(view: TextView): Boolean {
        val layout = view.layout ?: return false
        return layout.text.toString() != view.text.toString()
    }
}
