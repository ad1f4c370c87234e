/*
 * Opens the shared selection dialog for a Misskey channel tab, handing PaneType.MKY_CHANNEL, the
 * deck, the callback and localized text to loadAndShowSelectionDialog.
 */
package com.fennoria.tab_edit.compose

import com.fennoria.domain.Deck
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneType
import com.fennoria.domain.TPAccount
import org.jetbrains.compose.resources.getString
import resources.Res
import resources.dialog_enter_channel_id
import resources.timeline_channel

@Suppress("UNUSED")
internal suspend fun AddTabPresenter2.addMisskeyChannelSelectionDialog(
    account: TPAccount,
    deck: Deck,
    onAddTab: (PaneInfo) -> Unit,
) {
    // The title and hint strings are loaded by suspending getString calls before this helper is
    // invoked.
    loadAndShowSelectionDialog(
        account,
        PaneType.MKY_CHANNEL,
        deck,
        onAddTab,
        getString(Res.string.timeline_channel),
        getString(Res.string.dialog_enter_channel_id),
    )
}
