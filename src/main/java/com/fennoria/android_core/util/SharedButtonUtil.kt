/*
 * Applies either the light or the dark button colour pair to a Button, resolving both colours from
 * resources on each call.
 */
package com.fennoria.android_core.util

import android.content.Context
import android.widget.Button
import com.fennoria.android_core.R

object SharedButtonUtil {
    fun setButtonColorAsLegacyColor(context: Context, button: Button, isLight: Boolean) {
        // The flag selects both the background and the text colour from the same set, so the two
        // are never mixed across light and dark.
        if (isLight) {
            button.setBackgroundColor(context.getColor(R.color.myButtonColorLight))
            button.setTextColor(context.getColor(R.color.myOnButtonColorLight))
        } else {
            button.setBackgroundColor(context.getColor(R.color.myButtonColorDark))
            button.setTextColor(context.getColor(R.color.myOnButtonColorDark))
        }
    }
}
