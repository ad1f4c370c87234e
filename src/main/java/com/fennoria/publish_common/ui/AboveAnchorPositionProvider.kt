/*
 * Places a popup with its bottom edge at the anchor's top, shifted by a dp offset converted to
 * pixels, then clamps it horizontally inside the window and stops it rising above the top.
 */
package com.fennoria.publish_common.ui

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupPositionProvider

/**
 * アンカーの上方に配置し、画面外にはみ出さないポジションプロバイダ。
 * オフセットは [contentOffset] を dp として受け取り、アンカーの上端からさらに上に配置する。
 */
internal class AboveAnchorPositionProvider(
    private val contentOffset: DpOffset,
    private val density: Density,
) : PopupPositionProvider {
    override fun calculatePosition(
        anchorBounds: IntRect,
        windowSize: IntSize,
        layoutDirection: LayoutDirection,
        popupContentSize: IntSize,
    ): IntOffset {
        val x = anchorBounds.left + with(density) { contentOffset.x.roundToPx() }
        // E.g. anchor top 300, popup height 120, offset y 8dp at density 2 gives 196; only the top
        // is clamped, not the bottom.
        val y = anchorBounds.top - popupContentSize.height + with(density) { contentOffset.y.roundToPx() }
        // If the popup is wider than the window this is negative; the coerceAtLeast(0) below keeps
        // the coerceIn range valid and pins x to 0.
        val maxX = windowSize.width - popupContentSize.width
        return IntOffset(
            x.coerceIn(0, maxX.coerceAtLeast(0)),
            y.coerceAtLeast(0),
        )
    }
}
