/*
 * A ViewPager whose swiping can be switched off: while paging is disabled, both touch handlers
 * return false instead of passing events to ViewPager.
 */
package com.fennoria.custom_emoji_picker

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

class CustomEmojiPickerViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {

    /**
     * Starts true, so paging works until setPagingEnabled(false) is called.
     */
    private var isEnable = true

    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        return if (isEnable) {
            super.onInterceptTouchEvent(event)
        } else {
            // Not intercepting leaves the touches to child views.
            false
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return if (isEnable) {
            super.onTouchEvent(event)
        } else {
            // Reporting the event as unhandled keeps the pager from scrolling.
            false
        }
    }

    fun setPagingEnabled(isEnable: Boolean) {
        this.isEnable = isEnable
    }
}
