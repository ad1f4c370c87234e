/*
 * Starts a selection dialog for TW_LIST panes by passing the account, deck, callback and two
 * resource strings to loadAndShowSelectionDialog.
 */
package com.fennoria.tab_edit.compose

import com.fennoria.domain.Deck
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneType
import com.fennoria.domain.TPAccount
import org.jetbrains.compose.resources.getString
import resources.Res
import resources.launchConnectedAccountSettings
import resources.showTwitterListSelectDialog

internal suspend fun AddTabPresenter2.addTwitterTabItemsSelection(targetAccount: TPAccount, currentDeck: Deck?, onAddTab: (PaneInfo) -> Unit) {
    // With a null deck the function returns before either string is loaded, and both getString
    // calls suspend and finish before the dialog call starts.
    loadAndShowSelectionDialog(targetAccount, PaneType.TW_LIST, currentDeck ?: return, onAddTab, getString(Res.string.showTwitterListSelectDialog), getString(Res.string.launchConnectedAccountSettings))
}
