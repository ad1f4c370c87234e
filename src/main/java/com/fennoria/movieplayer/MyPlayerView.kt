/*
 * Extends media3's PlayerView so that every touch is reported through optional callbacks, each
 * receiving this view and the triggering MotionEvent. Raw down and up events are passed straight
 * on, while a GestureDetector turns the same stream into double-tap, long-press and confirmed
 * single-tap callbacks. A null callback is simply skipped.
 */
package com.fennoria.movieplayer

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.GestureDetector.SimpleOnGestureListener
import android.view.MotionEvent
import androidx.media3.ui.PlayerView

@SuppressLint("ClickableViewAccessibility")
class MyPlayerView
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    PlayerView(context, attrs, defStyleAttr) {

    private val mGestureDetector: GestureDetector

    private val mGestureListener: SimpleOnGestureListener = object : SimpleOnGestureListener() {
        override fun onDoubleTap(e: MotionEvent): Boolean {
            onDoubleTapAction?.invoke(this@MyPlayerView, e)
            return super.onDoubleTap(e)
        }

        override fun onLongPress(e: MotionEvent) {
            onLongPressAction?.invoke(this@MyPlayerView, e)
            super.onLongPress(e)
        }

        // Fires only after the double-tap timeout passes with no second tap, so a double tap never
        // also triggers this callback.
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            onSingleTapConfirmedAction?.invoke(this@MyPlayerView, e)
            return super.onSingleTapConfirmed(e)
        }
    }

    var onTouchDownAction: ((MyPlayerView, MotionEvent) -> Unit)? = null
    var onTouchUpAction: ((MyPlayerView, MotionEvent) -> Unit)? = null
    var onLongPressAction: ((MyPlayerView, MotionEvent) -> Unit)? = null
    var onDoubleTapAction: ((MyPlayerView, MotionEvent) -> Unit)? = null
    var onSingleTapConfirmedAction: ((MyPlayerView, MotionEvent) -> Unit)? = null

    init {
        mGestureDetector = GestureDetector(context, mGestureListener)

        // コントローラーが出ている状態でも機能するようにタッチリスナーセット
        setOnTouchListener { v, event ->
            when (event.action) {
                // Runs before the detector sees the event, so these callbacks come ahead of any
                // gesture callback for that event.
                MotionEvent.ACTION_DOWN -> onTouchDownAction?.invoke(this, event)
                MotionEvent.ACTION_UP -> onTouchUpAction?.invoke(this, event)
            }
            // The detector needs every event, including moves, to judge gesture timing and
            // distance.
            mGestureDetector.onTouchEvent(event)
            true // コントローラーが出ないようにtrue返し
        }
    }
}
