/*
 * Shows a picker for the custom emoji size as a percentage. Visibility lives in a StateFlow that
 * showDialog raises and dismissDialog lowers, and HandleEmojiSizeDialog renders the picker while
 * the flag is true. A chosen size is written to TPConfig2.customEmojiSizeOnCustomEmojiPicker and
 * saved through the PrefUtil2 editor. The caller's callback is held for one showing and run from
 * onValueUpdated.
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
import resources.emoji_size_title

class EmojiSizeDialogPresenter {

    private val logger = MyLogger("EmojiSizeDialogPresenter")

    private val _showDialog = MutableStateFlow(false)

    private var onUpdateCallback: (() -> Unit)? = null

    @Composable
    fun HandleEmojiSizeDialog() {
        val isDialogShowing = _showDialog.collectAsState().value

        if (isDialogShowing) {
            // Sixteen choices: 50, 60, …, 200, each labelled by displayMapper, so 120 shows as
            // "120%".
            val options = (50..200).step(10).toList().toIntArray()
            TPIntPickerDialog(
                titleText = stringResource(Res.string.emoji_size_title),
                values = options,
                selectedValue = TPConfig2.customEmojiSizeOnCustomEmojiPicker.value,
                displayMapper = {
                    "${it}%"
                },
                onValueSelected = { newSize ->
                    logger.dd { "Emoji size changed to: $newSize%" }
                    TPConfig2.customEmojiSizeOnCustomEmojiPicker.value = newSize

                    PrefUtil2.current.edit { editor ->
                        TPConfig2.customEmojiSizeOnCustomEmojiPicker.saveIntValueAsString(editor)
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
        // Clearing it keeps a callback from an earlier showDialog from firing during a later
        // showing.
        onUpdateCallback = null
    }

    fun showDialog(onUpdateCallback: () -> Unit = {}) {
        logger.dd { "showDialog" }
        this.onUpdateCallback = onUpdateCallback
        _showDialog.value = true
    }
}
