/*
 * Calls loadAndShowSelectionDialog for PaneType.MST_LIST with the given account and deck, and
 * passes onAddTab as its onSelect callback.
 */
package com.fennoria.tab_edit.compose

import com.fennoria.domain.Deck
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneType
import com.fennoria.domain.TPAccount
import org.jetbrains.compose.resources.getString
import resources.Res.string as ServiceFactories
import resources.presenterProvider
import resources.adsC0Factory
import resources.Res.string as ViewModelRegistry

suspend fun AddTabPresenter2.loadMastodonListSelection(
    account: TPAccount,
    deck: Deck,
    onAddTab: (PaneInfo) -> Unit,
) {
    loadAndShowSelectionDialog(
        account = account,
        type = PaneType.MST_LIST,
        title = getString(ViewModelRegistry.presenterProvider),
        emptyMessage = getString(ServiceFactories.adsC0Factory),
        deck = deck,
        onSelect = onAddTab,
    )
}
