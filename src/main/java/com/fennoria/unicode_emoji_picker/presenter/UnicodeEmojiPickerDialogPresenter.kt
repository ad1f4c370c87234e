/*
 * Holds at most one pending emoji picker request in a state flow and composes the dialog while a
 * request is set. showDialog stores the request, HandleDialog collects it and draws the dialog,
 * and picking an emoji or dismissing clears it, so the next recomposition removes the dialog.
 */
package com.fennoria.unicode_emoji_picker.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import com.fennoria.domain.AccountId
import com.fennoria.unicode_emoji_picker.UnicodeEmojiPickerDialog
import kotlinx.coroutines.flow.MutableStateFlow

class UnicodeEmojiPickerDialogPresenter {
    private val _dialogState = MutableStateFlow<UnicodeEmojiPickerDialogState?>(null)

    @Composable
    fun HandleDialog() {
        val state = _dialogState.collectAsState()
        state.value?.let { dialogState ->
            UnicodeEmojiPickerDialog(
                accountId = dialogState.accountId,
                onEmojiSelected = { emoji ->
                    dialogState.onEmojiSelected(emoji)
                    dismissDialog()
                },
                onDismiss = { dismissDialog() }
            )
        }
    }

    fun dismissDialog() {
        _dialogState.value = null
    }

    fun showDialog(
        accountId: AccountId,
        onEmojiSelected: (String) -> Unit,
    ) {
        // A second call replaces the earlier request and its callback.
        _dialogState.value = UnicodeEmojiPickerDialogState(
            accountId = accountId,
            onEmojiSelected = onEmojiSelected
        )
    }
}
