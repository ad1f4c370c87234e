/*
 * Shows an OK-only dialog with zoom controls, which lets a Callback step some setting up or down
 * and refreshes the legend text from updateLegend after every step.
 */
package com.fennoria.config_impl.ui

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.ZoomControls

import com.fennoria.config_impl.R

object CommonUpDownDialog {
    fun show(
        activity: Activity,
        titleResId: Int,
        callback: Callback
    ) {
        val builder = AlertDialog.Builder(activity)
        builder.setTitle(titleResId)
        val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated with a null parent because AlertDialog supplies the container through setView.
        val viewGroup = inflater.inflate(R.layout.dialog_fontsize_setting, null)
        val textView = viewGroup.findViewById<View>(R.id.titleText) as TextView
        textView.text = callback.updateLegend()
        val zoomControls = viewGroup.findViewById<View>(R.id.zoomControls) as ZoomControls
        // Each button calls the callback first and then re-reads the legend, so the text always
        // reflects the value just changed.
        zoomControls.setOnZoomInClickListener {
            callback.onZoomIn()
            textView.text = callback.updateLegend()
        }
        zoomControls.setOnZoomOutClickListener {
            callback.onZoomOut()
            textView.text = callback.updateLegend()
        }
        builder.setView(viewGroup)
        // A null listener makes OK only dismiss the dialog, because the callbacks have already
        // applied every change.
        builder.setPositiveButton(R.string.common_ok, null)
        val alertDialog = builder.create()
        alertDialog.show()
    }

    /**
     * Implementers keep the value themselves, and updateLegend must return its current display
     * text.
     */
    interface Callback {
        fun updateLegend(): String
        fun onZoomIn()
        fun onZoomOut()
    }
}
