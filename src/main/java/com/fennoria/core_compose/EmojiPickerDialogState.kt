/*
 * Holds the account and the callback that an open emoji picker dialog serves.
 */
package com.fennoria.core_compose

import com.fennoria.domain.AccountId

internal data class EmojiPickerDialogState(
    val accountId: AccountId,
    val onEmojiSelected: (String) -> Unit,
)
