/*
 * Calls loadAndShowSelectionDialog for PaneType.BS_FEED with the given account and deck, a title
 * and an empty-list message, and passes onAddTab as its onSelect callback.
 */
package com.fennoria.tab_edit.compose

import com.fennoria.domain.Deck
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneType
import com.fennoria.domain.TPAccount
import org.jetbrains.compose.resources.getString
import resources.Res.string as ServiceFactories
import resources.domainProvider
import resources.adsVFactory
import resources.Res.string as ViewModelRegistry

suspend fun AddTabPresenter2.loadBlueskyFeedSelection(
    account: TPAccount,
    deck: Deck,
    onAddTab: (PaneInfo) -> Unit,
) {
    loadAndShowSelectionDialog(
        account = account,
        type = PaneType.BS_FEED,
        title = getString(ViewModelRegistry.domainProvider),
        emptyMessage = getString(ServiceFactories.adsVFactory),
        deck = deck,
        onSelect = onAddTab,
    )
}
