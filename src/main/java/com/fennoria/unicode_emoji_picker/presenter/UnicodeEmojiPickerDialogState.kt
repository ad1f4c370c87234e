/*
 * Account and selection callback for one emoji picker request.
 */
package com.fennoria.unicode_emoji_picker.presenter

import com.fennoria.domain.AccountId

data class UnicodeEmojiPickerDialogState(
    val accountId: AccountId,
    val onEmojiSelected: (String) -> Unit
)
