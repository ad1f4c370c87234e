/*
 * Shows an integer picker for how many emoji fit on each line of the custom emoji picker, driven
 * by a boolean StateFlow. showDialog stores a callback and raises the flag, and
 * HandleEmojiColumnsDialog must stay in composition to see it and draw the picker. The picker
 * writes the chosen value to TPConfig2 and saves it through the PrefUtil2 editor. dismissDialog
 * lowers the flag and drops the callback, so each callback lasts one showing.
 */
package com.fennoria.custom_emoji_picker

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import com.fennoria.common.config.PrefUtil2
import com.fennoria.core.config.TPConfig2
import com.fennoria.core_compose.TPIntPickerDialog
import jp.quasatro.util.MyLogger
import jp.quasatro.util.saveIntValueAsString
import kotlinx.coroutines.flow.MutableStateFlow
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.emoji_columns_title

class EmojiColumnsDialogPresenter {

    private val logger = MyLogger("EmojiColumnsDialogPresenter")

    /**
     * Visibility flag; collectAsState recomposes the handler whenever showDialog or dismissDialog
     * flips it.
     */
    private val _showDialog = MutableStateFlow(false)

    /**
     * Set only between showDialog and dismissDialog; while null, onValueUpdated does nothing.
     */
    private var onUpdateCallback: (() -> Unit)? = null

    @Composable
    fun HandleEmojiColumnsDialog() {
        val isDialogShowing = _showDialog.collectAsState().value

        if (isDialogShowing) {
            // Ten choices, 3 through 12 inclusive.
            val options = (3..12).toList().toIntArray()
            TPIntPickerDialog(
                titleText = stringResource(Res.string.emoji_columns_title),
                values = options,
                selectedValue = TPConfig2.emojiCountPerLineOnCustomEmojiPicker.value,
                displayMapper = {
                    "${it}個"
                },
                onValueSelected = { newColumns ->
                    // 設定更新 ...
                    logger.dd { "Columns changed to: $newColumns" }
                    TPConfig2.emojiCountPerLineOnCustomEmojiPicker.value = newColumns

                    PrefUtil2.current.edit { editor ->
                        TPConfig2.emojiCountPerLineOnCustomEmojiPicker.saveIntValueAsString(editor)
                    }
                },
                onDismissRequest = { dismissDialog() },
                onValueUpdated = {
                    // カスタム絵文字ピッカー再表示
                    onUpdateCallback?.invoke()
                },
            )
        }
    }

    fun dismissDialog() {
        logger.dd { "dismissDialog" }
        _showDialog.value = false
        onUpdateCallback = null
    }

    fun showDialog(onUpdateCallback: () -> Unit = {}) {
        logger.dd { "showDialog" }
        // Stored before the flag is raised, so the callback is in place when the dialog composes.
        this.onUpdateCallback = onUpdateCallback
        _showDialog.value = true
    }
}
