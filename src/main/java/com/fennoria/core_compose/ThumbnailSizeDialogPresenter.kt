/*
 * Opens a picker of photo size percentages on request and, when a value is picked, stores it in
 * TPConfig2.singlePhotoSizePercent and writes it to preferences as a string. showDialog records
 * the caller's callback and raises the visibility flow. HandleThumbnailSizeDialog must be placed
 * in the composition; it collects that flow and draws TPIntPickerDialog while the flow is true.
 * dismissDialog clears both the flag and the callback.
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
import resources.thumbnail_size
import resources.hide

/**
 * サムネイルサイズ (1枚の写真) 選択ダイアログの Presenter
 *
 * TPIntPickerDialog で TPConfig2.singlePhotoSizePercent を選ぶ (0 は写真を隠す)
 */
class ThumbnailSizeDialogPresenter {

    private val _showDialog = MutableStateFlow(false)
    /**
     * Set by showDialog and run through the picker's onValueUpdated; it is null after
     * dismissDialog, so an update reported after dismissal does nothing.
     */
    private var onUpdateCallback: (() -> Unit)? = null

    fun showDialog(onUpdated: () -> Unit) {
        this.onUpdateCallback = onUpdated
        _showDialog.value = true
    }

    fun dismissDialog() {
        _showDialog.value = false
        onUpdateCallback = null
    }

    @Composable
    fun HandleThumbnailSizeDialog() {
        val showDialog by _showDialog.collectAsState()

        if (showDialog) {
            // The same presets as the settings screen's up/down dialog: 0 hides the photo.
            val percentList = intArrayOf(0, 30, 35, 40, 45, 50, 55, 60, 65, 70, 75, 80, 85, 90, 95, 100)
            val hideLabel = stringResource(Res.string.hide)

            TPIntPickerDialog(
                titleText = stringResource(Res.string.thumbnail_size),
                values = percentList,
                selectedValue = TPConfig2.singlePhotoSizePercent.value,
                displayMapper = { percent -> formatPercentLabel(percent, hideLabel) },
                onValueSelected = { percent ->
                    TPConfig2.singlePhotoSizePercent.value = percent
                    PrefUtil2.current.edit {
                        // Runs inside the preferences editor after the in-memory config value has
                        // already been changed by the line above.
                        TPConfig2.singlePhotoSizePercent.saveIntValueAsString(this)
                    }
                },
                onDismissRequest = { dismissDialog() },
                onValueUpdated = { onUpdateCallback?.invoke() },
            )
        }
    }

    companion object {
        /**
         * formatPercentLabel(0, hideLabel) gives hideLabel itself, while formatPercentLabel(45,
         * hideLabel) gives "45%".
         */
        @JvmStatic
        fun formatPercentLabel(percent: Int, hideLabel: String): String =
            if (percent == 0) hideLabel else "$percent%"
    }
}
