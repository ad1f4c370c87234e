/*
 * Makes URL links in a text view react to taps and long presses, using a GestureDetector that
 * receives every touch event. Each callback looks up the URLSpan under the touch point. onDown
 * claims the gesture only when a link is hit, so taps and long presses are reported only for
 * links. A single tap goes to the current timeline fragment with the row position when the host
 * context supplies one, and otherwise opens the URL through the span itself. A long press goes
 * only to a timeline fragment and is ignored while that fragment is fast scrolling.
 */
package com.fennoria.ui_core.ui

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent

import androidx.appcompat.widget.AppCompatTextView

import com.fennoria.pf_api.LegacyTimelineFragmentInterface
import com.fennoria.ui_core.FennoRiaInterface

import jp.quasatro.util.MyLog

class MyClickableTextView(context: Context, attrs: AttributeSet) : AppCompatTextView(context, attrs), GestureDetector.OnGestureListener {
    /**
     * Built with this view as its listener, so the detector's callbacks land in the overrides
     * below.
     */
    private val gestureDetector: GestureDetector = GestureDetector(context, this)

    /**
     * Maps a touch point to a text offset and returns the first clickable span there, but only if
     * it is a URLSpan. Text that is not Spanned, a non-URL span, no span, or any exception all
     * give null.
     */
    private fun getTargetUrlSpan(event: MotionEvent): URLSpan? {
        try {
            val text = text
            if (text !is Spanned) {
                MyLog.ww("not instance of Spanned")
                return null
            }
            // Example: a touch at x=50 with totalPaddingLeft 10 and scrollX 0 gives layout x 40.
            // The line is found from y in the same way, then the character offset nearest x 40 on
            // that line.
            val x = event.x.toInt()
            val y = event.y.toInt()
            val paddingLeft = totalPaddingLeft
            val paddingTop = totalPaddingTop
            val x2 = x - paddingLeft
            val y2 = y - paddingTop
            val scrollX = scrollX
            val scrollY = scrollY
            val scrolledX = x2 + scrollX
            val scrolledY = y2 + scrollY
            val layout = layout
            val line = layout.getLineForVertical(scrolledY)
            val off = layout.getOffsetForHorizontal(line, scrolledX.toFloat())
            MyLog.dd("treatKeyUp, xy[" + scrolledX + "," + scrolledY + "], line[" + line + "], off[" + off + "]")
            // getSpans(off, off) returns the spans covering that single offset. When several
            // overlap, only the first is checked, so a non-URL span listed first yields null even
            // if a URLSpan also covers the offset.
            val link = text.getSpans(off, off, ClickableSpan::class.java)
            if (link.isEmpty()) {
                MyLog.ww("length=0")
                return null
            }
            val span = link[0]
            if (span !is URLSpan) {
                MyLog.ww("not instance of URLSpan")
                return null
            }
            return span
        } catch (e: Throwable) {
            MyLog.e(e)
        }
        return null
    }

    override fun onDown(e: MotionEvent): Boolean {
        MyLog.dd("single down")
        // Returning false on ACTION_DOWN makes onTouchEvent return false. The view then gets no
        // further events of that gesture, so touches away from links stay unhandled here.
        return getTargetUrlSpan(e) != null
    }

    override fun onShowPress(e: MotionEvent) {
        MyLog.dd("show press")
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        MyLog.dd("single tap up")
        val span = getTargetUrlSpan(e) ?: return false
        val context = context
        val url = span.url
        val isFennoRia = context is FennoRiaInterface
        MyLog.dd("UP of UrlSpan: url[$url], FennoRia?[$isFennoRia]")
        // Inside the FennoRia screen with a timeline fragment, the fragment handles the URL along
        // with the row position instead of opening it directly.
        if (context is FennoRiaInterface) {
            val timelineFragment = context.getCurrentFragmentAs(
                LegacyTimelineFragmentInterface::class.java
            )
            if (timelineFragment != null) {
                // The fragment works out the position from this view; the URL and that position
                // are passed on together.
                val position = timelineFragment.currentPosition(this)
                MyLog.dd("▼clicked[$position]")
                timelineFragment.onTextViewSingleTapURL(url, position)
                return true
            }
        }
        MyLog.dd("fall back[" + span.url + "]")
        try {
            // URLSpan.onClickでURLを開く
            span.onClick(this)
        } catch (e: ActivityNotFoundException) {
            MyLog.ee(e)
        }
        return true
    }

    /**
     * Flings and scrolls are not consumed, so the detector reports false for them.
     */
    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        return false
    }

    override fun onLongPress(e: MotionEvent) {
        MyLog.dd("long press")
        val span = getTargetUrlSpan(e)
        if (span != null) {
            // contextから現在のタイムラインのフラグメントを取得
            val activity = context
            if (activity is FennoRiaInterface) {
                val timelineFragment = activity.getCurrentFragmentAs(
                    LegacyTimelineFragmentInterface::class.java
                )
                if (timelineFragment == null) {
                    MyLog.ww("fragment is not TimelineFragment")
                } else {
                    // While fast scrolling, neither the position lookup nor the long-tap callback
                    // runs.
                    if (timelineFragment.isFastScrolling) {
                        MyLog.ii("上下にスクロール中なのでURLサブメニューを表示しない")
                    } else {
                        val pos = timelineFragment.currentPosition(this)
                        MyLog.dd("URLの長押し検出: url[" + span.url + "], pos[" + pos + "]")
                        timelineFragment.onTextViewLongTapURL(span.url, pos)
                    }
                }
            }
        }
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        return false
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Every event goes to the detector and super is never called, so the text view's own touch
        // handling, such as text selection, does not run.
        return gestureDetector.onTouchEvent(event)
    }
}
