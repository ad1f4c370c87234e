/*
 * Opens the shared selection dialog for a Misskey antenna tab by passing PaneType.MKY_ANTENNA, the
 * target deck, the callback and two localized strings to loadAndShowSelectionDialog.
 */
package com.fennoria.tab_edit.compose

import com.fennoria.domain.Deck
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneType
import com.fennoria.domain.TPAccount
import org.jetbrains.compose.resources.getString
import resources.Res
import resources.dialog_enter_antenna_id
import resources.timeline_antenna

@Suppress("UNUSED")
internal suspend fun AddTabPresenter2.addMisskeyAntennaSelectionDialog(
    account: TPAccount,
    deck: Deck,
    onAddTab: (PaneInfo) -> Unit,
) {
    // Both getString calls suspend and are resolved before the helper runs, giving it the antenna
    // title and the ID-entry hint.
    loadAndShowSelectionDialog(
        account,
        PaneType.MKY_ANTENNA,
        deck,
        onAddTab,
        getString(Res.string.timeline_antenna),
        getString(Res.string.dialog_enter_antenna_id),
    )
}
