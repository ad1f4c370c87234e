/*
 * Shows a dialog with radio rows for four Misskey visibilities and a last row that toggles
 * local-only. Both choices are edited in state that the dialog holds itself. That state starts
 * from selectedValue and localOnly and is handed out only when OK is pressed, as the raw
 * visibility string and the flag. Cancel and onDismissRequest both call onDismiss, and the edits
 * are lost. The OK handler only calls onSelected, so closing the dialog after OK is left to the
 * caller.
 */
package com.fennoria.core_fediverse.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.FennoRiaDialogFooterRow
import com.fennoria.core_compose.FennoRiaTitleRow
import com.fennoria.core_compose.FennoRiaWideDialog
import com.fennoria.core_fediverse.util.MkyVisibilityUtil2
import com.fennoria.domain_fediverse.MkyVisibilityType
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.dialog_cancel
import resources.dialog_ok
import resources.local_only

/**
 * Misskey visibility picker with the local-only switch: the choice stays in the dialog until OK,
 * which hands back the visibility's raw value and the local-only flag.
 */
@Composable
fun MkyVisibilitySelectDialog(
    title: String,
    selectedValue: String,
    localOnly: Boolean,
    onSelected: (String, Boolean) -> Unit,
    onDismiss: () -> Unit,
) {
    // remember has no keys, so these values are taken from the parameters once, when the dialog
    // enters composition. A new selectedValue passed while the dialog is open does not reset the
    // choice.
    var currentValue by remember { mutableStateOf(selectedValue) }
    var currentLocalOnly by remember { mutableStateOf(localOnly) }

    // The list's order is the display order. A selectedValue that matches none of these raw values
    // leaves every radio off until a row is tapped.
    val visibilityTypeList = listOf(
        MkyVisibilityType.Public,
        MkyVisibilityType.Home,
        MkyVisibilityType.Followers,
        MkyVisibilityType.Specified,
    )

    FennoRiaWideDialog(
        onDismissRequest = onDismiss,
        fullWidth = false,
        header = {
            FennoRiaTitleRow(
                text = title,
            )
        },
        content = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp),
                verticalArrangement = Arrangement.Top
            ) {
                // The row's click and the radio's onClick set the same value, so a tap anywhere on
                // the row selects that type.
                visibilityTypeList.forEach { type ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { currentValue = type.rawValue }
                            .padding(vertical = 4.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Matched by raw string, the same form that onSelected hands back.
                        RadioButton(
                            selected = currentValue == type.rawValue,
                            onClick = { currentValue = type.rawValue }
                        )
                        Spacer(modifier = Modifier.width(4.dp))
                        // The icon has no content description because the text beside it already
                        // names the choice.
                        TPComposeUtil2.IconByTPIcon2(
                            icon = MkyVisibilityUtil2.getVisibilityIcon(type),
                            contentDescription = null,
                            modifier = Modifier.size(20.dp),
                            tint = MaterialTheme.colorScheme.onSurface
                        )
                        Spacer(modifier = Modifier.width(8.dp))
                        Text(
                            text = MkyVisibilityUtil2.getVisibilityDisplayName(type),
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }
                }
                // The row flips the flag, while the checkbox sets the value it is given; a single
                // tap on either ends in the same state.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { currentLocalOnly = !currentLocalOnly }
                        .padding(vertical = 4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Checkbox(
                        checked = currentLocalOnly,
                        onCheckedChange = { currentLocalOnly = it }
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                    Text(
                        text = stringResource(Res.string.local_only),
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }
        },
        footer = {
            FennoRiaDialogFooterRow(
                firstText = stringResource(Res.string.dialog_ok),
                firstPadding = PaddingValues(horizontal = 32.dp, vertical = 8.dp),
                onFirstClick = { onSelected(currentValue, currentLocalOnly) },
                onSecondClick = onDismiss,
                secondText = stringResource(Res.string.dialog_cancel)
            )
        },
    )
}
