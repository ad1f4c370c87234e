/*
 * Sets up the debug graph view so that a tap opens the debug menu and a long press opens the
 * debug-mode cancel menu. It then makes the view visible but not focusable.
 */
package com.fennoria.android_main.presenter

import android.view.View
import com.fennoria.FennoRia
import com.fennoria.android_main.debug.DebugGraphView

class DebugGraphViewPresenter(val tp: FennoRia) {
    fun setupDebugGraphView(debugGraphView: DebugGraphView) {
        debugGraphView.setOnClickListener {
            ShowDebugMenuPresenter(tp).showDebugMenu()
        }
        debugGraphView.setOnLongClickListener {
            ShowDebugMenuPresenter(tp).showDebugModeCancelMenu()
            // Returning true consumes the long press, so the click listener does not also fire.
            true
        }
        debugGraphView.visibility = View.VISIBLE
        debugGraphView.isFocusable = false
    }
}
