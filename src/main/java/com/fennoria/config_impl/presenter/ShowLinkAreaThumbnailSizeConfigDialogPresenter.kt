/*
 * Shows an up/down dialog for the thumbnail size in the link area, as a percentage where 0 shows
 * the hide text. The choices sit in a mutable list shared by resolveIndex and the callback. Each
 * change stores TPConfig2.linkThumbnailSizePercent, writes that key through PrefUtil2 and then
 * runs afterLogic.
 */
package com.fennoria.config_impl.presenter

import android.content.Context
import com.fennoria.common.config.PrefUtil2
import com.fennoria.core.config.TPConfig2
import com.fennoria.public_resource.R
import com.fennoria.core.ui.CommonUpDownDialog
import jp.quasatro.util.saveIntValueAsString

internal class ShowLinkAreaThumbnailSizeConfigDialogPresenter(
    private val context: Context
) {
    fun show(afterLogic: () -> Unit) {
        val variations = mutableListOf(
            0, 40, 45, 50, 55, 60, 65, 70, 75, 80, 85, 90, 95, 100
        )

        // Runs before the dialog is built and after each zoom step, so the list given to the
        // dialog already holds the stored value; a stored 42 is inserted between 40 and 45 and
        // gets index 2.
        fun resolveIndex(): Int {
            val percent = TPConfig2.linkThumbnailSizePercent.value
            val index = variations.indexOf(percent)
            if (index == -1) {
                // 選択肢にない値なら追加する
                variations.add(percent)
                variations.sort()
                return variations.indexOf(percent)
            }
            return index
        }
        CommonUpDownDialog(context).show(
            R.string.config_link_area_thumbnail_size,
            variations, resolveIndex(), object : CommonUpDownDialog.Callback {
                override fun onZoomIn(): Int {
                    updateValue(true)
                    return resolveIndex()
                }

                override fun onZoomOut(): Int {
                    updateValue(false)
                    return resolveIndex()
                }

                override fun onSeekBarChanged(value: Int) {
                    updateTo(value)
                }

                // The legend comes from the stored value, not the position, for example "60%" or
                // the hide text for 0.
                override fun updateLegend(): String {
                    val percent = TPConfig2.linkThumbnailSizePercent.value
                    return if (percent == 0) {
                        context.getString(R.string.config_photo_size_hide)
                    } else {
                        "$percent%"
                    }
                }

                private fun updateValue(zoomIn: Boolean) {
                    var index = resolveIndex()
                    index += if (zoomIn) 1 else -1
                    updateTo(index)
                }

                private fun updateTo(index: Int) {
                    TPConfig2.linkThumbnailSizePercent.value = variations[index.coerceIn(0, variations.size - 1)]
                    // Only this key is written in an edit block, instead of calling TPConfig2.save
                    // as the font size and line spacing dialogs do.
                    PrefUtil2.current.edit {
                        TPConfig2.linkThumbnailSizePercent.saveIntValueAsString(this)
                    }
                    afterLogic()
                }
            })
    }
}
