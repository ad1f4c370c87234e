/*
 * Wraps a LazyColumn in a Box and overlays one of two vertical scroll bars on it. The first
 * overload reads a global fast-scroll setting and forwards to the second, which does the layout.
 * In plain mode, the list writes its measured height into state, and that height is converted to
 * dp and handed to ScrollBar. In fast-scroll mode, a library VerticalScrollbar fades in whenever
 * the first visible item index changes. It fades out after roughly a second with no further
 * change, driven by a timer job that outlives effect restarts.
 */
package com.fennoria.core_compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.surfaceColorAtElevation
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.fennoria.core.config.TPConfig2
import io.github.oikvpqya.compose.fastscroller.ScrollbarStyle
import io.github.oikvpqya.compose.fastscroller.ThumbStyle
import io.github.oikvpqya.compose.fastscroller.TrackStyle
import io.github.oikvpqya.compose.fastscroller.VerticalScrollbar
import io.github.oikvpqya.compose.fastscroller.rememberScrollbarAdapter
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.time.Clock
import kotlin.time.ExperimentalTime

@Composable
fun LazyColumnWithCustomScrollBar(
    state: LazyListState,
    modifier: Modifier,
    fillMaxSize: Boolean = true,
    hasBottomPadding: Boolean = true,
    itemsBuilder: LazyListScope.() -> Unit,
) {
    // Fast scroll is used only when the config flag is on and hasBottomPadding is true. For
    // example, flag on with hasBottomPadding false yields the plain scroll bar.
    val usePaneStyleScrollbar = TPConfig2.enableFastScroll.value
    LazyColumnWithCustomScrollBar(
        state,
        modifier,
        fillMaxSize,
        usePaneStyleScrollbar && hasBottomPadding,
        hasBottomPadding,
        itemsBuilder
    )
}

/**
 * Here the caller picks the mode directly, while the 120.dp bottom gap under either scroll bar
 * depends only on hasBottomPadding.
 */
@OptIn(ExperimentalTime::class)
@Composable
fun LazyColumnWithCustomScrollBar(
    state: LazyListState,
    modifier: Modifier,
    fillMaxSize: Boolean = true,
    useFastScroll: Boolean,
    hasBottomPadding: Boolean,
    itemsBuilder: LazyListScope.() -> Unit,
) {
    Box(modifier = modifier) {
        // Height of the list in px, used for the height of the plain scroll bar
        var listHeightPx by remember { mutableStateOf(0) }

        // onGloballyPositioned stores the list's pixel height after each layout, so the first
        // composition passes 0.dp to ScrollBar until layout has run once.
        LazyColumn(
            modifier = (if (fillMaxSize) Modifier.fillMaxSize() else Modifier)
                .onGloballyPositioned { coordinates ->
                    listHeightPx = coordinates.size.height
                },
            state = state,
        ) {
            itemsBuilder()
        }

        if (!useFastScroll) {
            ScrollBar(
                Modifier.padding(bottom = if (hasBottomPadding) 120.dp else 0.dp),
                state,
                false,
                with(LocalDensity.current) { listHeightPx.toDp() },
            )
        } else {
            // These values survive recompositions and effect restarts. The effect writes
            // lastScrollTime and the hide job reads it, which is how a running job learns of newer
            // scrolling.
            var isVisible by remember { mutableStateOf(false) }
            var hideJob by remember { mutableStateOf<Job?>(null) }
            var lastScrollTime by remember { mutableStateOf(0L) }
            val coroutineScope = rememberCoroutineScope()
            // derivedStateOf changes the effect key only when the first visible index changes, so
            // scrolling while the same item stays first does not restart it. The effect also runs
            // once on first composition, showing the bar briefly.
            val firstVisibleIndex by remember { derivedStateOf { state.firstVisibleItemIndex } }

            // Show the fast scroller while scrolling and hide it again after a short idle time
            LaunchedEffect(firstVisibleIndex) {
                isVisible = true
                if (hideJob?.isActive == true) {
                    // The running hide job picks up the new time and waits longer
                    lastScrollTime = Clock.System.now().toEpochMilliseconds()
                } else {
                    lastScrollTime = Clock.System.now().toEpochMilliseconds()
                    hideJob?.cancel()
                    // The job runs in the composition's scope, not the effect's, so the effect
                    // restarting on the next index change does not cancel it. It ends when this
                    // composable leaves composition.
                    hideJob = coroutineScope.launch {
                        val hideDelayMs = 800L
                        var remainingMs = hideDelayMs
                        do {
                            // Each wait is the remaining time plus 100 ms. Example: with no new
                            // scroll, the job waits 900 ms, elapsed is 900 and remaining is -100,
                            // so the loop ends. With a scroll at 600 ms, remaining is 800-300=500,
                            // so it waits 600 more, then remaining is -100 and the bar hides.
                            delay(100 + remainingMs)
                            remainingMs = hideDelayMs - (Clock.System.now().toEpochMilliseconds() - lastScrollTime)
                        } while (remainingMs >= 0)
                        isVisible = false
                    }
                }
            }

            // The bar is aligned to the centre of the Box's right edge, and changes to isVisible
            // animate as fades.
            AnimatedVisibility(
                visible = isVisible,
                modifier = Modifier.align(Alignment.CenterEnd),
                enter = fadeIn(),
                exit = fadeOut(),
            ) {
                // The adapter reads the same LazyListState the list uses. Bottom padding comes
                // before fillMaxHeight, so the bar fills only the height left above that gap. Both
                // thumb colour slots get primary, so the thumb keeps one colour in either slot.
                VerticalScrollbar(
                    rememberScrollbarAdapter(state),
                    ScrollbarStyle(
                        52.dp,
                        8.dp,
                        ThumbStyle(
                            RoundedCornerShape(4.dp),
                            MaterialTheme.colorScheme.primary,
                            MaterialTheme.colorScheme.primary,
                        ),
                        TrackStyle(
                            RoundedCornerShape(4.dp),
                            MaterialTheme.colorScheme.surfaceColorAtElevation(8.dp),
                            MaterialTheme.colorScheme.surfaceColorAtElevation(8.dp),
                        ),
                    ),
                    Modifier
                        .padding(bottom = if (hasBottomPadding) 120.dp else 0.dp)
                        .fillMaxHeight()
                        .padding(end = 2.dp),
                )
            }
        }
    }
}
