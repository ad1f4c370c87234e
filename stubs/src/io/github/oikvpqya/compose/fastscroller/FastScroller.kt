// Small replacement for the fast scroller library io.github.oikvpqya.compose.fastscroller (fastscroller-core): its
// Android variant is not served here. Only what the code calls: the styles, the adapter over a LazyListState and
// a vertical bar whose thumb follows the list and that scrolls the list when dragged or tapped.
package io.github.oikvpqya.compose.fastscroller

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

class ThumbStyle(val shape: Shape, val unhoverColor: Color, val hoverColor: Color)

class TrackStyle(val shape: Shape, val unhoverColor: Color, val hoverColor: Color)

class ScrollbarStyle(val minimalHeight: Dp, val thickness: Dp, val thumbStyle: ThumbStyle, val trackStyle: TrackStyle)

class ScrollbarAdapter(val state: LazyListState)

@Composable
fun rememberScrollbarAdapter(state: LazyListState): ScrollbarAdapter = remember(state) { ScrollbarAdapter(state) }

@Composable
fun VerticalScrollbar(adapter: ScrollbarAdapter, style: ScrollbarStyle, modifier: Modifier = Modifier) {
    val state = adapter.state
    val scope = rememberCoroutineScope()
    val total = state.layoutInfo.totalItemsCount
    val visible = state.layoutInfo.visibleItemsInfo.size
    BoxWithConstraints(modifier.width(style.thickness).background(style.trackStyle.unhoverColor, style.trackStyle.shape)) {
        val trackPx = constraints.maxHeight.toFloat()
        if (total == 0 || visible >= total || trackPx <= 0f) return@BoxWithConstraints
        val density = LocalDensity.current
        // The thumb's share of the track is the share of items on screen, never below the style's minimal height.
        val thumbPx = maxOf(with(density) { style.minimalHeight.toPx() }, trackPx * visible / total).coerceAtMost(trackPx)
        val fraction = (state.firstVisibleItemIndex.toFloat() / (total - visible)).coerceIn(0f, 1f)
        // A touch at height y of the track shows the item at the same share of the list.
        val scrollTo = { y: Float ->
            val index = ((y - thumbPx / 2) / (trackPx - thumbPx)).coerceIn(0f, 1f) * (total - visible)
            scope.launch { state.scrollToItem(index.roundToInt()) }
        }
        Box(
            Modifier
                .offset { IntOffset(0, ((trackPx - thumbPx) * fraction).roundToInt()) }
                .width(style.thickness)
                .height(with(density) { thumbPx.toDp() })
                .background(style.thumbStyle.unhoverColor, style.thumbStyle.shape),
        )
        Box(
            Modifier
                .width(style.thickness)
                .height(with(density) { trackPx.toDp() })
                .pointerInput(total, visible, trackPx) { detectTapGestures { scrollTo(it.y) } }
                .pointerInput(total, visible, trackPx) { detectVerticalDragGestures { change, _ -> scrollTo(change.position.y) } },
        )
    }
}
