/*
 * Suspend helpers that consume the view model's exception and effect flows. Exceptions are logged
 * and stored in Compose state so an error dialog appears. Effects are sent on to the host's
 * dismiss and selection callbacks.
 */
package com.fennoria.unicode_emoji_picker

import androidx.compose.runtime.MutableState
import com.fennoria.ui_core.util.CoroutineUtil2
import jp.quasatro.util.MyLogger

private suspend fun collectExceptions(
  viewModel: UnicodeEmojiPickerDialogViewModel,
  logger: MyLogger,
  currentException: MutableState<Throwable?>,
  showErrorDialog: MutableState<Boolean>
) {
  viewModel.exceptionOccurred.collect {
    logger.ee(it)
    CoroutineUtil2.convertCommonExceptionToMessage(it)
    // The exception is stored before the flag is raised, so the dialog finds the current exception
    // when it is shown.
    currentException.value = it
    showErrorDialog.value = true
  }
}

private suspend fun collectEffects(
  viewModel: UnicodeEmojiPickerDialogViewModel,
  onDismiss: () -> Unit,
  onEmojiSelected: (String) -> Unit
) {
  viewModel.effect.collect { effect: UnicodeEmojiPickerDialogViewModel.Effect ->
    when (effect) {
      is UnicodeEmojiPickerDialogViewModel.Effect.Dismiss -> {
        onDismiss()
      }
      is UnicodeEmojiPickerDialogViewModel.Effect.EmojiSelected -> {
        // The selected value goes to the caller first, and only then is the dialog dismissed.
        onEmojiSelected(effect.emojiItem.value)
        onDismiss()
      }
    }
  }
}
