/*
 * Shows a dialog that lists post visibilities as radio-button rows and reports the one the user
 * taps. MstVisibilitySelectDialog builds one VisibilityOption row per entry, and each row asks
 * MstVisibilityUtil2 for its icon and display name.
 */
package com.fennoria.publish_mst.cmp.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fennoria.core_compose.FennoRiaDialog
import com.fennoria.core_fediverse.util.MstVisibilityUtil2
import com.fennoria.domain.TPIcons2
import com.fennoria.publish_mst.generated.resources.Res
import com.fennoria.publish_mst.generated.resources.visibility
import torvanix.api.entity.Status
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

/**
 * Rows follow the order of availableVisibilities, and only the row equal to currentVisibility is
 * marked selected. If currentVisibility is not in the list, no row is marked, and an empty list
 * leaves only the title. Choosing a row calls onVisibilitySelected but not onDismiss, so closing
 * the dialog is up to the caller.
 */
@Composable
fun MstVisibilitySelectDialog(
    currentVisibility: Status.Visibility,
    availableVisibilities: List<Status.Visibility>,
    onVisibilitySelected: (Status.Visibility) -> Unit,
    onDismiss: () -> Unit,
) {
    FennoRiaDialog(
        title = stringResource(Res.string.visibility),
        content = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 8.dp)
            ) {
                availableVisibilities.forEach { visibility ->
                    val isSelected = visibility == currentVisibility
                    VisibilityOption(
                        visibility = visibility,
                        isSelected = isSelected,
                        onClick = {
                            onVisibilitySelected(visibility)
                        }
                    )
                }
            }
        },
        confirmButton = null,
        showCancelButton = false,
        onDismiss = onDismiss
    )
}

@Composable
private fun VisibilityOption(
    visibility: Status.Visibility,
    isSelected: Boolean,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        RadioButton(
            selected = isSelected,
            onClick = onClick
        )

        Spacer(modifier = Modifier.width(12.dp))

        val visibilityIcon: TPIcons2? = MstVisibilityUtil2.getVisibilityIcon(visibility)
        // With no icon, both spacers still render, so the label sits 24dp after the radio button
        // instead of 48dp (12 + 24 + 12).
        if (visibilityIcon != null) {
            Icon(
                painter = painterResource(visibilityIcon.icon.drawableResource),
                contentDescription = null,
                modifier = Modifier.size(24.dp)
            )
        }

        Spacer(modifier = Modifier.width(12.dp))

        val visibilityName = MstVisibilityUtil2.getVisibilityDisplayName(visibility)
        Text(
            text = visibilityName,
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.bodyLarge
        )
    }
}
