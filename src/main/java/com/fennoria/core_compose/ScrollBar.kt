/*
 * Draws a light-gray vertical scroll thumb along the right edge of an enclosing Box, placed from
 * the item indices of a LazyListState rather than measured pixel heights. The LaunchedEffect keeps
 * a visibility flag that AnimatedVisibility fades in and out, and a Canvas draws the thumb inside
 * it. The thumb is shown while scrolling or always, and hides 800 ms after scrolling stops.
 */
package com.fennoria.core_compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay

/**
 * Thumb width, converted to pixels in the draw scope both for the rectangle width and for its
 * distance from the right edge.
 */
private val scrollBarWidth = 4.dp

@Composable
fun BoxScope.ScrollBar(
    modifier: Modifier = Modifier,
    listState: LazyListState,
    isAlwaysShowScrollBar: Boolean = false,
    thumbPadding: Dp? = null, // 指定すると固定サイズ、しないと通常の全自動サイズ
) {
    // remember has no key, so the flag only seeds the first composition; afterwards the effect
    // below sets it.
    var isVisible by remember { mutableStateOf(isAlwaysShowScrollBar) }
    // A change in either key cancels the running block and restarts it, so a pending delay is
    // dropped when scrolling starts again within 800 ms.
    LaunchedEffect(isAlwaysShowScrollBar, listState.isScrollInProgress) {
        if (isAlwaysShowScrollBar) {
            isVisible = true
        } else {
            val isScrolling = listState.isScrollInProgress
            if (isScrolling) {
                isVisible = true
            } else {
                // スクロール停止後、少し待ってから隠す
                delay(800)
                // Not reached if the block was cancelled during the delay, so a resumed scroll
                // keeps the bar shown.
                isVisible = false
            }
        }
    }

    AnimatedVisibility(
        visible = isVisible,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        // CenterEnd puts the canvas on the Box's right side, and full width makes the thumb's x
        // offset count from that edge.
        val modifier2 = modifier
            .align(Alignment.CenterEnd)
            .fillMaxWidth()
        // With a value, the canvas gets that fixed height, centered vertically, and the whole
        // thumb range is scaled into it.
        val modifier3 = if (thumbPadding == null) {
            modifier2.fillMaxHeight()
        } else {
            modifier2.height(thumbPadding)
        }
        // Reading listState inside the draw lambda redraws the thumb as the list scrolls.
        Canvas(modifier3) { drawScrollBarThumb(listState, this) }
    }
}

/**
 * The thumb length is the share of visible items, and its top is the first visible index plus the
 * scrolled fraction of that item. For example, with 100 items, height 1000, 10 visible and index
 * 20 scrolled 30 of 60 px, the length is 100 and the top is 200 + 5 = 205.
 */
private fun drawScrollBarThumb(
    listState: LazyListState,
    drawScope: DrawScope
) {
    val containerHeight = drawScope.size.height

    // スクロールバー長さ計算
    val itemCount = listState.layoutInfo.totalItemsCount
    // An empty list draws nothing and avoids dividing by zero.
    if (itemCount == 0) return
    val firstVisibleItemIndex = listState.firstVisibleItemIndex
    val firstVisibleItemScrollOffset = listState.firstVisibleItemScrollOffset
    val visibleItemCount: Int = listState.layoutInfo.visibleItemsInfo.size
    val scrollbarLength: Float = visibleItemCount.toFloat() / itemCount * containerHeight

    // スクロールバー開始位置計算
    val scrollbarStart: Float = (firstVisibleItemIndex).toFloat() / itemCount * containerHeight
    val scrollbarEnd: Float = (firstVisibleItemIndex + 1).toFloat() / itemCount * containerHeight
    // The slot of one item is shifted by the fraction of the first item scrolled off. A missing
    // item or a zero height adds nothing.
    val scrollbarStartTailAdjustment: Float = listState.layoutInfo.visibleItemsInfo.getOrNull(0)?.size?.let { firstVisibleItemHeight ->
        if (firstVisibleItemHeight == 0) 0f else firstVisibleItemScrollOffset.toFloat() / firstVisibleItemHeight * (scrollbarEnd - scrollbarStart)
    } ?: 0f
    val scrollbarStartPos = scrollbarStart + scrollbarStartTailAdjustment

    // 描画
    val scrollbarOffsetX: Float = drawScope.size.width - with(drawScope) { scrollBarWidth.toPx() }
    drawScope.drawRect(
        Color.LightGray,
        Offset(scrollbarOffsetX, scrollbarStartPos),
        Size(with(drawScope) { scrollBarWidth.toPx() }, scrollbarLength),
    )
}
