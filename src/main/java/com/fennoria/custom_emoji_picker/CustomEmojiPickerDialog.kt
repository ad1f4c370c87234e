/*
 * Shows a full-width dialog hosting the custom emoji picker screen, backed by a view model that
 * lives as long as the dialog. Two effects start on first composition. One collects the model's
 * error messages into local state that drives an error dialog. The other loads emojis with a
 * loading indicator. The screen reports taps and confirmations through callbacks, and every path
 * that calls onEmojiSelected then calls onDismiss, so the caller receives the result before the
 * dialog closes.
 */
package com.fennoria.custom_emoji_picker

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fennoria.android_core.LogHelper
import com.fennoria.core.config.TPConfig2
import com.fennoria.core_compose.FennoRiaErrorDialog
import com.fennoria.core_compose.FennoRiaWideDialog
import com.fennoria.domain.AccountId
import com.fennoria.domain.InstanceName
import com.fennoria.domain.ServiceType
import kotlinx.coroutines.launch

@Composable
fun CustomEmojiPickerDialog(
    accountId: AccountId,
    instanceName: InstanceName,
    serviceType: ServiceType,
    emojiReactionSelectMode: Boolean = false, // 絵文字リアクション追加モード（一度だけ選択して閉じる）
    onEmojiSelected: (String) -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Remembered so the selection and loaded emojis survive recomposition; the model is created
    // once per dialog instance. Its parameters are set here, before the screen reads them: the
    // dialog's window lays out its pages in the same frame, before any effect runs.
    val model = remember {
        CustomEmojiPickerViewModel().apply {
            init(CustomEmojiPickerParams(instanceName = instanceName, serviceType = serviceType, emojiReactionSelectMode = emojiReactionSelectMode))
        }
    }
    // The dialog logs through the model's logger instead of creating its own.
    val logger = model.logger
    
    // エラーダイアログの状態を管理
    val showErrorDialog = remember { mutableStateOf(false) }
    // The error dialog appears only while the flag is true and this message is non-null;
    // dismissing it resets both.
    val currentErrorMessage = remember { mutableStateOf<String?>(null) }
    
    // エラーイベントの監視
    LaunchedEffect(model) {
        // The collector runs as a child of the effect, so it is cancelled when the dialog leaves
        // composition. Each new message replaces the previous one and reopens the error dialog.
        launch {
            model.errorMessage.collect { message ->
                LogHelper.logError("Error: ", message, logger)
                currentErrorMessage.value = message
                showErrorDialog.value = true
            }
        }
    }

    // 絵文字を読込
    LaunchedEffect(model) {
        // The first load uses cached emojis rather than forcing a refresh.
        model.loadCustomEmojis(forceRefresh = false, showLoadingDot = true)
    }
    
    // Flowを購読
    val selectedItems by model.selectedItemsFlow.collectAsState()
    
    // エラーダイアログの表示
    if (showErrorDialog.value && currentErrorMessage.value != null) {
        // The error dialog takes an exception, so the message is wrapped in a new Exception here.
        FennoRiaErrorDialog(
            show = showErrorDialog.value,
            exception = Exception(currentErrorMessage.value),
            onDismiss = {
                showErrorDialog.value = false
                currentErrorMessage.value = null
            }
        )
    }

    FennoRiaWideDialog(
        onDismissRequest = { onDismiss() },
        fullWidth = true,
        widthFraction = 1.0f,
        modifier = Modifier.padding(horizontal = 4.dp, vertical = 8.dp),
    ) {
        CustomEmojiPickerScreen(
            modifier = modifier,
            model = model,
            accountId = accountId,
            emojiReactionSelectMode = emojiReactionSelectMode,
            onEmojiSelected = { emoji ->
                // 絵文字が選択されたときの処理
                logger.ii { "CustomEmojiPickerDialog.onEmojiSelected: emoji=${emoji.shortcode}, emojiReactionSelectMode=$emojiReactionSelectMode, oneTapMode=${TPConfig2.isCustomEmojiPickerOneTapMode.value}" }
                if (TPConfig2.isCustomEmojiPickerOneTapMode.value && !emojiReactionSelectMode) {
                    // In one-tap mode outside reaction mode, a single tap ends picking: the caller
                    // gets the string the model builds from its current selection, and the dialog
                    // closes.
                    val selectedEmojis = model.collectSelectedEmojisString()
                    logger.ii { "CustomEmojiPickerDialog.onEmojiSelected: selectedEmojis=[$selectedEmojis]" }
                    onEmojiSelected(selectedEmojis)
                    onDismiss()
                } else if (emojiReactionSelectMode) {
                    // Reaction mode always closes after one pick, whatever the one-tap setting is.
                    // When neither branch applies, this callback sends nothing and the dialog
                    // stays open.
                    val selectedEmojis = model.collectSelectedEmojisString()
                    logger.ii { "CustomEmojiPickerDialog.onEmojiSelected: selectedEmojis=[$selectedEmojis]" }
                    onEmojiSelected(selectedEmojis)
                    onDismiss()
                }
            },
            onDismiss = onDismiss,
            // 選択完了
            onConfirmSelection = {
                if (selectedItems.isNotEmpty()) {
                    // Confirming with an empty selection does nothing, and the dialog stays open.
                    onEmojiSelected(model.collectSelectedEmojisString())
                    onDismiss()
                }
            },
            // 選択結果の文字列化
            onConfirmSelectionWithText = { text ->
                val result = StringBuilder()
                if (selectedItems.isNotEmpty()) {
                    // Selected emojis come before the typed text. Unlike plain confirm, this path
                    // always calls back and closes, so an empty selection with empty text delivers
                    // an empty string.
                    result.append(model.collectSelectedEmojisString())
                }
                result.append(text)
                onEmojiSelected(result.toString())
                onDismiss()
            }
        )
    }
}
