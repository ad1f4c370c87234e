/*
 * Shows a two-row dialog where the user chooses whether a post may be quoted, and reports the
 * choice through a callback. The presenter keeps one nullable state in a MutableStateFlow.
 * showDialog stores the current flag and the callback, Handle draws PostgateSelectDialog while
 * that state is non-null, and dismissDialog clears it. Handle must be part of the composition
 * before showDialog has any visible effect. Choosing a row passes the row's value to the stored
 * callback and then clears the state, while Cancel and dismiss requests clear it without calling
 * the callback.
 */
package com.fennoria.publish_bsky.compose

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
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import kotlinx.coroutines.flow.MutableStateFlow
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.FennoRiaWideDialog
import com.fennoria.core_compose.toColor
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons2
import com.fennoria.publish_bsky.generated.resources.Res
import com.fennoria.publish_bsky.generated.resources.allow_quote
import com.fennoria.publish_bsky.generated.resources.cancel
import com.fennoria.publish_bsky.generated.resources.disable_quote
import com.fennoria.publish_bsky.generated.resources.quote_settings
import org.jetbrains.compose.resources.stringResource

/**
 * Holds at most one pending quote settings dialog; a null state means nothing is shown.
 */
class PostgateSelectDialogPresenter {
    /**
     * Only one request fits here, so a second showDialog overwrites the first and the earlier
     * callback is dropped without being called.
     */
    private val _dialogState = MutableStateFlow<PostgateSelectDialogState?>(null)

    @Composable
    fun Handle() {
        // collectAsState makes Handle recompose on every change of the flow; when the value is
        // null, the early return leaves nothing drawn.
        val state = _dialogState.collectAsState().value ?: return
        // The wrapped onSelect runs the caller's callback before dismissDialog, so the state is
        // cleared only after the choice has been handed over.
        PostgateSelectDialog(
            currentDisableQuote = state.currentDisableQuote,
            onSelect = { disableQuote ->
                state.onSelect(disableQuote)
                dismissDialog()
            },
            onDismiss = { dismissDialog() },
        )
    }

    /**
     * The callback receives true when quoting should be disabled and false when it should be
     * allowed.
     */
    fun showDialog(currentDisableQuote: Boolean, onSelect: (disableQuote: Boolean) -> Unit) {
        _dialogState.value = PostgateSelectDialogState(currentDisableQuote, onSelect)
    }

    /**
     * Can also be called from outside to close the dialog without ever invoking the stored
     * callback.
     */
    fun dismissDialog() {
        _dialogState.value = null
    }
}

@Composable
internal fun PostgateSelectDialog(
    currentDisableQuote: Boolean,
    onSelect: (disableQuote: Boolean) -> Unit,
    onDismiss: () -> Unit,
) {
    // The dialog closes only through the caller, after a choice, Cancel or a dismiss request.
    FennoRiaWideDialog(
        onDismissRequest = onDismiss,
        header = {
            Text(text = stringResource(Res.string.quote_settings))
        },
        footer = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.End,
            ) {
                // Cancel shares the onDismiss path with an outside dismiss request, so neither one
                // reports a value.
                TextButton(onClick = onDismiss) {
                    Text(text = stringResource(Res.string.cancel))
                }
            }
        },
        fullWidth = false,
        content = {
            val onSelectTrue = remember(onSelect) { { onSelect(true) } }
            val onSelectFalse = remember(onSelect) { { onSelect(false) } }
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 8.dp),
                verticalArrangement = Arrangement.Top,
            ) {
                // The flag is inverted here: this row is selected when currentDisableQuote is
                // false and it reports false. With currentDisableQuote = true, only the second row
                // is highlighted.
                PostgateOptionItem(
                    label = stringResource(Res.string.allow_quote),
                    icon = TPIcons2.Quote,
                    selected = !currentDisableQuote,
                    onClick = onSelectFalse,
                )
                PostgateOptionItem(
                    label = stringResource(Res.string.disable_quote),
                    icon = TPIcons2.Block,
                    selected = currentDisableQuote,
                    onClick = onSelectTrue,
                )
            }
        },
    )
}

@Composable
private fun PostgateOptionItem(
    label: String,
    icon: TPIcons2,
    selected: Boolean,
    onClick: () -> Unit,
) {
    // Colour is the only sign of selection: the chosen row tints both icon and label blue, and
    // every other row uses the default icon colour.
    val iconColor = if (selected) TPColor.COLOR_BLUE else TPColor.ICON_DEFAULT_COLOR
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The arguments are positional: the icon, no content description, a 24dp size and the
        // tint.
        TPComposeUtil2.IconByTPIcon2(
            icon,
            null,
            Modifier.size(24.dp),
            iconColor.toColor,
        )
        Spacer(modifier = Modifier.width(16.dp))
        Text(
            text = label,
            color = iconColor.toColor,
            fontSize = 16.sp,
        )
    }
}
