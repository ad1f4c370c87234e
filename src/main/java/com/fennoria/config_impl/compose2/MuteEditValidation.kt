/*
 * Checks an edited mute entry and either hands it on for saving or reports the problem through
 * shared Compose state.
 */
package com.fennoria.config_impl.compose2

import androidx.compose.runtime.MutableState
import com.fennoria.domain.MuteType
import com.fennoria.ui_core.util.MuteValidator

/**
 * Validates the trimmed mute text; saves it when valid, otherwise shows the validator's message.
 */
internal suspend fun validateMuteEdit(
    muteType: MuteType,
    isAppend: Boolean,
    initialValue: String,
    onSave: (String) -> Unit,
    text: MutableState<String>,
    errorMessage: MutableState<String>,
) {
    val result = MuteValidator.isValid(
        text.value.trim(),
        muteType,
        isAppend,
        initialValue,
    )
    if (!result.valid) {
        // If the validator gives no message, the previous error text stays shown, and onSave is
        // still skipped.
        if (result.message.isNotEmpty()) {
            errorMessage.value = result.message
        }
        return
    }
    // Trimming again keeps the saved value the same as the one that was validated.
    onSave(text.value.trim())
}
