/*
 * Shows a dialog that lists every MstQuoteApprovalPolicy entry as a radio row with a short label
 * and a description. The highlighted choice lives only in local state, seeded from currentPolicy,
 * and reaches the caller through onSelected only when OK is pressed. Cancel and dismiss requests
 * call onDismiss and never report the choice. The state is remembered without a key, so a new
 * currentPolicy passed while the dialog is shown does not reset the highlighted row.
 */
package com.fennoria.publish_mst.cmp.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fennoria.core_compose.FennoRiaDialogFooterRow
import com.fennoria.core_compose.FennoRiaTitleRow
import com.fennoria.core_compose.FennoRiaWideDialog
import com.fennoria.core_fediverse.toDescriptionString
import com.fennoria.core_fediverse.toShortString
import com.fennoria.domain_fediverse.MstQuoteApprovalPolicy
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.dialog_cancel
import resources.dialog_ok
import resources.quote

/**
 * The quote approval policy of a new status: one radio row per policy, applied with OK.
 */
@Composable
fun MstQuoteApprovalPolicySelectDialog(
    currentPolicy: MstQuoteApprovalPolicy,
    onSelected: (MstQuoteApprovalPolicy) -> Unit,
    onDismiss: () -> Unit,
) {
    // The choice stays local until OK is pressed.
    var selected by remember { mutableStateOf(currentPolicy) }

    // Dismiss requests go straight to onDismiss, so a choice made before closing this way is
    // dropped. fullWidth is false, so the dialog does not span the whole screen.
    FennoRiaWideDialog(
        onDismissRequest = onDismiss,
        fullWidth = false,
        header = {
            FennoRiaTitleRow(
                text = stringResource(Res.string.quote),
            )
        },
        content = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp),
                verticalArrangement = Arrangement.Top
            ) {
                // Rows follow the enum's declaration order, one row per entry.
                MstQuoteApprovalPolicy.entries.forEach { policy ->
                    val label by produceState(policy.name, policy) { value = policy.toShortString() }
                    // Both labels are filled by coroutines keyed on policy. Until each one
                    // finishes, the label shows the enum name and the description is an empty
                    // string, so the first frames may show raw names and blank lines.
                    val description by produceState("", policy) { value = policy.toDescriptionString() }
                    // The whole row is clickable and sets the same state as the radio button, so
                    // tapping the text also selects the policy.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { selected = policy }
                            .padding(vertical = 4.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Because selected always holds exactly one entry, exactly one radio
                        // button is checked at any time.
                        RadioButton(selected = selected == policy, onClick = { selected = policy })
                        Spacer(modifier = Modifier.width(8.dp))
                        // The label and description are stacked in their own column, kept 8dp to
                        // the right of the radio button.
                        Column {
                            Text(text = label, style = MaterialTheme.typography.bodyMedium)
                            Text(text = description, style = MaterialTheme.typography.bodySmall)
                        }
                    }
                }
            }
        },
        footer = {
            FennoRiaDialogFooterRow(
                firstText = stringResource(Res.string.dialog_ok),
                firstPadding = PaddingValues(horizontal = 32.dp, vertical = 8.dp),
                onFirstClick = { onSelected(selected) },
                onSecondClick = onDismiss,
                secondText = stringResource(Res.string.dialog_cancel)
            )
        },
    )
}
