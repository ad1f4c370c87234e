/*
 * Zoom gesture state; toEnd returns a non-zooming DefaultZoomState keeping the current scale.
 */
package com.fennoria.pf_core.lazy_column

interface ZoomState {
    val zooming: Boolean
    val zoomScale: Int

    companion object {
        fun toEnd(zoomState: ZoomState): DefaultZoomState {
            return DefaultZoomState(false, zoomState.zoomScale)
        }
    }
}
