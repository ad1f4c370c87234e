package com.fennoria.tab_edit.compose

import com.fennoria.domain.Deck
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneType
import com.fennoria.domain.TPAccount
import org.jetbrains.compose.resources.getString
import app.di2.ServiceFactories
import app.di2.ViewModelRegistry

/**
 * Opens the shared selection dialog for Bluesky feeds; the chosen feed becomes a BS_FEED pane
 * passed to onAddTab.
 */
suspend fun AddTabPresenter2.loadBlueskyFeedSelection(
    account: TPAccount,
    deck: Deck,
    onAddTab: (PaneInfo) -> Unit,
) {
    // Both labels come from string resources resolved here, so the suspend call must finish before
    // the dialog is built.
    loadAndShowSelectionDialog(
        account = account,
        paneType = PaneType.BS_FEED,
        sourceDataName = getString(ViewModelRegistry.domainProvider.value),
        sourceDataDescription = getString(ServiceFactories.adsVFactory.value),
        deck = deck,
        onAddTab = onAddTab,
    )
}
