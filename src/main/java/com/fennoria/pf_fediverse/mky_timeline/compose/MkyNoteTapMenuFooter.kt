/*
 * Draws the bottom of a note's tap menu as a Column: a thin divider, the view model's shortcut
 * button row for tapNote, and a simple footer row with tighter top padding. closeDialog goes to
 * both rows, so either can dismiss the menu.
 */
package com.fennoria.pf_fediverse.mky_timeline.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.fennoria.core_compose.FennoRiaDialogSimpleFooterRow
import com.fennoria.core_compose.toColor
import com.fennoria.domain.Theme
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel
import misskey4j.entity.Note
import misskey4j.entity.User

@Composable
fun MkyNoteTapMenuFooter(
    mainNote: Note,
    tapNote: Note,
    user: User?,
    model: MkyTimelineViewModel,
    closeDialog: () -> Unit
) {
    // Read once so that the divider and the shortcut row use the same theme.
    val currentTheme = Theme.currentTheme
    Column {
        HorizontalDivider(thickness = 0.5.dp, color = currentTheme.listDividerColor.toColor)
        model.bottomShortcutButtonPresenter2.BottomShortcutButtonRow(tapNote, model, closeDialog, currentTheme)
        FennoRiaDialogSimpleFooterRow(
            closeDialog,
            contentPadding = PaddingValues(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 8.dp)
        )
    }
}
