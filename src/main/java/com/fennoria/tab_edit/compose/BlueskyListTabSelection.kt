/*
 * Calls loadAndShowSelectionDialog for PaneType.BS_LIST with the given account and deck, a title
 * and an empty-list message, and passes onAddTab as its onSelect callback.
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

suspend fun AddTabPresenter2.loadBlueskyListSelection(
    account: TPAccount,
    deck: Deck,
    onAddTab: (PaneInfo) -> Unit,
) {
    loadAndShowSelectionDialog(
        account = account,
        type = PaneType.BS_LIST,
        title = getString(ViewModelRegistry.presenterProvider),
        emptyMessage = getString(ServiceFactories.adsC0Factory),
        deck = deck,
        onSelect = onAddTab,
    )
}
