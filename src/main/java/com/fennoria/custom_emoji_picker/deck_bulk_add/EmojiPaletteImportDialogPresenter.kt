/*
 * Shows a dialog that walks the user through copying their emoji palette from the server's
 * settings page and pasting it back for import. EmojiPaletteImportDialogPresenter holds the only
 * state: a nullable EmojiPaletteImportDialogState in a StateFlow. showDialog sets it,
 * HandleEmojiPaletteImportDialog renders the dialog while it is non-null, and dismissDialog clears
 * it. The dialog keeps the pasted text itself and, in its onDismiss callback, hands it to
 * EmojiPaletteParser. A parsed list goes to onImport, and a failure becomes an error string or
 * null for onError. The presenter wraps both callbacks so the caller's handler runs first and the
 * dialog then closes.
 */
package com.fennoria.custom_emoji_picker.deck_bulk_add

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core_compose.systemTextColorOf
import com.fennoria.core_compose.FennoRiaDialog
import com.fennoria.core_compose.toColor
import com.fennoria.domain.Theme
import org.jetbrains.compose.resources.stringResource
import fennoria.custom_emoji_picker.generated.resources.Res
import fennoria.custom_emoji_picker.generated.resources.deck_add_emoji_palette
import fennoria.custom_emoji_picker.generated.resources.deck_dialog_add
import fennoria.custom_emoji_picker.generated.resources.emoji_palette_dialog_message
import fennoria.custom_emoji_picker.generated.resources.emoji_palette_dialog_warning
import fennoria.custom_emoji_picker.generated.resources.emoji_palette_import_step1
import fennoria.custom_emoji_picker.generated.resources.emoji_palette_import_step2_new_misskey
import fennoria.custom_emoji_picker.generated.resources.emoji_palette_import_step2_old_misskey
import fennoria.custom_emoji_picker.generated.resources.emoji_palette_import_step3
import androidx.compose.runtime.collectAsState
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableStateFlow

@Composable
internal fun EmojiPaletteImportDialog(
    host: String,
    isNewMisskey: Boolean,
    onImport: (List<String>) -> Unit,
    onError: (String?) -> Unit,
    onDismiss: () -> Unit,
) {
    // Holds the pasted text across recompositions; it starts empty and is dropped when the dialog
    // leaves composition, so a reopened dialog starts blank.
    val importText = remember { mutableStateOf("") }
    // Both strings are resolved here in composable scope because the parse callback below runs
    // outside composition and cannot call stringResource.
    val dialogMessage = stringResource(Res.string.emoji_palette_dialog_message)
    val dialogWarning = stringResource(Res.string.emoji_palette_dialog_warning)
    val uriHandler = LocalUriHandler.current
    val settingsUrl = run {
        val hostLower = host.lowercase()
        if (isNewMisskey) {
            "https://$hostLower/settings/emoji-palette"
        } else {
            "https://$hostLower/registry/value/@/client/base/reactions"
        }
    }
    // The dialog gets the parse step as its onDismiss callback, while negativeAction closes
    // without parsing. Failures map to onError as follows: empty input gives null, input with no
    // usable entries gives dialogMessage, and any other parse failure gives dialogWarning.
    FennoRiaDialog(
        true,
        stringResource(Res.string.deck_add_emoji_palette),
        content = {
            val scrollState = rememberScrollState()
            Column(
                modifier = Modifier.verticalScroll(scrollState).padding(vertical = 8.dp),
            ) {
                StepSection(1, stringResource(Res.string.emoji_palette_import_step1))
                Spacer(modifier = Modifier.height(16.dp))
                StepSection(
                    2,
                    if (isNewMisskey) {
                        stringResource(Res.string.emoji_palette_import_step2_new_misskey)
                    } else {
                        stringResource(Res.string.emoji_palette_import_step2_old_misskey)
                    },
                )
                Spacer(modifier = Modifier.height(8.dp))
                // The URL can be selected for copying and also opens through the platform URI
                // handler when tapped.
                SelectionContainer {
                    Text(
                        text = settingsUrl,
                        modifier = Modifier.padding(start = 16.dp).clickable { uriHandler.openUri(settingsUrl) },
                        color = Theme.currentTheme.urlColor.toColor,
                        fontSize = 14.sp,
                    )
                }
                Spacer(modifier = Modifier.height(16.dp))
                StepSection(3, stringResource(Res.string.emoji_palette_import_step3))
                Spacer(modifier = Modifier.height(12.dp))
                // The field has a fixed height of 150dp inside the scrolling column, and
                // imePadding on the dialog keeps it clear of the on-screen keyboard.
                OutlinedTextField(
                    value = importText.value,
                    onValueChange = { importText.value = it },
                    modifier = Modifier.fillMaxWidth().height(150.dp),
                    textStyle = MaterialTheme.typography.bodyMedium.copy(color = Theme.systemTextColorOf()),
                    placeholder = { Text("Paste emoji palette here") },
                )
            }
        },
        onDismiss = {
            EmojiPaletteParser.parse(importText.value).fold(
                onSuccess = { onImport(it) },
                onFailure = { e ->
                    onError(
                        when (e) {
                            // Empty input reports no message
                            is EmojiPaletteParser.EmptyInputException -> null
                            is EmojiPaletteParser.EmptyResultException -> dialogMessage
                            else -> dialogWarning
                        },
                    )
                },
            )
        },
        positiveText = stringResource(Res.string.deck_dialog_add),
        cancelable = true,
        negativeAction = onDismiss,
        modifier = Modifier.imePadding(),
    )
}

/**
 * Renders a bold step number above its instruction text, both in the theme's system text color.
 */
@Composable
private fun StepSection(step: Int, text: String) {
    Column {
        Text(
            text = step.toString(),
            color = Theme.systemTextColorOf(),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
        )
        Spacer(modifier = Modifier.height(4.dp))
        Text(
            text = text,
            color = Theme.systemTextColorOf(),
            fontSize = 14.sp,
            lineHeight = 20.sp,
        )
    }
}

/**
 * 絵文字パレットインポートダイアログ管理Presenter
 */
class EmojiPaletteImportDialogPresenter {
    private val logger = MyLogger("EmojiPaletteImportDialogPresenter")

    private val _dialogState = MutableStateFlow<EmojiPaletteImportDialogState?>(null)

    @Composable
    fun HandleEmojiPaletteImportDialog() {
        // A null state means no dialog, and returning early emits nothing, so the dialog appears
        // only after showDialog and disappears after dismissDialog.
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
                    // A null message comes only from empty input, so the caller's onError is
                    // skipped and the dialog simply closes; for example, pasting only spaces
                    // closes it with no report.
                    state.onError(it)
                }
                dismissDialog()
            },
            onDismiss = {
                dismissDialog()
            }
        )
    }

    fun dismissDialog() {
        logger.dd { "dismissDialog" }
        _dialogState.value = null
    }

    /**
     * Setting a non-null state is what makes HandleEmojiPaletteImportDialog render; a second call
     * before dismissal replaces the earlier host and callbacks.
     */
    fun showDialog(host: String, isNewMisskey: Boolean, onImport: (List<String>) -> Unit, onError: (String) -> Unit) {
        logger.dd { "showDialog: host=$host, isNewMisskey=$isNewMisskey" }
        _dialogState.value = EmojiPaletteImportDialogState(host, isNewMisskey, onImport, onError)
    }
}
