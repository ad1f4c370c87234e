/*
 * Turns a two-finger pinch on a RecyclerView into font size changes, while subclasses read,
 * compute and apply the size and react to the pinch starting and ending. onTouchEvent handles only
 * MOVE events with more than one pointer: the first one calls onStartMultiTouch, and every one
 * goes through doMove. doMove measures how far the fingers have moved apart since the pinch began,
 * turns that into a step level for calcFontSize, and posts at most one onFontSizeUpdated at a time
 * to the main looper. onInterceptTouchEvent keeps claiming events while several pointers are down
 * and for 300 ms after the last pinch move. When a single-pointer event arrives after a pinch, it
 * resets the pinch state and posts onFinishMultiTouch.
 */
package jp.quasatro.ui

import android.content.res.Resources
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import kotlin.time.Clock
import jp.quasatro.util.MyLog
import jp.quasatro.util.TkUtil

abstract class MyResizableTouchListener : RecyclerView.OnItemTouchListener {

    /**
     * Font size captured on the first move of a pinch; every level is applied to this base, not to
     * the size already changed.
     */
    private var mInitialFontSize: Int = 0

    abstract fun getCurrentFontSize(): Int

    abstract fun onFontSizeUpdated(newFontSize: Int)

    // initial varialbe for multitouch zoom
    private var mInitialDistance = 0f

    /**
     * True from posting onFontSizeUpdated until it has run; moves in between post nothing, and a
     * later move recomputes the size.
     */
    private var mFontSizeUpdating = false

    /**
     * マルチタッチの最後の操作時刻
     * [IDLE_TIME_AFTER_MULTI_TOUCH]ミリ秒を経過するまではタッチイベントを横取りする
     */
    private var mLastMultiTouchTime: Long = 0L

    /**
     * level is the signed count of whole 10 dp steps the finger distance has changed since the
     * pinch began; it is 0 at the start.
     */
    abstract fun calcFontSize(initialFontSize: Int, level: Int): Int

    abstract override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean)

    /**
     * Returns true for every multi-pointer event, and for a single-pointer event within the idle
     * window after a pinch; otherwise false.
     */
    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {

        var returnFalse = false

        if (e.pointerCount == 1) {
            // One pointer left after a pinch: clearing mInitialDistance makes the next pinch
            // capture a fresh base distance and font size.
            if (mMultiTouchZooming) {
                // 最後の指を離したぞ
                mInitialDistance = 0f
                mMultiTouchZooming = false
                MyLog.d("onInterceptTouchEvent, マルチタッチ終了")
                Handler(Looper.getMainLooper()).post {
                    onFinishMultiTouch()
                }
            }

            // マルチタッチ後 IDLE_TIME_AFTER_MULTI_TOUCH ミリ秒を経過したらタッチイベントを横取りしない
            val elapsed = Clock.System.now().toEpochMilliseconds() - mLastMultiTouchTime
            // Example: with the last pinch move at t=1000 ms, an event at 1200 is still
            // intercepted and one at 1300 is not; since the field starts at 0, ordinary touches
            // before any pinch are never intercepted.
            if (elapsed >= IDLE_TIME_AFTER_MULTI_TOUCH) {
                returnFalse = true
            }
        }

        return !returnFalse
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {

        // Multi touch detection
        if (e.pointerCount != 1) {
            // POINTER_DOWN and POINTER_UP are ignored here; the end of a pinch is detected in
            // onInterceptTouchEvent when the count drops to one.
            when (e.action and MotionEvent.ACTION_MASK) {
                MotionEvent.ACTION_MOVE -> {
                    MyLog.d("onTouchEvent, MOVE, count[${e.pointerCount}]")
                    if (!mMultiTouchZooming) {
                        onStartMultiTouch(e)
                        mMultiTouchZooming = true
                    }
                    doMove(e)
                }
            }
        }
    }

    private var mMultiTouchZooming = false

    abstract fun onStartMultiTouch(event: MotionEvent)

    /**
     * ピンチ操作の距離に応じてフォントサイズを変更する
     */
    private fun doMove(e: MotionEvent) {

        // elapsed time measurement
        val startTime = Clock.System.now().toEpochMilliseconds()

        // remember the initial distance and font size
        if (mInitialDistance == 0f) {
            // A distance of 0f marks that no base has been taken yet; with three or more pointers
            // getDistance gives 0, so the base is captured again on the next move.
            mInitialDistance = getDistance(e)
            mInitialFontSize = getCurrentFontSize()
        }
        val delta = getDistance(e) - mInitialDistance
        val deltaPixels = TkUtil.dipToPixel(Resources.getSystem(), 10f)
        // Example: at density 3, deltaPixels is 30 px, so spreading the fingers 95 px gives level
        // 3 and pinching in 45 px gives -1.5, truncated to -1.
        val fontSizeLevel = (delta / deltaPixels).toInt()

        val newFontSize = calcFontSize(mInitialFontSize, fontSizeLevel)
        var queued = false
        var updated = false
        // Compares against the size currently reported by the subclass, so an update already
        // posted but not yet applied can trigger another post once the flag clears.
        if (getCurrentFontSize() != newFontSize) {
            updated = true
            // update font
            if (!mFontSizeUpdating) {
                mFontSizeUpdating = true
                Handler(Looper.getMainLooper()).post {
                    onFontSizeUpdated(newFontSize)
                    // update done
                    mFontSizeUpdating = false
                }
                queued = true
            }
        }

        // update last user action time
        mLastMultiTouchTime = Clock.System.now().toEpochMilliseconds()

        MyLog.dWithElapsedTime("onTouch: updated[$updated], queued[$queued], elapsed[{elapsed}ms]", startTime)
    }

    private fun getDistance(event: MotionEvent): Float {
        // Only an event with exactly two pointers yields a distance; any other count returns 0.
        return if (event.pointerCount == 2) {
            val x = event.getX(0) - event.getX(1)
            val y = event.getY(0) - event.getY(1)
            Math.sqrt((x * x + y * y).toDouble()).toFloat()
        } else {
            0f
        }
    }

    abstract fun onFinishMultiTouch()

    companion object {
        // マルチタッチリサイズ直後のタッチイベント抑制ミリ秒
        private const val IDLE_TIME_AFTER_MULTI_TOUCH = 300 // ミリ秒
    }
}
