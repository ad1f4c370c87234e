/*
 * Shows an up/down dialog for line spacing, where each list position maps to a percentage stored
 * in TPConfig2.lineSpacing. Zoom buttons and the seek bar both go through updateLineSpacingTo,
 * which stores the value, saves TPConfig2 and calls onUpdate. The zoom handlers then return
 * resolveIndex so the dialog follows the stored value.
 */
package com.fennoria.config_impl.presenter

import android.content.Context
import com.fennoria.core.config.TPConfig2
import com.fennoria.core.config.save
import com.fennoria.public_resource.R
import com.fennoria.core.ui.CommonUpDownDialog

internal class ShowLineSpacingSettingDialogPresenter(
    private val context: Context
) {
    companion object {
        /**
         * Zero is shown with the theme_default string and any other value as a percentage, for
         * example 110 gives "110%"; the dialog legend uses this too.
         */
        fun getSummary(context: Context): String {
            return if (TPConfig2.lineSpacing.value == 0) {
                context.getString(R.string.theme_default)
            } else {
                "${TPConfig2.lineSpacing.value}%"
            }
        }
    }

    fun show(onUpdate: () -> Unit) {
        // 0: アプリデフォルト
        val entryValues = intArrayOf(80, 85, 90, 95, 0, 105, 110, 115, 120, 125, 130, 135, 140, 145, 150)

        // An unlisted stored value falls back to the position of 0, which is index 4, between 95
        // and 105.
        fun resolveIndex(): Int {
            val index = entryValues.indexOf(TPConfig2.lineSpacing.value)
            return index.takeUnless { it == -1 } ?: entryValues.indexOf(0)
        }

        CommonUpDownDialog(context).show(
            R.string.config_line_spacing,
            entryValues.toList(),
            resolveIndex(),
            object : CommonUpDownDialog.Callback {
                override fun onZoomIn(): Int {
                    updateLineSpacing(true)
                    return resolveIndex()
                }

                override fun onZoomOut(): Int {
                    updateLineSpacing(false)
                    return resolveIndex()
                }

                override fun onSeekBarChanged(value: Int) {
                    updateLineSpacingTo(value)
                }

                override fun updateLegend(): String {
                    return getSummary(context)
                }

                private fun updateLineSpacing(zoomIn: Boolean) {
                    var index = resolveIndex()
                    index += if (zoomIn) 1 else -1
                    updateLineSpacingTo(index)
                }

                private fun updateLineSpacingTo(index: Int) {
                    // The index is clamped to 0..14, so zooming out at 80 or in at 150 just saves
                    // the same value again.
                    TPConfig2.lineSpacing.value = entryValues[index.coerceIn(0, entryValues.size - 1)]
                    TPConfig2.save()
                    onUpdate()
                }
            }
        )
    }
}
