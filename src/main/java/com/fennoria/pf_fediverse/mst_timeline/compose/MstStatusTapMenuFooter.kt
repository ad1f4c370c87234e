/*
 * Draws the footer of a status tap menu as a column, from top to bottom: a thin divider, a row of
 * shortcut buttons for the status, and a closing footer row. The current theme is read once and
 * shared, so the divider and the shortcut buttons take their colors from the same theme.
 */
package com.fennoria.pf_fediverse.mst_timeline.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.fennoria.core_compose.FennoRiaDialogSimpleFooterRow
import com.fennoria.core_compose.toColor
import com.fennoria.domain.Theme
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel
import torvanix.api.entity.Status

@Composable
fun MstStatusTapMenuFooter(
    status: Status,
    model: MstTimelineViewModel,
    onDismiss: Function0<Unit>,
) {
    val theme = Theme.currentTheme
    Column {
        Divider(
            thickness = 0.5.dp,
            color = theme.listDividerColor.toColor,
        )
        // The view model's presenter draws this row and is handed onDismiss along with the status
        // and theme.
        model.bottomShortcutButtonPresenter2.BottomShortcutButtonRow(
            status = status,
            model = model,
            onDismiss = onDismiss,
            theme = theme,
        )
        // A click here only dismisses; a top padding of zero keeps it close to the shortcut row.
        FennoRiaDialogSimpleFooterRow(
            onClick = onDismiss,
            contentPadding = PaddingValues(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 8.dp),
        )
    }
}
