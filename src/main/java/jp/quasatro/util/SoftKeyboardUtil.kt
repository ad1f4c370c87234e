/*
 * Shows or hides the on-screen keyboard for a view through the input method service; each call
 * does nothing when the context or view is null.
 */
package jp.quasatro.util

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object SoftKeyboardUtil {

    fun showSoftKeyboard(context: Context?, view: View?) {
        if (context == null || view == null) return
        // The view is focused first, since showSoftInput acts on the view that has input focus.
        view.requestFocus()
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    fun hideSoftKeyboard(context: Context?, view: View?) {
        if (context == null || view == null) return
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
