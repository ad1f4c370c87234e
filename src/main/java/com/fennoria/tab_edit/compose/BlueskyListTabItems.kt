/*
 * Runs loadBlueskyListSelection on the IO dispatcher and suspends until it returns; account, deck
 * and onAddTab pass through unchanged, so onAddTab also serves as that call's selection callback.
 */
package com.fennoria.tab_edit.compose

import com.fennoria.domain.Deck
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TPAccount
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun AddTabPresenter2.addBlueskyListTabItems(
    account: TPAccount,
    deck: Deck,
    onAddTab: (PaneInfo) -> Unit,
) {
    withContext(Dispatchers.IO) {
        loadBlueskyListSelection(account, deck, onAddTab)
    }
}
