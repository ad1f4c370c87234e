/*
 * Shows a dialog for picking a sensitivity label for a post (none, Sexual, Nudity or Porn) and
 * reports the choice through a callback. Its presenter works like the quote-settings one. A
 * nullable MutableStateFlow holds at most one request, showDialog fills it, Handle draws
 * SensitiveSelectDialog while it is non-null, and dismissDialog clears it. A row click passes that
 * row's type to the stored callback and then clears the state. Cancel and dismiss requests only
 * clear it. A null type is a real choice meaning no label, and is separate from the null dialog
 * state.
 */
package com.fennoria.publish_bsky.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import com.fennoria.core_bsky.BsSensitiveType
import kotlinx.coroutines.flow.MutableStateFlow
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
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.FennoRiaWideDialog
import com.fennoria.core_compose.toColor
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons2
import resources.Res.string as ServiceRegistry4
import resources.sensitiveNone
import resources.sensitiveSexual
import resources.sensitiveNudity
import resources.sensitivePorn
import org.jetbrains.compose.resources.stringResource
import com.fennoria.publish_bsky.generated.resources.Res
import com.fennoria.publish_bsky.generated.resources.cancel
import com.fennoria.publish_bsky.generated.resources.sensitive_content

internal class SensitiveSelectDialogPresenter {
    /**
     * Null here means no dialog is open. A null currentSensitiveType inside a non-null state means
     * the post currently has no label.
     */
    private val _dialogState = MutableStateFlow<SensitiveSelectDialogState?>(null)

    @Composable
    fun Handle() {
        // Collecting the flow recomposes Handle on each showDialog or dismissDialog, drawing or
        // removing the dialog.
        val ds = _dialogState.collectAsState().value
        if (ds != null) {
            // The wrapper hands the chosen type, which may be null, to the caller and only then
            // clears the state.
            SensitiveSelectDialog(
                type = ds.currentSensitiveType,
                onSelect = { type ->
                    ds.onSelect(type)
                    dismissDialog()
                },
                onDismiss = { dismissDialog() },
            )
        }
    }

    /**
     * Replaces any pending request. The earlier callback is never called.
     */
    fun showDialog(
        currentSensitiveType: BsSensitiveType?,
        onSelect: (BsSensitiveType?) -> Unit,
    ) {
        _dialogState.value = SensitiveSelectDialogState(
            currentSensitiveType = currentSensitiveType,
            onSelect = onSelect,
        )
    }

    fun dismissDialog() {
        _dialogState.value = null
    }
}

@Composable
fun SensitiveSelectDialog(
    type: BsSensitiveType?,
    onSelect: (BsSensitiveType?) -> Unit,
    onDismiss: () -> Unit,
) {
    // The header and footer texts come from the small helpers at the end of the file.
    FennoRiaWideDialog(
        onDismissRequest = onDismiss,
        header = { renderSensitiveTitle() },
        footer = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.End,
            ) {
                // The footer's single button reuses onDismiss, so it closes the dialog without
                // calling onSelect.
                TextButton(onClick = onDismiss) {
                    renderCloseAction()
                }
            }
        },
        fullWidth = false,
        content = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 8.dp)
            ) {
                // The None row is selected when type is null and reports null back. For example,
                // type = Nudity highlights only the third row.
                SensitiveOptionItem(
                    label = stringResource(ServiceRegistry4.sensitiveNone),
                    icon = TPIcons2.Check,
                    selected = type == null,
                    onClick = { onSelect(null) },
                )
                // The three label rows share the warning icon and differ only in their text and
                // the BsSensitiveType they pass on.
                SensitiveOptionItem(
                    label = stringResource(ServiceRegistry4.sensitiveSexual),
                    icon = TPIcons2.Warning,
                    selected = type == BsSensitiveType.Sexual,
                    onClick = { onSelect(BsSensitiveType.Sexual) },
                )
                SensitiveOptionItem(
                    label = stringResource(ServiceRegistry4.sensitiveNudity),
                    icon = TPIcons2.Warning,
                    selected = type == BsSensitiveType.Nudity,
                    onClick = { onSelect(BsSensitiveType.Nudity) },
                )
                SensitiveOptionItem(
                    label = stringResource(ServiceRegistry4.sensitivePorn),
                    icon = TPIcons2.Warning,
                    selected = type == BsSensitiveType.Porn,
                    onClick = { onSelect(BsSensitiveType.Porn) },
                )
            }
        },
    )
}

@Composable
private fun SensitiveOptionItem(
    label: String,
    icon: TPIcons2,
    selected: Boolean,
    onClick: () -> Unit,
) {
    // Icon and text colours follow the same rule and are computed separately: blue when selected,
    // the default icon colour otherwise.
    val iconColor = if (selected) TPColor.COLOR_BLUE else TPColor.ICON_DEFAULT_COLOR
    val textColor = if (selected) TPColor.COLOR_BLUE else TPColor.ICON_DEFAULT_COLOR

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon gets no content description, so the row's text label is its only description.
        TPComposeUtil2.IconByTPIcon2(
            icon = icon,
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = iconColor.toColor,
        )
        Spacer(modifier = Modifier.width(16.dp))
        Text(
            text = label,
            color = textColor.toColor,
            fontSize = 16.sp,
        )
    }
}

// The dialog's title.
@Composable
private fun renderSensitiveTitle() {
    // This string comes from the module's generated Res, while the option labels come from
    // resources.Res.string through the ServiceRegistry4 alias.
    Text(text = stringResource(Res.string.sensitive_content))
}

// The footer button's label; the button only closes the dialog.
@Composable
private fun renderCloseAction() {
    // Reuses the same cancel string as the quote-settings dialog's footer.
    Text(text = stringResource(Res.string.cancel))
}
