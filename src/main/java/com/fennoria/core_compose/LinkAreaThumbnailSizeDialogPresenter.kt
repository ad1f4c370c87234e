/*
 * Shows a picker for the link-area thumbnail size percentage, driven by a boolean state flow that
 * showDialog sets and dismissDialog clears. HandleLinkAreaThumbnailSizeDialog must be placed in
 * composition for anything to appear; it collects the flow and draws TPIntPickerDialog only while
 * the flag is true. A pick writes the value to TPConfig2 and persists it through PrefUtil2, and
 * the callback stored by showDialog runs on each value update until dismissal clears it.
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
import resources.linkAreaThumbSizeSubtitle
import resources.linkAreaThumbSizeTitle

/**
 * リンク領域サムネイルサイズ選択ダイアログの Presenter
 *
 * TPIntPickerDialog を使ってサムネイルサイズを選択する
 */
class LinkAreaThumbnailSizeDialogPresenter {

    private val _showDialog = MutableStateFlow(false)
    /**
     * Held only between showDialog and dismissDialog; calling showDialog again before dismissal
     * replaces the earlier callback.
     */
    private var onUpdateCallback: (() -> Unit)? = null

    fun showDialog(onUpdateCallback: () -> Unit) {
        this.onUpdateCallback = onUpdateCallback
        _showDialog.value = true
    }

    fun dismissDialog() {
        _showDialog.value = false
        onUpdateCallback = null
    }

    @Composable
    fun HandleLinkAreaThumbnailSizeDialog() {
        val showDialog by _showDialog.collectAsState()

        if (showDialog) {
            // Zero is a special entry shown with the subtitle text instead of a percentage; the
            // rest run from 40 to 100 in steps of 5.
            val percentList = intArrayOf(0, 40, 45, 50, 55, 60, 65, 70, 75, 80, 85, 90, 95, 100)
            val linkAreaSubtitle = stringResource(Res.string.linkAreaThumbSizeSubtitle)

            TPIntPickerDialog(
                titleText = stringResource(Res.string.linkAreaThumbSizeTitle),
                values = percentList,
                selectedValue = TPConfig2.linkThumbnailSizePercent.value,
                displayMapper = { percent ->
                    if (percent == 0) linkAreaSubtitle else "$percent%"
                },
                onValueSelected = { percent ->
                    TPConfig2.linkThumbnailSizePercent.value = percent
                    PrefUtil2.current.edit {
                        TPConfig2.linkThumbnailSizePercent.saveIntValueAsString(this)
                    }
                },
                onDismissRequest = { dismissDialog() },
                onValueUpdated = { onUpdateCallback?.invoke() },
            )
        }
    }
}
