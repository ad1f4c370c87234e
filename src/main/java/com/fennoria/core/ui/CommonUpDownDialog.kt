/*
 * Shows a modal dialog with a seek bar whose positions index the given variations list, plus
 * zoom-in and zoom-out buttons, and passes every change to a caller-supplied Callback. The
 * callback owns the chosen value: it is told about slider moves, it returns the new slider
 * position for each button press, and it builds the legend text, which is read again after every
 * change. The dialog keeps no state of its own, and OK simply closes it.
 */
package com.fennoria.core.ui

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.widget.Button
import android.widget.SeekBar
import android.widget.TextView
import androidx.annotation.StringRes
import com.fennoria.core.R
import com.fennoria.common.R as CommonR

class CommonUpDownDialog(private val context: Context) {

    /**
     * onZoomIn and onZoomOut must return a position in 0..variations.size - 1, because the result
     * is written straight into the seek bar.
     */
    interface Callback {
        fun updateLegend(): String
        fun onSeekBarChanged(progress: Int)
        fun onZoomIn(): Int
        fun onZoomOut(): Int
    }

    fun show(
        @StringRes titleResId: Int,
        variations: List<Int>,
        initialIndex: Int,
        callback: Callback
    ) {
        val builder = AlertDialog.Builder(context)
        builder.setTitle(titleResId)

        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.dialog_fontsize_setting, null)

        val legendTextView = view.findViewById<TextView>(R.id.titleText)!!
        legendTextView.text = callback.updateLegend()

        val sb = view.findViewById<SeekBar>(R.id.seekBar)!!
        sb.max = variations.size - 1
        // Clamps the start position into range, so with four variations 5 becomes 3 and -1 becomes
        // 0.
        sb.progress = initialIndex.coerceAtMost(variations.size - 1).coerceAtLeast(0)
        sb.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                callback.onSeekBarChanged(progress)
                legendTextView.text = callback.updateLegend()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })

        view.findViewById<Button>(R.id.zoomInButton)!!.setOnClickListener {
            // A programmatic progress change also fires onProgressChanged when the value differs,
            // so onSeekBarChanged has already run before the legend is refreshed here.
            sb.progress = callback.onZoomIn()
            legendTextView.text = callback.updateLegend()
        }
        view.findViewById<Button>(R.id.zoomOutButton)!!.setOnClickListener {
            sb.progress = callback.onZoomOut()
            legendTextView.text = callback.updateLegend()
        }

        builder.setView(view)
        builder.setPositiveButton(CommonR.string.common_ok, null)
        builder.create().show()
    }
}
