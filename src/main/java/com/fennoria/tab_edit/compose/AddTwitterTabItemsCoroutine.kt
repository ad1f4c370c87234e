/*
 * Runs addTwitterTabItemsSelection on the IO dispatcher, which returns without doing anything when
 * currentDeck is null.
 */
package com.fennoria.tab_edit.compose

import com.fennoria.domain.Deck
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TPAccount
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun AddTabPresenter2.addTwitterTabItemsCoroutine(targetAccount: TPAccount, currentDeck: Deck?, onAddTab: (PaneInfo) -> Unit) {
    withContext(Dispatchers.IO) {
        addTwitterTabItemsSelection(targetAccount, currentDeck, onAddTab)
    }
}
