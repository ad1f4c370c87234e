/*
 * Keeps the emoji property dialog's content in a state flow and draws that dialog from a
 * composable. showEmojiPropertyDialog stores the emojis, start index and optional callbacks, and
 * any value already there is replaced. HandleEmojiPropertyDialog must stay in composition. It
 * shows the dialog while the state is non-null, and dismissDialog clears the state again. A child
 * JSON viewer presenter displays an emoji's JSON text, and its own dialog is handled after the
 * emoji dialog on every composition.
 */
package com.fennoria.core_compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import com.fennoria.domain.TPEmoji
import kotlinx.coroutines.flow.MutableStateFlow

class EmojiPropertyPresenter2 {
    private val _dialogState = MutableStateFlow<EmojiPropertyDialogState?>(null)
    private val simpleJsonViewerPresenter = SimpleJsonViewerPresenter()

    @Composable
    fun HandleEmojiPropertyDialog() {
        when (val state = _dialogState.collectAsState().value) {
            null -> {
                // no dialog
            }
            else -> {
                state.apply {
                    // This stays null when no map was supplied, so the dialog gets no JSON action.
                    // Otherwise it looks up the emoji's shortcode in the captured map.
                    val onShowJsonDump = emojiCodeToJsonMap?.let { emojiCodeToJsonMap ->
                        { emoji: TPEmoji ->
                            val text = emojiCodeToJsonMap[emoji.shortcode]
                            if (text != null) {
                                simpleJsonViewerPresenter.showJsonDump(text)
                            } else {
                                // On a miss, the viewer shows a message instead of JSON. For
                                // example, shortcode "smile" with a 3-entry map gives "not found
                                // ([:smile:], map size=3)".
                                val code = "[:${emoji.shortcode}:]"
                                simpleJsonViewerPresenter.showJsonDump("not found ($code, map size=${emojiCodeToJsonMap.size})")
                            }
                        }
                    }
                    EmojiPropertyDialog(
                        emojis = emojis,
                        initialIndex = initialIndex,
                        tab = category,
                        onEmojiSelected = onTogglePinned,
                        onCheck = isPinned,
                        onHistory = onDeleteFromHistory,
                        onDeckAction = onToggleDeckEditMode,
                        onDelete = onShowJsonDump,
                        onDismiss = { dismissDialog() },
                    )
                }
            }
        }

        // dialogs from all child presenters
        simpleJsonViewerPresenter.Handle(
            onDismiss = {},
        )
    }

    fun dismissDialog() {
        // Null sends the next collection into the empty branch, so the dialog leaves composition.
        _dialogState.value = null
    }

    fun showEmojiPropertyDialog(
        initialIndex: Int,
        emojis: List<TPEmoji>,
        emojiCodeToJsonMap: Map<String, String>? = null,
        category: String? = null,
        onTogglePinned: ((String) -> Unit)? = null,
        isPinned: ((String) -> Boolean)? = null,
        onDeleteFromHistory: ((TPEmoji) -> Unit)? = null,
        onToggleDeckEditMode: (() -> Unit)? = null,
    ) {
        // A call made while the dialog is open swaps its content in place rather than stacking a
        // second dialog.
        _dialogState.value = EmojiPropertyDialogState(
            emojis = emojis,
            initialIndex = initialIndex,
            emojiCodeToJsonMap = emojiCodeToJsonMap,
            category = category,
            onTogglePinned = onTogglePinned,
            isPinned = isPinned,
            onDeleteFromHistory = onDeleteFromHistory,
            onToggleDeckEditMode = onToggleDeckEditMode,
        )
    }
}
