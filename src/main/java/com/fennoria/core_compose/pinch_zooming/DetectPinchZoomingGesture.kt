/*
 * Watches each gesture in a pointer input scope and reports two-pointer events as start, zoom and
 * end callbacks. After the first down, it reads Main-pass events in a loop. It acts on and
 * consumes only events with exactly two changes, and stops when no pointer is still pressed. The
 * zoom value is the span ratio for a single event, not a running total.
 */
package com.fennoria.core_compose.pinch_zooming

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculateCentroidSize
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * pointerInput内でのピンチジェスチャ処理
 */
suspend fun PointerInputScope.detectPinchZoomingGesture(onStart: () -> Unit, onZooming: (Float) -> Unit, onEnd: () -> Unit) = awaitEachGesture {
    awaitFirstDown(requireUnconsumed = false)
    var event = awaitPointerEvent(PointerEventPass.Main)
    var cancel: Boolean

    while (true) {
        val pointerCount = event.changes.size
        // Events with one or three or more pointers are left unconsumed, but they still keep the
        // loop going until every pointer lifts.
        if (pointerCount == 2) {
            when (event.type) {
                PointerEventType.Press -> {
                    // Down
                    onStart()
                }
                PointerEventType.Move -> {
                    // Move
                    val currentPinchSpan = event.calculateCentroidSize(useCurrent = true)
                    val prePinchSpan = event.calculateCentroidSize(useCurrent = false)
                    // A zero span would divide by zero, so it reports 1 instead; for example, a
                    // previous span of 100 and a current span of 120 gives 1.2.
                    val scale = if (prePinchSpan == 0f || currentPinchSpan == 0f) {
                        1f
                    } else {
                        currentPinchSpan / prePinchSpan
                    }
                    onZooming(scale)
                }
                PointerEventType.Release -> {
                    // Up
                    onEnd()
                }
            }
            for (c in event.changes) {
                c.consume()
            }
        }
        // Once all pointers are up, the loop breaks and awaitEachGesture waits for the next first
        // down.
        cancel = event.changes.none {
            it.pressed
        }
        if (cancel) break
        event = awaitPointerEvent(PointerEventPass.Main)
    }
}
