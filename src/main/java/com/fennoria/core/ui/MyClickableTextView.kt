/*
 * Lets the user tap or long-press link spans in this text view by sending every touch event to a
 * GestureDetector instead of the default TextView handling. Each gesture callback maps the touch
 * point to a character offset and acts only when the first ClickableSpan there is a URLSpan. If
 * the hosting context is a FennoRiaInterface whose current fragment is a
 * LegacyTimelineFragmentInterface, the URL goes to that fragment together with the position the
 * fragment reports for this view. Otherwise a single tap falls back to the span's own onClick, and
 * a long press does nothing.
 */
package com.fennoria.core.ui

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
import com.fennoria.ui_core.FennoRiaInterface
import com.fennoria.pf_api.LegacyTimelineFragmentInterface
import jp.quasatro.util.MyLog

/**
 * ユーザやURLをタップできるTextView
 */
class MyClickableTextView(context: Context, attrs: AttributeSet) : AppCompatTextView(context, attrs), GestureDetector.OnGestureListener {
    /**
     * Receives every event from onTouchEvent and calls back into this view's listener methods.
     */
    private var gestureDetector: GestureDetector = GestureDetector(context, this)

    /**
     * タッチされた位置の情報を取得
     */
    private fun getTargetUrlSpan(event: MotionEvent): URLSpan? {
        try {
            val text = text
            if (text is Spanned) {
                val x = event.x.toInt()
                val y = event.y.toInt()
                // Removing the total padding makes the point relative to the text layout, and
                // adding the scroll offset covers scrolled text; for example touch x 50 with
                // padding 10 and scrollX 0 gives 40.
                val xOffset = (x
                        - totalPaddingLeft)
                val yOffset = (y
                        - totalPaddingTop)

                val xInTextView = xOffset + scrollX
                val yInTextView = yOffset + scrollY

                val layout = layout
                // The line is chosen by the vertical position, then the character offset nearest
                // the horizontal position on that line.
                val line = layout.getLineForVertical(yInTextView)
                val offset = layout.getOffsetForHorizontal(line, xInTextView.toFloat())
                MyLog.dd(
                    "treatKeyUp, xy[" + xInTextView + "," + yInTextView
                            + "], line[" + line + "], off[" + offset + "]"
                )

                // A zero-length range returns the spans that cover this offset; when spans
                // overlap, only the first one returned is checked.
                val links = text.getSpans(offset, offset, ClickableSpan::class.java)
                if (links.isEmpty()) {
                    MyLog.ww("length=0")
                    return null
                }
                val span = links[0]
                if (span !is URLSpan) {
                    MyLog.ww("not instance of URLSpan")
                    return null
                }

                return span
            }

            MyLog.ww("not instance of Spanned")
        } catch (e: Throwable) {
            MyLog.e(e)
        }
        return null
    }

    override fun onDown(e: MotionEvent): Boolean {
        MyLog.dd("single down")
        // Returning true only over a link claims the gesture, so this view keeps receiving the
        // rest of it; a touch that starts elsewhere is not handled here.
        return getTargetUrlSpan(e) != null
    }

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        return false
    }

    override fun onLongPress(e: MotionEvent) {
        MyLog.dd("long press")

        val span = getTargetUrlSpan(e) ?: return

        val activity = context
        // Unlike a single tap, a long press has no fallback when the context or fragment does not
        // match.
        if (activity is FennoRiaInterface) {
            val fragment = activity.getCurrentFragmentAs(LegacyTimelineFragmentInterface::class.java)
            if (fragment == null) {
                MyLog.ww("fragment is not TimelineFragment")
                return
            }
            // Long presses are ignored while the fragment reports fast scrolling, so no URL
            // submenu appears during a fling.
            if (fragment.isFastScrolling) {
                MyLog.ii("上下にスクロール中なのでURLサブメニューを表示しない")
                return
            }
            val currentPosition = fragment.currentPosition(this)
            MyLog.dd("URLの長押し検出: url[${span.url}], pos[$currentPosition]")
            val url = span.url
            fragment.onTextViewLongTapURL(url, currentPosition)
        }
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        return false
    }

    override fun onShowPress(e: MotionEvent) {
        MyLog.dd("show press")
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        MyLog.dd("single tap up")

        // Returning false when no link is under the finger leaves the tap unconsumed.
        val span = getTargetUrlSpan(e) ?: return false

        val context = context
        val url = span.url
        val isFennoRia = (context is FennoRiaInterface)
        MyLog.dd("UP of UrlSpan: url[$url], FennoRia?[$isFennoRia]")

        // The fragment's handler takes precedence, and a tap it receives skips the span's own
        // click action.
        if (isFennoRia) {
            val activity = context as FennoRiaInterface
            val fragment = activity.getCurrentFragmentAs(LegacyTimelineFragmentInterface::class.java)
            if (fragment != null) {
                val currentPosition = fragment.currentPosition(this)
                MyLog.dd("▼clicked[$currentPosition]")
                val tappedUrl = span.url
                fragment.onTextViewSingleTapURL(tappedUrl, currentPosition)
                return true
            }
        }

        MyLog.dd("fall back[${url}]")
        // URLSpan.onClick starts a view intent for the URL; if no app can open it, the exception
        // is logged and the tap still counts as handled.
        try {
            span.onClick(this)
        } catch (e: ActivityNotFoundException) {
            MyLog.ee(e)
        }
        return true
    }

    /**
     * super.onTouchEvent and performClick are never called, so default TextView touch behaviour
     * does not run; the lint suppression covers the missing performClick.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return gestureDetector.onTouchEvent(event)
    }
}
