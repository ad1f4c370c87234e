/*
 * Describes zoom status; toEnd keeps the current scale but returns a non-zooming DefaultZoomState.
 */
package com.fennoria.ui_core.lazy_column

interface ZoomState {
    val zooming: Boolean
    val zoomScale: Int

    companion object {
        fun ZoomState.toEnd() =
            DefaultZoomState(
                zooming = false,
                zoomScale = this.zoomScale
            )
    }
}
