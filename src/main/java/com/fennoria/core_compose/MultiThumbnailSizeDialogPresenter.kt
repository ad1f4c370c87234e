/*
 * Shows a picker dialog for the multi-photo thumbnail size whenever a state flow flag is true, and
 * saves the picked value. showDialog stores an update callback and then raises the flag.
 * dismissDialog lowers the flag and drops the callback. A picked value is written to
 * TPConfig2.multiPhotoSizePercent and then persisted through a PrefUtil2 edit block.
 */
package com.fennoria.core_compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.fennoria.common.config.PrefUtil2
import com.fennoria.core.config.TPConfig2
import jp.quasatro.util.saveIntValueAsString
import kotlinx.coroutines.flow.MutableStateFlow
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.multi_thumbnail_size
import resources.size_auto

internal class MultiThumbnailSizeDialogPresenter {
    /**
     * The dialog is composed only while this flag is true, because HandleMultiThumbnailSizeDialog
     * collects it as state.
     */
    private val _showDialog = MutableStateFlow(false)

    private var onUpdateCallback: (() -> Unit)? = null

    @Composable
    fun HandleMultiThumbnailSizeDialog() {
        val show by _showDialog.collectAsState()
        if (show) {
            // Entry 0 is the auto option; the other entries run from 10 to 50 and are labelled at
            // twice their value, so 10 shows as 20% and 50 shows as 100%.
            val sizeList = intArrayOf(0,
                10, 12, 14, 15, 16, 18,
                20, 22, 24, 25, 26, 28,
                30, 32, 34, 35, 36, 38,
                40, 42, 44, 45, 46, 48, 50,
            )

            val size_auto = stringResource(Res.string.size_auto)
            val title = stringResource(Res.string.multi_thumbnail_size)
            // The picker opens on whatever value the config holds at the moment it is composed.
            val initValue = TPConfig2.multiPhotoSizePercent.value
            TPIntPickerDialog(title, sizeList, initValue,
                { value ->
                    // 0 は自動、それ以外は値の2倍を%で表示
                    if (value == 0) size_auto else "${value * 2}%"
                },
                { selectedValue ->
                    // 選択結果を保存
                    TPConfig2.multiPhotoSizePercent.value = selectedValue
                    // The in-memory value is set first, so saveIntValueAsString writes the newly
                    // selected value rather than the old one.
                    PrefUtil2.current.edit {
                        TPConfig2.multiPhotoSizePercent.saveIntValueAsString(this)
                    }
                },
                {
                    dismissDialog()
                },
                {
                    onUpdateCallback?.invoke()
                },
            )
        }
    }

    fun dismissDialog() {
        _showDialog.value = false
        // With the callback cleared, a later invocation of the update lambda does nothing until
        // showDialog supplies a new callback.
        onUpdateCallback = null
    }

    fun showDialog(onUpdateCallback: () -> Unit) {
        // The callback is stored before the flag is raised, so it is already set when the dialog
        // composes.
        this.onUpdateCallback = onUpdateCallback
        _showDialog.value = true
    }
}
