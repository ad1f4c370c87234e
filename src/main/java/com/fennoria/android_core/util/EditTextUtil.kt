/*
 * Caps an EditText's input length, replacing any input filters it already had with a single
 * LengthFilter.
 */
package com.fennoria.android_core.util

import android.text.InputFilter
import android.widget.EditText

object EditTextUtil {
    fun setEditMaxLength(text: EditText, maxLength: Int) {
        val filterArray: Array<InputFilter> = arrayOf(InputFilter.LengthFilter(maxLength))
        text.filters = filterArray
    }
}
