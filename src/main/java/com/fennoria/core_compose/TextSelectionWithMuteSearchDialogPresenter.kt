/*
 * Keeps the request to show the text-selection dialog in a state flow, so code can open it with
 * showDialog while whichever composable calls Handle draws it. Handle must be in the composition
 * for showDialog to have any visible effect, and nothing is drawn while the state is null. The
 * dialog lets the user copy a selected part, add it to the mute words or search the web for it.
 * Its close callback clears the state first, then runs the caller's onDismiss.
 */
package com.fennoria.core_compose

import android.app.SearchManager
import android.content.Intent
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.fennoria.core.api.MainViewModel
import com.fennoria.core.repository.MuteRepository
import com.fennoria.domain.MuteConfig
import com.fennoria.domain.MuteType
import com.fennoria.public_resource.R
import com.fennoria.ui_core.util.MuteValidator
import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkUtil
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The copy dialogs' "custom selection": the text in a read-only field in which the user selects a
 * part, then copies it, adds it to the mute words or searches the web for it (as the
 * TextSelectorActivity screen does). onDismiss of showDialog runs when this dialog closes.
 */
class TextSelectionWithMuteSearchDialogPresenter {

    /**
     * Holds everything one showing needs. A new showDialog replaces it whole, so a second call
     * while the dialog is open swaps both the text and the onDismiss that will run.
     */
    private data class DialogState(
        val text: String,
        val mainViewModel: MainViewModel,
        val onDismiss: () -> Unit,
    )

    /**
     * Null while the dialog is hidden; Handle collects this flow, so setting it from showDialog or
     * dismissDialog adds the dialog to the composition or removes it.
     */
    private val _dialogState = MutableStateFlow<DialogState?>(null)

    fun showDialog(text: String, mainViewModel: MainViewModel, onDismiss: () -> Unit) {
        _dialogState.value = DialogState(text, mainViewModel, onDismiss)
    }

    fun dismissDialog() {
        _dialogState.value = null
    }

    @Composable
    fun Handle() {
        val state by _dialogState.collectAsState()
        state?.let { s ->
            TextSelectionWithMuteSearchDialog(s.text, s.mainViewModel.logger) {
                // The state is cleared before the caller's onDismiss runs, so a caller that calls
                // showDialog from inside onDismiss gets a fresh dialog that is not wiped right
                // after.
                dismissDialog()
                s.onDismiss()
            }
        }
    }
}

@Composable
private fun TextSelectionWithMuteSearchDialog(
    text: String,
    logger: MyLogger,
    onDismiss: () -> Unit,
) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // The field is reset to the full text with no selection whenever text changes; readOnly keeps
    // typing out, so onValueChange carries only selection moves.
    var value by remember(text) { mutableStateOf(TextFieldValue(text)) }
    // The word waiting for confirmation; a non-null value shows the confirm dialog over this one.
    var muteWordToConfirm by remember { mutableStateOf<String?>(null) }

    // The text between the selection bounds; empty when only a cursor is placed.
    fun selectedText(): String = value.text.substring(value.selection.min, value.selection.max)

    FennoRiaWideDialog(
        onDismissRequest = onDismiss,
        header = null,
        footer = {
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                // Copy: with nothing selected it only shows a prompt toast and stays open;
                // otherwise it puts the selection on the clipboard, shows a toast and closes.
                TextButton(
                    onClick = {
                        val selected = selectedText()
                        if (selected.isEmpty()) {
                            Toast.makeText(context, R.string.browser_jb_copy_start_message, Toast.LENGTH_SHORT).show()
                        } else {
                            TkUtil.setTextToClipboard(context, selected)
                            Toast.makeText(context, R.string.browser_url_confirm_copied, Toast.LENGTH_SHORT).show()
                            onDismiss()
                        }
                    },
                    content = ComposableSingletonsTextSelectionWithMuteSearchDialogKt.lambda_51508313,
                )
                TextButton(
                    onClick = {
                        val selected = selectedText()
                        if (selected.isNotEmpty()) {
                            coroutineScope.launch {
                                // Validation runs in a coroutine tied to this dialog, so closing
                                // the dialog cancels a pending check. An invalid word whose
                                // message is empty is dropped without any feedback.
                                val result = MuteValidator.isValid(selected, MuteType.Word, true, "")
                                logger.dd { result.toString() }
                                if (result.valid) {
                                    // A valid word is not saved yet; it opens the confirmation
                                    // below.
                                    muteWordToConfirm = selected
                                } else if (result.message.isNotEmpty()) {
                                    Toast.makeText(context, result.message, Toast.LENGTH_SHORT).show()
                                }
                            }
                        }
                    },
                    content = ComposableSingletonsTextSelectionWithMuteSearchDialogKt.lambda_797745648,
                )
                TextButton(
                    onClick = {
                        val selected = selectedText()
                        if (selected.isNotEmpty()) {
                            // The selection goes out as the query of a web search intent, and the
                            // dialog closes once the activity has been started.
                            val intent = Intent(Intent.ACTION_WEB_SEARCH).apply { putExtra(SearchManager.QUERY, selected) }
                            context.startActivity(intent)
                            onDismiss()
                        }
                    },
                    content = ComposableSingletonsTextSelectionWithMuteSearchDialogKt.lambda_1304082897,
                )
            }
        },
        fullWidth = false,
    ) {
        // The user drags a selection over the read-only text here, and each button reads that
        // selection through selectedText.
        OutlinedTextField(
            value = value,
            onValueChange = { value = it },
            readOnly = true,
            modifier = Modifier.fillMaxWidth().padding(16.dp),
        )
    }

    // ミュート語に追加する前の確認
    muteWordToConfirm?.let { word ->
        FennoRiaDialog(
            content = AnnotatedString("${context.getString(R.string.confirm_to_add_mute_word)}\n\n$word"),
            onDismiss = {
                // 保存＆リロード
                MuteConfig.append(MuteType.Word, word)
                MuteRepository.instance.saveAndReload()
                Toast.makeText(context, R.string.mute_word_added, Toast.LENGTH_SHORT).show()
                muteWordToConfirm = null
                onDismiss()
            },
            cancelable = true,
            negativeAction = { muteWordToConfirm = null },
        )
    }
}
