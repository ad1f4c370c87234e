/*
 * Shows a stepped dialog for the tweet font size, choosing from fixed percentages between 60 and
 * 200. The seek bar, the zoom buttons and the legend all read or write TPConfig2.tweetFontSize.
 * Each change sets that value in memory, persists it through PrefUtil2, and then runs the caller's
 * onUpdate. Positions are recomputed from the stored value every time, so a value that is not in
 * the list lands on the middle entry.
 */
package com.fennoria.config_impl.presenter

import android.content.Context
import com.fennoria.common.config.PrefUtil2
import com.fennoria.core.config.TPConfig2
import com.fennoria.public_resource.R
import com.fennoria.core.ui.CommonUpDownDialog
import jp.quasatro.util.saveFloatValueAsString

class ShowPublishFontSizeSettingDialogPresenter(
    private val context: Context
) {
    fun show(onUpdate: () -> Unit) {
        // The list position is the seek bar index that resolveIndex looks up; the fallback index 7
        // maps to 110.
        val allValues = listOf(60, 70, 80, 90, 95, 100, 105, 110, 115, 120, 130, 140, 150, 200)
        CommonUpDownDialog(context).show(
            R.string.config_tweet_font_size,
            allValues,
            resolveIndex(allValues),
            object : CommonUpDownDialog.Callback {
                override fun onSeekBarChanged(progress: Int) {
                    updateFontSize(allValues, progress)
                    onUpdate()
                }

                override fun onZoomIn(): Int {
                    updateFontSize(allValues, true, onUpdate)
                    return resolveIndex(allValues)
                }

                override fun onZoomOut(): Int {
                    updateFontSize(allValues, false, onUpdate)
                    return resolveIndex(allValues)
                }

                override fun updateLegend(): String {
                    return TPConfig2.tweetFontSize.value.toInt().toString() + "%"
                }
            }
        )
    }

    private fun updateFontSize(allValues: List<Int>, progress: Int) {
        // Out-of-range positions are clamped: zooming in at 200 (index 13 to 14) stays at 200, and
        // zooming out at 60 (index 0 to -1) stays at 60.
        val size = allValues[progress.coerceIn(0, allValues.size - 1)]
        TPConfig2.tweetFontSize.value = size.toFloat()
        PrefUtil2.current.edit { TPConfig2.tweetFontSize.saveFloatValueAsString(this) }
    }

    private fun updateFontSize(allValues: List<Int>, plus: Boolean, onUpdate: () -> Unit) {
        val currentIndex = resolveIndex(allValues)
        val newIndex = currentIndex + (if (plus) 1 else -1)
        updateFontSize(allValues, newIndex)
        onUpdate()
    }

    private fun resolveIndex(allValues: List<Int>): Int {
        // The float is truncated before the lookup, so 95.5 matches 95; a value such as 103 is
        // absent and falls back to index 14/2 = 7, which is 110, not 100.
        return allValues.indexOf((TPConfig2.tweetFontSize.value).toInt()).takeIf { it != -1 }
            ?: (allValues.size / 2)
    }
}
