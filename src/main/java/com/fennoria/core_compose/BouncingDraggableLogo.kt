/*
 * Shows an image that switches between its normal size and 1.5 times that size on a double tap or
 * long press, and can be dragged only while enlarged. Both gesture handlers share the bigMode flag
 * and the two Animatable offsets. Each size toggle calls onStartDragging when entering enlarged
 * mode and onStopDragging when leaving it. When a drag ends, one of three randomly chosen
 * animations moves the image back to its origin.
 */
package com.fennoria.core_compose

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch

@Composable
fun BouncingDraggableLogo(
    painter: Painter,
    size: Dp = 100.dp,
    onStartDragging: () -> Unit = {},
    onStopDragging: () -> Unit = {}
) {
    // The offsets are plain floats starting at 0f and are applied as pixels in the offset lambda
    // below, truncated by toInt, so 12.7f places the image 12 pixels over.
    val offsetX = remember { Animatable(0.dp.value) }
    val offsetY = remember { Animatable(0.dp.value) }

    val coroutineScope = rememberCoroutineScope()

    val bigMode = remember { mutableStateOf(false) }
    // The box size animates between size and size * 1.5f, for example from 100.dp to 150.dp with
    // the default.
    val logoSize by animateDpAsState(if (bigMode.value) size * 1.5f else size)

    val modifier2 = Modifier
        .size(logoSize)
        .padding(10.dp)
        .pointerInput(Unit) {
            // Double tap and long press both flip the mode the same way, so either gesture can
            // enlarge the image or shrink it back.
            detectTapGestures(
                onDoubleTap = {
                    bigMode.value = !bigMode.value
                    if (bigMode.value) {
                        onStartDragging()
                    } else {
                        onStopDragging()
                    }
                },
                onLongPress = {
                    bigMode.value = !bigMode.value
                    if (bigMode.value) {
                        onStartDragging()
                    } else {
                        onStopDragging()
                    }
                },
                onTap = {
                }
            )
        }
        .pointerInput(Unit) {
            // onDragEnd launches the return animation even outside enlarged mode, where the
            // offsets have not moved from 0f.
            detectDragGestures(
                onDragEnd = {
                    // Return the logo to its origin using a randomly chosen animation
                    coroutineScope.launch {
                        // Each pattern animates Y and then X in sequence, because animateTo
                        // suspends until it finishes. The first pattern takes about 100 + 300 ms
                        // for Y, then 800 ms for X.
                        val patterns = listOf<suspend () -> Unit>(
                            {
                                offsetY.animateTo(0f, tween(durationMillis = 300, delayMillis = 100, easing = FastOutSlowInEasing))
                                offsetX.animateTo(0f, tween(durationMillis = 800, delayMillis = 0, easing = LinearOutSlowInEasing))
                            },
                            {
                                offsetY.animateTo(0f, tween(durationMillis = 300, delayMillis = 100, easing = FastOutSlowInEasing))
                                offsetX.animateTo(0f, spring(dampingRatio = 0.5f, stiffness = 1500f))
                            },
                            {
                                offsetY.animateTo(0f, tween(durationMillis = 600, delayMillis = 100, easing = LinearEasing))
                                offsetX.animateTo(0f, tween(durationMillis = 800, delayMillis = 300, easing = FastOutSlowInEasing))
                            }
                        )
                        // random() picks one pattern at random on every drag end.
                        patterns.random().invoke()
                    }
                },
                onDrag = { change, dragAmount ->
                    change.consume()
                    if (bigMode.value) {
                        // snapTo is a suspend function, so it runs in a coroutine. It adds each
                        // drag delta in pixels directly, with no animation.
                        coroutineScope.launch {
                            offsetX.snapTo(offsetX.value + dragAmount.x)
                            offsetY.snapTo(offsetY.value + dragAmount.y)
                        }
                    }
                }
            )
        }

    Box(
        modifier = modifier2,
    ) {
        // The image is drawn inside the padded, animated box, and only the image moves with the
        // offsets.
        Image(
            painter = painter,
            contentDescription = "Logo",
            modifier = Modifier
                .offset { IntOffset(offsetX.value.toInt(), offsetY.value.toInt()) }
        )
    }
}
