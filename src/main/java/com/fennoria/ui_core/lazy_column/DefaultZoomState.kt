/*
 * Immutable ZoomState value; defaults to not zooming at scale 100.
 */
package com.fennoria.ui_core.lazy_column

data class DefaultZoomState(
    override val zooming: Boolean = false,
    override val zoomScale: Int = 100
) : ZoomState
