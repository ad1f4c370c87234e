/*
 * Shows a full-screen, black-backed image viewer that pages horizontally through the URLs in an
 * ImageViewerMediaParam, starting at its selected index. The screen composable owns the overlay
 * and ALT-text visibility flags and gives each page a callback that flips the overlay, along with
 * the caller's onClose. Each page loads its image with Coil and allows pinch zoom. While a page is
 * not zoomed, a mostly vertical drag moves and fades the image, then either closes the viewer past
 * 48dp or springs back. A tap in the middle half of an unzoomed page closes the viewer, and a tap
 * near the top or bottom toggles the top bar, ALT caption and page dots drawn over the pager.
 */
package com.fennoria.core_compose

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.ui.input.pointer.util.VelocityTracker
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.fennoria.domain.ImageViewerMediaParam
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.launch
import net.engawapg.lib.zoomable.rememberZoomState
import net.engawapg.lib.zoomable.zoomable
import kotlin.math.abs

/**
 * Compose 版画像ビューア
 */
private val logger = MyLogger("ImageViewerScreen")

@Composable
fun ImageViewerScreen(
    param: ImageViewerMediaParam,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Shared by every page: each page's onToggleOverlay flips this one flag, so hiding the overlay
    // on one page keeps it hidden after swiping.
    var isOverlayVisible by remember { mutableStateOf(true) }
    var isAltVisible by remember { mutableStateOf(false) }

    // The page count is read through a lambda, so the pager always follows the current size of
    // param.urls.
    val pagerState = rememberPagerState(
        initialPage = param.selectedIndex,
        pageCount = { param.urls.size },
    )

    // ページが変わったら ALT テキストを非表示
    LaunchedEffect(pagerState.currentPage) {
        // The effect restarts on each page change, so an ALT caption opened on one page never
        // carries over to the next; on first composition it only sets the value the flag already
        // has.
        isAltVisible = false
    }

    // getOrNull returns null when altTexts is null or shorter than urls, so pages without a
    // matching entry simply have no ALT text.
    val altText = param.altTexts?.getOrNull(pagerState.currentPage)
    // An empty string counts the same as a missing one, so neither the ALT button nor the caption
    // appears for it.
    val hasAltText = !altText.isNullOrEmpty()

    // Children are stacked in declaration order, so the top bar, caption and dots are all drawn
    // over the pager.
    Box(
        modifier = modifier
            .windowInsetsPadding(WindowInsets.navigationBars)
            .fillMaxSize()
            .background(Color.Black)
    ) {
        // HorizontalPager: 左右スワイプで画像ページ切替
        HorizontalPager(state = pagerState, modifier = Modifier.fillMaxSize()) { page ->
            ImageViewerPage(
                originUrl = param.urls[page],
                previewUrl = param.previewUrls?.getOrNull(page),
                onToggleOverlay = { isOverlayVisible = !isOverlayVisible },
                onClose = onClose,
                modifier = Modifier.fillMaxSize(),
            )
        }

        // 上部バー: 閉じるボタン、ページ番号、ALT ボタン
        if (isOverlayVisible) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .statusBarsPadding()
                    .padding(16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Calls the same onClose that the pages use for their tap-to-close and
                // swipe-to-close.
                IconButton(
                    onClick = onClose,
                    modifier = Modifier
                        .size(48.dp)
                        .clip(CircleShape)
                        .background(Color.Black.copy(alpha = 0.5f)),
                ) {
                    Icon(
                        imageVector = Icons.Default.Close,
                        contentDescription = null,
                        tint = Color.White,
                    )
                }
                // The counter is 1-based: on index 0 of three URLs it reads "1 / 3".
                Text(
                    text = "${pagerState.currentPage + 1} / ${param.urls.size}",
                    modifier = Modifier.padding(start = 16.dp),
                    color = Color.White,
                    fontSize = 16.sp,
                )
                // The weighted spacer takes the leftover width, which pushes the ALT button to the
                // right edge.
                Spacer(Modifier.weight(1f))
                if (hasAltText) {
                    // ALT テキスト表示切替ボタン
                    IconButton(
                        onClick = { isAltVisible = !isAltVisible },
                        modifier = Modifier
                            .size(48.dp)
                            .clip(CircleShape)
                            .background(
                                if (isAltVisible) Color.White.copy(alpha = 0.8f) else Color.Black.copy(alpha = 0.5f)
                            ),
                    ) {
                        // Text and background colours swap while the caption is shown, so the
                        // button reads as pressed.
                        Text(
                            text = "ALT",
                            color = if (isAltVisible) Color.Black else Color.White,
                            fontSize = 14.sp,
                        )
                    }
                }
            }
        }

        // ALT テキストオーバーレイ
        if (isOverlayVisible && isAltVisible && hasAltText) {
            // The bottom padding is 56dp when there is more than one page, leaving room for the
            // page dots row, which is only composed in that case; with a single page it drops to
            // 16dp.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .padding(bottom = if (param.urls.size > 1) 56.dp else 16.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(Color.Black.copy(alpha = 0.7f))
                    .padding(12.dp),
            ) {
                // hasAltText has already ruled out null, so the empty fallback only satisfies the
                // type; the scroll lets a long caption be read inside the box.
                Text(
                    text = altText ?: "",
                    modifier = Modifier.verticalScroll(rememberScrollState()),
                    color = Color.White,
                    fontSize = 14.sp,
                )
            }
        }

        // ページ番号ドット
        if (isOverlayVisible && param.urls.size > 1) {
            // Dots appear only when there are at least two pages.
            Row(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // One dot per URL; the dot at the pager's current page is opaque white, and the
                // rest are drawn at 30% alpha.
                repeat(param.urls.size) { i ->
                    Box(
                        modifier = Modifier
                            .size(8.dp)
                            .clip(CircleShape)
                            .background(if (pagerState.currentPage == i) Color.White else Color.White.copy(alpha = 0.3f))
                            .clickable { }
                    )
                    // Gaps go only between dots, never after the last one: three pages give dot,
                    // gap, dot, gap, dot.
                    if (i < param.urls.size - 1) Box(Modifier.size(8.dp))
                }
            }
        }
    }
}

