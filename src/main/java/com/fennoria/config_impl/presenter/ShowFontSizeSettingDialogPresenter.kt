/*
 * Shows an up/down dialog for the font size, offering FontSize.fontSizeList in reverse order. Zoom
 * buttons and seek bar moves all end in updateFontSizeTo, which stores the chosen size in
 * TPConfig2.fontSize, saves TPConfig2 and calls onUpdate. The zoom handlers then return
 * resolveIndex, which rereads the stored size so the dialog position follows it.
 */
package com.fennoria.config_impl.presenter

import android.content.Context
import com.fennoria.core.config.TPConfig2
import com.fennoria.core.config.save
import com.fennoria.domain.FontSize
import com.fennoria.public_resource.R
import com.fennoria.core.ui.CommonUpDownDialog

internal class ShowFontSizeSettingDialogPresenter(
    private val context: Context,
) {
    fun show(onUpdate: () -> Unit) {
        // 降順に変更
        val fontSizeList = FontSize.fontSizeList.reversed()
        // A stored size that is not in the list maps to the middle position, for example 7 / 2 = 3
        // for a seven-entry list.
        fun resolveIndex(): Int {
            val index = fontSizeList.indexOf(TPConfig2.fontSize.value)
            return index.takeUnless { it == -1 } ?: (fontSizeList.size / 2)
        }
        CommonUpDownDialog(context).show(
            R.string.config_font_size,
            fontSizeList.toList(), resolveIndex(), object : CommonUpDownDialog.Callback {
                override fun onZoomIn(): Int {
                    updateFontSize(true)
                    return resolveIndex()
                }

                override fun onZoomOut(): Int {
                    updateFontSize(false)
                    return resolveIndex()
                }

                override fun onSeekBarChanged(value: Int) {
                    updateFontSizeTo(value)
                }

                override fun updateLegend(): String {
                    return "${TPConfig2.fontSize}%"
                }

                private fun updateFontSize(zoomIn: Boolean) {
                    var index = resolveIndex()
                    // Zoom in moves one position forward in the reversed list; a step past either
                    // end is clamped in updateFontSizeTo, which saves the same size again.
                    index += if (zoomIn) 1 else -1
                    updateFontSizeTo(index)
                }

                private fun updateFontSizeTo(index: Int) {
                    TPConfig2.fontSize.value = fontSizeList[index.coerceIn(0, fontSizeList.size - 1)]
                    TPConfig2.save()
                    onUpdate()
                }
            })
    }
}
