/*
 * Moves the Misskey list selection flow onto the IO dispatcher, suspending the caller until
 * addMisskeyListSelectionDialog returns.
 */
package com.fennoria.tab_edit.compose

import com.fennoria.domain.Deck
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TPAccount
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun AddTabPresenter2.addMisskeyListTabItemsInContext(
    targetAccount: TPAccount,
    currentDeck: Deck,
    onAddTab: (PaneInfo) -> Unit,
) {
    // The caller resumes on its original dispatcher once this block completes.
    withContext(Dispatchers.IO) {
        addMisskeyListSelectionDialog(targetAccount, currentDeck, onAddTab)
    }
}
