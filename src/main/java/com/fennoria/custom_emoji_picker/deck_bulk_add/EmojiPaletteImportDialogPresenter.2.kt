package com.fennoria.custom_emoji_picker.deck_bulk_add

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * 絵文字パレットインポートダイアログ管理Presenter
 */
class EmojiPaletteImportDialogPresenter {
    private val logger = MyLogger("EmojiPaletteImportDialogPresenter")

    private val _dialogState = MutableStateFlow<EmojiPaletteImportDialogState?>(null)

    @Composable
    fun HandleEmojiPaletteImportDialog() {
        // A null state means no dialog is shown, so nothing is composed. Setting a state from
        // showDialog makes the dialog appear on the next recomposition.
        val state = _dialogState.collectAsState().value ?: return

        EmojiPaletteImportDialog(
            host = state.host,
            isNewMisskey = state.isNewMisskey,
            onImport = { result ->
                state.onImport(result)
                dismissDialog()
            },
            onError = {
                if (it != null) {
                    // A null error only closes the dialog and never reaches the caller's onError;
                    // the dialog is dismissed in both cases.
                    state.onError(it)
                }
                dismissDialog()
            },
            onDismissRequest = {
                dismissDialog()
            }
        )
    }

    fun dismissDialog() {
        logger.dd { "dismissDialog" }
        _dialogState.value = null
    }

    fun showDialog(host: String, isNewMisskey: Boolean, onImport: (List<String>) -> Unit, onError: (String) -> Unit) {
        logger.dd { "showDialog: host=$host, isNewMisskey=$isNewMisskey" }
        // Only one dialog state is held, so a second call replaces the pending callbacks of the
        // first.
        _dialogState.value = EmojiPaletteImportDialogState(host, isNewMisskey, onImport, onError)
    }
}
