package com.fennoria.publish_bsky.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * 言語選択ダイアログの表示状態を保持し、Compose 上に表示するプレゼンター。
 */
class LanguageSelectDialogPresenter {
    private val _dialogState = MutableStateFlow<LanguageSelectDialogState?>(null)

    /** 現在の言語と選択時のコールバックを渡してダイアログを表示する */
    fun showDialog(
        existingLangCodes: String?,
        onSelected: (String) -> Unit,
    ) {
        // A second call replaces the pending state and its callback.
        _dialogState.value = LanguageSelectDialogState(
            currentLangs = existingLangCodes,
            onSelect = onSelected
        )
    }

    fun dismissDialog() {
        _dialogState.value = null
    }

    @Composable
    fun Handle() {
        // A null state means no dialog is shown; collectAsState recomposes when showDialog or
        // dismissDialog changes the value, so the dialog appears or closes.
        val state = _dialogState.collectAsState().value ?: return
        LanguageSelectDialog(
            state.currentLangs,
            { langCode ->
                state.onSelect(langCode)
                // The callback runs before dismissal, so it still sees the dialog state; selecting
                // a language closes the dialog without a separate dismiss call.
                dismissDialog()
            },
            { dismissDialog() }
        )
    }
}
