/*
 * Adds pinch handling to a modifier and turns the detector's per-event ratios into a running zoom
 * for the caller. The zoom is reset to 1 on start and end, and each move multiplies it; for
 * example, 1.2 then 1.1 reports 1.32.
 */
package com.fennoria.core_compose.pinch_zooming

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.pointerInput

/**
 * ピンチズーミングを処理する
 */
@Composable
fun Modifier.pinchZooming(enabled: Boolean, onStart: () -> Unit, onZooming: (Float) -> Unit, onEnd: () -> Unit): Modifier {
    // When disabled, no pointer input is attached and the modifier is returned unchanged.
    if (!enabled) return this

    val zoom = remember { mutableFloatStateOf(1f) }
    // The handler is rebuilt whenever any of the three callbacks changes.
    val actualOnStart = remember(onStart, onZooming, onEnd) {
        PointerInputEventHandler {
            detectPinchZoomingGesture(
                onStart = {
                    zoom.floatValue = 1f
                    onStart()
                },
                onZooming = {
                    zoom.floatValue *= it
                    onZooming(zoom.floatValue)
                },
                onEnd = {
                    zoom.floatValue = 1f
                    onEnd()
                }
            )
        }
    }
    return this.pointerInput(key1 = Unit, block = actualOnStart)
}
