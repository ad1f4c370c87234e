/*
 * Carries one dialog's host, format flag and import and error callbacks.
 */
package com.fennoria.custom_emoji_picker.deck_bulk_add

internal data class EmojiPaletteImportDialogState(
    val host: String,
    val isNewMisskey: Boolean,
    val onImport: (List<String>) -> Unit,
    val onError: (String) -> Unit,
)
