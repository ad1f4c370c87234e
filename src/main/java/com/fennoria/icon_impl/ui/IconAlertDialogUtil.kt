/*
 * Fills a text view's left compound drawable with a placeholder: the item's drawable first, then
 * its resource id if non-zero, otherwise a shared dummy image, which a null item also gets.
 */
package com.fennoria.icon_impl.ui

import android.widget.TextView
import com.fennoria.android_core.R
import com.fennoria.icon_api.IconItem

object IconAlertDialogUtil {
    fun setDefaultPlaceHolderToTextView(textView: TextView, item: IconItem?) {
        if (item != null) {
            if (item.iconDrawable != null) {
                textView.setCompoundDrawablesWithIntrinsicBounds(item.iconDrawable, null, null, null)
                return
            } else if (item.iconId != 0) {
                textView.setCompoundDrawablesWithIntrinsicBounds(item.iconId, 0, 0, 0)
                return
            }
        }
        textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dummy_image, 0, 0, 0)
    }
}
