/*
 * Moves the Misskey channel selection flow onto the IO dispatcher, suspending the caller until
 * addMisskeyChannelSelectionDialog returns.
 */
package com.fennoria.tab_edit.compose

import com.fennoria.domain.Deck
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TPAccount
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun AddTabPresenter2.addMisskeyChannelTabItemsInContext(
    targetAccount: TPAccount,
    currentDeck: Deck,
    onAddTab: (PaneInfo) -> Unit,
) {
    // The caller resumes on its own dispatcher after the block completes.
    withContext(Dispatchers.IO) {
        addMisskeyChannelSelectionDialog(targetAccount, currentDeck, onAddTab)
    }
}