/**
 * 1ページの画像ビューア。
 *
 * - タップ: 非ズーム時、上下方向の中央付近のタップで閉じ、上端・下端のタップでオーバーレイ表示を切り替える
 * - 縦スワイプ: 48dp以上でモーダルを閉じる
 */
@Composable
private fun ImageViewerPage(
    originUrl: String,
    previewUrl: String?,
    onToggleOverlay: () -> Unit,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The 48dp close distance is turned into pixels, the unit of offsetY; at a density of 3 that
    // is 144px.
    val verticalCloseThreshold = with(LocalDensity.current) { 48.dp.toPx() }

    // Running vertical drag distance in pixels, applied as translationY in the graphics layer
    // below.
    var offsetY by remember { mutableFloatStateOf(0f) }
    // Written by the pointer loop; each change restarts the LaunchedEffect below, and a change to
    // false is what ends a swipe.
    var isDragging by remember { mutableStateOf(false) }
    // Stays IntSize.Zero until the first measure; the fade and the tap regions both use its
    // height.
    var layoutSize by remember { mutableStateOf(IntSize.Zero) }

    // Image opacity: lowered during a vertical drag and animated back to 1 on bounce-back.
    val alpha = remember { Animatable(1f) }
    // Shared by the zoomable modifier and the swipe handler; a scale above 1.1 turns off both
    // swipe-to-close and tap handling.
    val zoomState = rememberZoomState()
    val coroutineScope = rememberCoroutineScope()

    // offsetY が閾値を超えたらクローズ
    LaunchedEffect(isDragging) {
        // Only a released drag with some offset is handled; the first composition, with offset 0,
        // does nothing.
        if (!isDragging && offsetY != 0f) {
            // The distance is taken with abs, so an upward or downward swipe closes the viewer
            // alike; at a 144px threshold, a 200px drag closes and a 100px drag bounces back.
            if (abs(offsetY) > verticalCloseThreshold) {
                onClose()
            } else {
                // バウンスバックアニメーション
                launch {
                    // A new Animatable starts at the current offset and writes each frame back
                    // into offsetY, because offsetY is plain state and not animatable itself.
                    Animatable(offsetY).animateTo(0f, animationSpec = tween(200)) { offsetY = value }
                }
                // Opacity is restored in parallel with the offset, and both take 200ms.
                launch { alpha.animateTo(1f, animationSpec = tween(200)) }
            }
        }
    }

    Box(
        modifier = modifier
            .onSizeChanged { layoutSize = it }
            .fillMaxSize()
            .graphicsLayer {
                // Reading the state inside the layer block means a drag only redraws the layer,
                // without a new layout pass.
                translationY = offsetY
                this.alpha = alpha.value
            }
            .pointerInput(zoomState.scale) {
                // 縦スワイプ（非ズーム時）
                val velocityTracker = VelocityTracker()
                // The handler is keyed on zoomState.scale, so this loop, and the tracker above,
                // start fresh whenever the zoom changes.
                awaitPointerEventScope {
                    while (true) {
                        // In the Main pass the child image's zoomable modifier sees each event
                        // before this parent handler does.
                        val event = awaitPointerEvent(PointerEventPass.Main)
                        // The 1.1 margin treats a scale that has settled just above 1 as unzoomed.
                        if (zoomState.scale <= 1.1f) {
                            event.changes.forEach { change ->
                                when {
                                    // Pressed now but not before marks a new touch, which starts a
                                    // drag.
                                    change.pressed && !change.previousPressed -> {
                                        // DOWN
                                        isDragging = true
                                        velocityTracker.resetTracking()
                                    }
                                    change.pressed && change.previousPressed -> {
                                        // MOVE
                                        val dragAmount = change.positionChange()
                                        // A move counts as vertical only when its y change is more
                                        // than 1.5 times its x change: dx 10 with dy 20 qualifies
                                        // (20 > 15), but dy 12 does not, so that move is left to
                                        // the horizontal pager.
                                        if (abs(dragAmount.y) > abs(dragAmount.x) * 1.5f) {
                                            // 縦優位のドラッグ → オフセットと透明度を更新
                                            offsetY += dragAmount.y
                                            // The fade is the offset as a share of half the layout
                                            // height, capped at 0.7: with height 2000, a 300px
                                            // offset gives alpha 0.7, and any offset of 700px or
                                            // more stays at alpha 0.3.
                                            val alphaValue = 1f - (abs(offsetY) / (layoutSize.height * 0.5f)).coerceIn(0f, 0.7f)
                                            // snapTo suspends, so it is launched in the
                                            // composable's scope from inside the pointer loop.
                                            coroutineScope.launch { alpha.snapTo(alphaValue) }
                                            // Consuming a vertical move marks it as used for
                                            // handlers that see it later in the Main pass, such as
                                            // the enclosing pager.
                                            change.consume()
                                        }
                                        velocityTracker.addPosition(change.uptimeMillis, change.position)
                                    }
                                    // Releasing sets isDragging to false, which makes the
                                    // LaunchedEffect above decide between closing and bouncing
                                    // back.
                                    !change.pressed && change.previousPressed -> {
                                        // UP
                                        isDragging = false
                                    }
                                    else -> {}
                                }
                            }
                        }
                    }
                }
            },
        contentAlignment = Alignment.Center,
    ) {
        // Only originUrl is loaded here, fitted inside the page while keeping its aspect ratio.
        AsyncImage(
            model = originUrl,
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .zoomable(
                    zoomState = zoomState,
                    onTap = { offset ->
                        val scale = zoomState.scale
                        logger.ii { "onTap: offset[$offset], scale=$scale, layoutSize=$layoutSize" }
                        if (scale <= 1.1f) {
                            // Integer height from the last measure; taps are only handled at a
                            // scale of 1.1 or less.
                            val h = layoutSize.height
                            // The middle half of the height closes the viewer: with h 2000, y from
                            // 500 to 1500 closes.
                            if (offset.y >= h / 4 && offset.y <= h * 3 / 4) {
                                onClose()
                            } else {
                                // Taps in the top or bottom quarter flip the shared overlay flag
                                // in ImageViewerScreen.
                                onToggleOverlay()
                            }
                        }
                    },
                ),
            contentScale = ContentScale.Fit,
        )
    }
}
