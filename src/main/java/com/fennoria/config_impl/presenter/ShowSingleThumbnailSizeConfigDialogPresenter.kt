/*
 * Shows an up/down dialog for the single-photo size percentage, stepping through presets from 0 to
 * 100. The current config value is looked up in that list and inserted if it is not a preset.
 * Every change clamps the index, writes the config value, saves it to preferences as a string and
 * then runs the caller's hook.
 */
package com.fennoria.config_impl.presenter

import android.content.Context
import com.fennoria.common.config.PrefUtil2
import com.fennoria.core.config.TPConfig2
import com.fennoria.public_resource.R
import com.fennoria.core.ui.CommonUpDownDialog
import jp.quasatro.util.saveIntValueAsString

class ShowSingleThumbnailSizeConfigDialogPresenter(private val context: Context) {
    companion object {
        // Adds the current value to the list (kept sorted) when it is not one of the presets
        private fun resolveIndex(list: MutableList<Int>): Int {
            val currentValue = TPConfig2.singlePhotoSizePercent.value
            val index = list.indexOf(currentValue)
            if (index == -1) {
                list.add(currentValue)
                list.sort()
                // Example: with 33 stored, 33 is placed between 30 and 35 and index 2 is returned.
                // The same list is reused by the callback, so 33 stays selectable for the life of
                // the dialog.
                return list.indexOf(currentValue)
            }
            return index
        }
    }

    fun show(afterLogic: () -> Unit) {
        // 0 is the hide setting: the legend shows the hide text for it instead of a percentage.
        val list = mutableListOf(0, 30, 35, 40, 45, 50, 55, 60, 65, 70, 75, 80, 85, 90, 95, 100)

        val initialIndex = resolveIndex(list)

        val dialog = CommonUpDownDialog(context)
        dialog.show(
            R.string.config_one_photo_size,
            list,
            initialIndex,
            object : CommonUpDownDialog.Callback {
                override fun updateLegend(): String {
                    val percent = TPConfig2.singlePhotoSizePercent.value
                    return if (percent == 0) {
                        context.getString(R.string.config_photo_size_hide)
                    } else {
                        "$percent%"
                    }
                }

                private fun updateValue(isUp: Boolean) {
                    val index = resolveIndex(list)
                    // The step starts from the stored value's index, not from the seek bar
                    // position, so stepping from a non-preset value moves to its sorted
                    // neighbours.
                    updateTo(index + if (isUp) 1 else -1)
                }

                override fun onZoomOut(): Int {
                    updateValue(false)
                    return resolveIndex(list)
                }

                override fun onZoomIn(): Int {
                    updateValue(true)
                    return resolveIndex(list)
                }

                override fun onSeekBarChanged(newIndex: Int) {
                    updateTo(newIndex)
                }

                private fun updateTo(newIndex: Int) {
                    // Clamping turns an out-of-range step into the end value. For example,
                    // stepping down from index 0 gives -1, which becomes 0 and keeps the hide
                    // setting.
                    val index = newIndex.coerceIn(0, list.size - 1)

                    TPConfig2.singlePhotoSizePercent.value = list[index]
                    PrefUtil2.current.edit {
                        TPConfig2.singlePhotoSizePercent.saveIntValueAsString(this)
                    }

                    afterLogic.invoke()
                }
            },
        )
    }
}
