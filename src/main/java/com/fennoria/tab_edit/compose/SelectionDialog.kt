/*
 * Renders a selection dialog from one AddTabPresenter2.SelectionDialogState. The title row pairs
 * the state's title with its account, and the body lists the state's items. The footer closes the
 * dialog through the same onDismiss callback used for outside dismissal. The loading and empty
 * messages are drawn only when the state holds non-null text, so the caller turns them on and off
 * by setting or clearing those fields.
 */
package com.fennoria.tab_edit.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fennoria.core_compose.FennoRiaAccountTitleRow
import com.fennoria.core_compose.FennoRiaDialogSimpleFooterRow
import com.fennoria.core_compose.FennoRiaMenuDialog
import com.fennoria.core_compose.toColor
import com.fennoria.domain.Theme

@Composable
fun SelectionDialog(
    state: AddTabPresenter2.SelectionDialogState,
    theme: Theme = Theme.currentTheme
) {
    FennoRiaMenuDialog(
        title = {
            Column {
                FennoRiaAccountTitleRow(
                    title = state.title,
                    account = state.account
                )
                // The field is copied into a local so that the null check smart-casts it to String
                // for Text, and the loading message sits directly under the title row.
                val loadingMessage = state.loadingMessage
                if (loadingMessage != null) {
                    Text(
                        text = loadingMessage,
                        modifier = Modifier.padding(16.dp),
                        color = theme.systemTextColor.toColor,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }
        },
        items = state.items,
        onDismiss = state.onDismiss,
        theme = theme,
        footer = {
            val emptyMessage = state.emptyMessage
            if (emptyMessage != null) {
                Text(
                    text = emptyMessage,
                    modifier = Modifier.padding(16.dp),
                    color = theme.systemTextColor.toColor,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
            FennoRiaDialogSimpleFooterRow(onClick = state.onDismiss)
        }
    )
}
