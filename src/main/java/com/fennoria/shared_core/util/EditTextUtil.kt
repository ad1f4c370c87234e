/*
 * Replaces every input filter on an EditText with a single length filter, which drops any filters
 * set before.
 */
package com.fennoria.shared_core.util

import android.text.InputFilter
import android.widget.EditText

object EditTextUtil {
    fun setEditMaxLength(editText: EditText, maxLength: Int) {
        val filterArray = arrayOfNulls<InputFilter>(1)
        filterArray[0] = InputFilter.LengthFilter(maxLength)
        editText.filters = filterArray
    }
}
