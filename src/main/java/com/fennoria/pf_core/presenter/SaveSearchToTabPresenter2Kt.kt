/*
 * Renders the save-search confirmation as a cancelable dialog, with the search text as its title
 * and a localized confirmation message as its body.
 */
package com.fennoria.pf_core.presenter

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.fennoria.core_compose.FennoRiaDialog
import com.fennoria.domain.Theme
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.cancel
import resources.ok
import resources.save_search_to_tab_confirm_message

@Composable
internal fun SaveSearchToTabConfirmDialog(
    searchText: String,
    theme: Theme,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    val message = stringResource(Res.string.save_search_to_tab_confirm_message)
    // The negative button is wired to onDismiss, which the presenter uses to clear the state
    // without adding a tab.
    FennoRiaDialog(
        title = searchText,
        content = {
            Text(message)
        },
        onDismiss = onConfirm,
        positiveText = stringResource(Res.string.ok),
        cancelable = true,
        negativeText = stringResource(Res.string.cancel),
        negativeAction = onDismiss,
    )
}
