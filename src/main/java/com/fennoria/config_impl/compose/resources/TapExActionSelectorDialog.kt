/*
 * Shows a menu dialog for choosing a TapExAction. Menu items built from the edition, the current
 * action and the selection callback go to FennoRiaMenuDialog, and its footer row uses the same
 * onDismiss callback as the dialog itself.
 */
package com.fennoria.config_impl.compose.resources

import androidx.compose.runtime.Composable
import com.fennoria.core_compose.FennoRiaDialogSimpleFooterRow
import com.fennoria.core_compose.FennoRiaMenuDialog
import com.fennoria.core_compose.FennoRiaTitleRow
import com.fennoria.domain.Edition
import com.fennoria.domain.TapExAction
import com.fennoria.domain.Theme

@Composable
fun TapExActionSelectorDialog(
    title: String,
    action: TapExAction,
    edition: Edition,
    onActionSelected: (TapExAction) -> Unit,
    onDismiss: () -> Unit,
    theme: Theme = Theme.currentTheme
) {
    // This is not wrapped in remember, so the items are rebuilt on each recomposition.
    val content = TapExMenuItemBuilder.buildTapExMenuItems(edition, action, onActionSelected)
    FennoRiaMenuDialog(
        title = {
            FennoRiaTitleRow(null, title, true)
        },
        items = content,
        onDismiss = onDismiss,
        theme = theme,
        footer = {
            FennoRiaDialogSimpleFooterRow(onDismiss)
        },
    )
}
