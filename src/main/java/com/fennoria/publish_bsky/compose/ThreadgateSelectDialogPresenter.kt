/*
 * Keeps at most one pending threadgate choice in a state flow and draws the picker dialog from it.
 * A caller passes the current value and a callback to showDialog, and Handle, placed in
 * composition, collects the flow and draws ThreadgateSelectDialog while a state is set. On a pick
 * the callback runs first and the state is then cleared, which removes the dialog on the next
 * recomposition. Cancel or an outside dismiss only clears the state.
 */
package com.fennoria.publish_bsky.compose

import androidx.compose.runtime.Composable

import com.fennoria.publish_bsky.model.ThreadgateValue

import kotlinx.coroutines.flow.MutableStateFlow

import androidx.compose.runtime.collectAsState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core_compose.FennoRiaWideDialog
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.toColor
import com.fennoria.domain.TPColor
import com.fennoria.publish_bsky.generated.resources.Res
import com.fennoria.publish_bsky.generated.resources.cancel
import org.jetbrains.compose.resources.stringResource

class ThreadgateSelectDialogPresenter {
    /**
     * Null means no dialog; a second showDialog replaces the pending state, so only the latest
     * callback is notified.
     */
    private val _dialogState = MutableStateFlow<ThreadgateSelectDialogState?>(null)

    @Composable
    fun Handle() {
        // Returning early on null composes nothing, so Handle must stay in the tree for showDialog
        // to show anything.
        val state = _dialogState.collectAsState().value ?: return
        ThreadgateSelectDialog(
            currentValue = state.currentValue,
            onSelect = { value ->
                state.onSelect(value)
                dismissDialog()
            },
            onDismiss = { dismissDialog() },
        )
    }

    /**
     * Only writes the flow value, so it can be called outside composition.
     */
    fun showDialog(currentValue: ThreadgateValue, onSelect: (ThreadgateValue) -> Unit) {
        _dialogState.value = ThreadgateSelectDialogState(currentValue, onSelect)
    }

    /**
     * Shared by pick and dismiss; calling it when the state is already null changes nothing.
     */
    fun dismissDialog() {
        _dialogState.value = null
    }
}

/**
 * One row for each threadgate that needs no list details (List needs a list, so it is not offered
 * here); the row of the current type is highlighted. Like the postgate dialog, it does not close
 * itself: the choice and the dismiss are reported to the caller.
 */
@Composable
internal fun ThreadgateSelectDialog(
    currentValue: ThreadgateValue,
    onSelect: (ThreadgateValue) -> Unit,
    onDismiss: () -> Unit,
) {
    FennoRiaWideDialog(
        onDismissRequest = onDismiss,
        header = null,
        footer = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.End,
            ) {
                // Cancel follows the same path as a dismiss request from outside the dialog.
                TextButton(onClick = onDismiss) {
                    Text(text = stringResource(Res.string.cancel))
                }
            }
        },
        fullWidth = false,
        content = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 8.dp),
            ) {
                // The rows keep this fixed order.
                listOf(
                    ThreadgateValue.everybody,
                    ThreadgateValue.nobody,
                    ThreadgateValue.mention,
                    ThreadgateValue.following,
                    ThreadgateValue.follower,
                ).forEach { value ->
                    val selected = currentValue.type == value.type
                    // Rows are matched on type, so a current value of a type outside these five
                    // leaves every row plain.
                    val color = if (selected) TPColor.COLOR_BLUE else TPColor.ICON_DEFAULT_COLOR
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { onSelect(value) }
                            .padding(horizontal = 16.dp, vertical = 12.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The icon and the label share one color, so both are highlighted
                        // together.
                        TPComposeUtil2.IconByTPIcon2(
                            value.type.iconId,
                            null,
                            Modifier.size(24.dp),
                            color.toColor,
                        )
                        // Sets the gap between the 24 dp icon and the label.
                        Spacer(modifier = Modifier.width(16.dp))
                        Text(
                            text = stringResource(value.type.itemTextStringId),
                            color = color.toColor,
                            fontSize = 16.sp,
                        )
                    }
                }
            }
        },
    )
}
