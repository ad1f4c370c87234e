/*
 * Opens the shared selection dialog for a Misskey list tab, passing PaneType.MKY_LIST, the deck,
 * the callback and localized title and hint strings to loadAndShowSelectionDialog.
 */
package com.fennoria.tab_edit.compose

import com.fennoria.domain.Deck
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneType
import com.fennoria.domain.TPAccount
import org.jetbrains.compose.resources.getString
import resources.Res
import resources.dialog_enter_list_id
import resources.pref_title_misskey_list

/**
 * Unlike the antenna and channel variants, this one has no UNUSED suppression;
 * addMisskeyListTabItemsInContext calls it.
 */
internal suspend fun AddTabPresenter2.addMisskeyListSelectionDialog(
    account: TPAccount,
    deck: Deck,
    onAddTab: (PaneInfo) -> Unit,
) {
    // Arguments: account, pane type, deck, callback, dialog title, hint
    loadAndShowSelectionDialog(
        account,
        PaneType.MKY_LIST,
        deck,
        onAddTab,
        getString(Res.string.pref_title_misskey_list),
        getString(Res.string.dialog_enter_list_id),
    )
}
