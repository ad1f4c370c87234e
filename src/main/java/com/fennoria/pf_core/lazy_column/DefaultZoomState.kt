/*
 * Supplies default ZoomState values: not zooming, and a zoom scale of 100.
 */
package com.fennoria.pf_core.lazy_column

data class DefaultZoomState(
    override val zooming: Boolean = false,
    override val zoomScale: Int = 100
) : ZoomState
