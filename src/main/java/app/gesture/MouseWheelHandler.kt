/*
 * Wires mouse wheel zoom for a ZoomableGestureNode. The handler pairs the kind 0 predicate with a
 * zoom callback and runs MouseWheelEventLoop inside the pointer event scope. ScrollCoroutine
 * applies one scale change around the wheel anchor.
 */
package app.gesture

import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import geometry.BoxedPosition
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

class MouseWheelHandler(val node: ZoomableGestureNode) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // The predicate reads the node's settings each time it is called, so later mode changes
        // take effect.
        val shouldZoom = DispatchLambda(node, 0)
        val onZoom = MouseWheelCallback(node, 0)
        awaitPointerEventScope(MouseWheelEventLoop(shouldZoom, onZoom))
    }
}

// Scales the zoom state by the given factor around the wheel position.
class ScrollCoroutine(
    val node: ZoomableGestureNode,
    val scale: Float,
    val anchor: BoxedPosition,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val zoomState = node.zoomState
        // The anchor is passed as its packed value.
        coroutineScope(ScaleChangeBlock(false, zoomState, scale, anchor.packedValue, 0L, 0L))
    }
}
