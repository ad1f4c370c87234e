/*
 * Turns touches into an emoji drag. On down, it hides dragView and resets the running offset. Each
 * move adds the raw-screen delta since the previous event and reports the total through
 * onDragging. On up, it shows the view again, then calls onMoveTo with the final offset, then
 * onDragEnd. Cancel ends the drag without calling onMoveTo.
 */
package com.fennoria.custom_emoji_picker.adapter

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import jp.quasatro.util.MyLogger

internal class EmojiDragViewListener(
    private val dragView: ImageView,
    private val logger: MyLogger,
    private val canMove: () -> Boolean,
    private val onMoveTo: (diffX: Int, diffY: Int) -> Unit,
    private val onDragStart: () -> Unit,
    private val onDragging: (diffX: Int, diffY: Int) -> Unit,
    private val onDragEnd: () -> Unit,
) : View.OnTouchListener {
    /**
     * Total pixel offset since the last down event, reported to onDragging and onMoveTo.
     */
    private var movedDiffX: Int = 0
    private var movedDiffY: Int = 0

    /**
     * Screen coordinates of the last consumed event. Down at x=100, then moves to 130 and 120,
     * gives movedDiffX values of 30 and then 20.
     */
    private var oldX: Int = 0
    private var oldY: Int = 0

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // canMove is checked on every event. When it is false the event is not consumed and oldX
        // and oldY keep their previous values.
        if (!canMove()) {
            return false
        }

        val newX = event.rawX.toInt()
        val newY = event.rawY.toInt()

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                logger.dd { "onTouch(Down)" }
                dragView.visibility = View.INVISIBLE

                // 移動方向と距離を初期化
                movedDiffX = 0
                movedDiffY = 0

                onDragStart()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_POINTER_UP -> {
                val diffX = movedDiffX
                val diffY = movedDiffY
                logger.dd { "onTouch(Up or PointerUp): (${diffX}px, ${diffY}px)" }
                dragView.visibility = View.VISIBLE

                // 移動を反映する
                onMoveTo(diffX, diffY)
                onDragEnd()
            }
            MotionEvent.ACTION_MOVE -> {
                // 移動方向と距離を加算
                movedDiffX += newX - oldX
                movedDiffY += newY - oldY

                // ドラッグ中のView移動
                onDragging(movedDiffX, movedDiffY)
            }
            MotionEvent.ACTION_CANCEL -> {
                logger.dd { "onTouch(Cancel)" }
                dragView.visibility = View.VISIBLE
                onDragEnd()
            }
        }
        // These are updated after every consumed action, including down, so the first move
        // measures from where the finger touched down.
        oldX = newX
        oldY = newY
        return true
    }
}
