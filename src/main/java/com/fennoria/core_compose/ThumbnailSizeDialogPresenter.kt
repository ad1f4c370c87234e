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
import resources.hide
import resources.thumbnail_size

/**
 * サムネイルサイズ（1枚）選択ダイアログの Presenter
 *
 * The single-photo form of MultiThumbnailSizeDialogPresenter: TPIntPickerDialog picks the
 * percentage, which is set in memory, saved as a string, and then reported through the callback
 * given to showDialog.
 */
class ThumbnailSizeDialogPresenter {
    private val _showDialog = MutableStateFlow(false)

    private var onUpdateCallback: (() -> Unit)? = null

    @Composable
    fun HandleThumbnailSizeDialog() {
        val show by _showDialog.collectAsState()
        if (show) {
            // 0 hides the photo; the others are percentages of the row width.
            val sizeList = intArrayOf(0, 30, 35, 40, 45, 50, 55, 60, 65, 70, 75, 80, 85, 90, 95, 100)

            val hide = stringResource(Res.string.hide)
            TPIntPickerDialog(
                titleText = stringResource(Res.string.thumbnail_size),
                values = sizeList,
                selectedValue = TPConfig2.singlePhotoSizePercent.value,
                displayMapper = { value ->
                    if (value == 0) hide else "$value%"
                },
                onValueSelected = { selectedValue ->
                    TPConfig2.singlePhotoSizePercent.value = selectedValue
                    PrefUtil2.current.edit {
                        TPConfig2.singlePhotoSizePercent.saveIntValueAsString(this)
                    }
                },
                onDismissRequest = { dismissDialog() },
                onValueUpdated = { onUpdateCallback?.invoke() },
            )
        }
    }

    fun dismissDialog() {
        _showDialog.value = false
        onUpdateCallback = null
    }

    fun showDialog(onUpdateCallback: () -> Unit) {
        this.onUpdateCallback = onUpdateCallback
        _showDialog.value = true
    }
}
