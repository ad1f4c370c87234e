/*
 * Colors a button with the light or the dark background/text resource pair chosen by isLight, so
 * background and text always come from the same pair.
 */
package com.fennoria.shared_core.util

import android.content.Context
import android.widget.Button
import com.fennoria.shared_core.R

object SharedButtonUtil {
    fun setButtonColorAsLegacyColor(context: Context, button: Button, isLight: Boolean) {
        if (isLight) {
            button.setBackgroundColor(context.getColor(R.color.myButtonColorLight))
            button.setTextColor(context.getColor(R.color.myOnButtonColorLight))
        } else {
            button.setBackgroundColor(context.getColor(R.color.myButtonColorDark))
            button.setTextColor(context.getColor(R.color.myOnButtonColorDark))
        }
    }
}
