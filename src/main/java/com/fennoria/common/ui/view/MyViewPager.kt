/*
 * A ViewPager whose swiping can be switched off, consuming no touch events then, and which logs
 * and swallows errors raised by the base touch handling.
 */
package com.fennoria.common.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager
import jp.quasatro.util.MyLog

class MyViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {

    /**
     * When false, both touch methods return false without calling the base, so swipes do not
     * change pages.
     */
    var isSwipeEnabled = true

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (isSwipeEnabled) {
            return try {
                super.onInterceptTouchEvent(ev)
            } catch (e: Exception) {
                MyLog.e(e)
                false
            }
        } else {
            return false
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (isSwipeEnabled) {
            return try {
                super.onTouchEvent(event)
            } catch (e: ArrayIndexOutOfBoundsException) {
                MyLog.e(e)
                false
            }
        } else {
            return false
        }
    }

}
