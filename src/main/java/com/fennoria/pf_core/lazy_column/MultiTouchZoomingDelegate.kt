/*
 * Turns a pinch gesture into a font size change. Start, zooming and end calls report progress
 * through a ZoomState callback, then save the result and refresh every tab.
 */
package com.fennoria.pf_core.lazy_column

import androidx.lifecycle.viewModelScope
import com.fennoria.core.config.TPConfig2
import com.fennoria.pf_core.MultiTouchZoomingHelper
import com.fennoria.pf_core.MultiTouchZoomingTarget
import com.fennoria.pf_core.TabContentViewModel
import com.fennoria.ui_core.lazy_column.DefaultZoomState
import com.fennoria.ui_core.lazy_column.ZoomState
import kotlinx.coroutines.launch

class MultiTouchZoomingDelegate(private val viewModel: TabContentViewModel) {
    private val zoomingHelper: MultiTouchZoomingHelper by lazy { MultiTouchZoomingHelper(viewModel.logger) }
    private var initialFontSize = TPConfig2.fontSize.value

    fun onStartZooming(onZoomState: (ZoomState) -> Unit) {
        // The baseline is read again at each start, so each gesture scales from the current size
        // and does not build on the last one.
        initialFontSize = TPConfig2.fontSize.value
        zoomingHelper.zoomingTarget = MultiTouchZoomingTarget.Font

        onZoomState(DefaultZoomState(true, initialFontSize))
    }

    fun onZooming(scaleFactor: Float, onZoomState: (ZoomState) -> Unit) {
        // Each 0.07 of scale is one step, and toInt truncates toward zero: a scale of 1.21 gives 3
        // steps, and 0.9 gives -1.43, which becomes -1.
        val value = (scaleFactor - 1) / 0.07f
        val newFontSize = zoomingHelper.calcFontSize(initialFontSize, value.toInt())
        // The callback fires only when updateSize returns non-null.
        if (zoomingHelper.updateSize(newFontSize) != null) {
            onZoomState(DefaultZoomState(true, newFontSize))
        }
    }

    fun onEndZooming() {
        // The size is saved first, so tabs refreshed by the event read the new value.
        TPConfig2.saveFontSize()
        viewModel.viewModelScope.launch {
            viewModel.eventBus2.sendUpdateAllTabsEvent()
        }
    }
}
