/*
 * Runs the Mastodon tab-adding dialog flow on the IO dispatcher, suspending the caller until
 * addMastodonTabItemsDialog finishes.
 */
package com.fennoria.tab_edit.compose

import com.fennoria.domain.Deck
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TPAccount
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun AddTabPresenter2.addMastodonTabItemsInContext(
    targetAccount: TPAccount,
    currentDeck: Deck,
    onAddTab: (PaneInfo) -> Unit,
) {
    // withContext resumes the caller on its original dispatcher once the block completes.
    withContext(Dispatchers.IO) {
        addMastodonTabItemsDialog(targetAccount, currentDeck, onAddTab)
    }
}
