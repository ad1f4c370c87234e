/*
 * Shows an up/down dialog for the thumbnail size used with several photos, stored in
 * TPConfig2.multiPhotoSizePercent, where 0 shows the hide text. The choices sit in a mutable list
 * that resolveIndex may extend. Every zoom step or seek bar move clamps the position, stores the
 * value, writes it through PrefUtil2 and runs afterLogic.
 */
package com.fennoria.config_impl.presenter

import android.content.Context
import com.fennoria.common.config.PrefUtil2
import com.fennoria.core.config.TPConfig2
import com.fennoria.public_resource.R
import com.fennoria.core.ui.CommonUpDownDialog
import jp.quasatro.util.saveIntValueAsString

internal class ShowMultiThumbnailSizeConfigDialogPresenter(
    private val context: Context
) {
    fun show(afterLogic: () -> Unit) {
        val variations = mutableListOf(
            0, 10, 12, 14, 15, 16, 18, 20, 22, 24, 25, 26, 28, 30, 32, 34, 35, 36, 38, 40, 42, 44, 45, 46, 48, 50
        )

        // An unlisted stored value is added and the list is sorted again, so 33 lands between 32
        // and 34 at index 15, and later steps move on from there.
        fun resolveIndex(): Int {
            val percent = TPConfig2.multiPhotoSizePercent.value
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
            R.string.config_multi_photo_size, variations, resolveIndex(),
            object : CommonUpDownDialog.Callback {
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

                // The legend shows twice the stored percentage, so the top choice 50 reads "100%"
                // and 25 reads "50%".
                override fun updateLegend(): String {
                    val percent = TPConfig2.multiPhotoSizePercent.value
                    return if (percent == 0) {
                        context.getString(R.string.config_photo_size_hide)
                    } else {
                        "${percent * 2}%"
                    }
                }

                private fun updateValue(zoomIn: Boolean) {
                    var index = resolveIndex()
                    index += if (zoomIn) 1 else -1
                    updateTo(index)
                }

                private fun updateTo(index: Int) {
                    // coerceIn uses the current list size, which counts any value that
                    // resolveIndex added, so the ends of the list can still be reached.
                    TPConfig2.multiPhotoSizePercent.value = variations[index.coerceIn(0, variations.size - 1)]
                    PrefUtil2.current.edit {
                        TPConfig2.multiPhotoSizePercent.saveIntValueAsString(this)
                    }
                    afterLogic()
                }
            })
    }
}
