/*
 * Runs addMisskeyTabItemsInner with the same arguments on the IO dispatcher and suspends the
 * caller until it returns.
 */
package com.fennoria.tab_edit.compose

import com.fennoria.domain.Deck
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TPAccount
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun AddTabPresenter2.addMisskeyTabItemsCoroutine(targetAccount: TPAccount, currentDeck: Deck?, onAddTab: (PaneInfo) -> Unit) {
    // onAddTab is passed through, so any call to it made inside runs on an IO thread.
    withContext(Dispatchers.IO) {
        addMisskeyTabItemsInner(targetAccount, currentDeck, onAddTab)
    }
}
