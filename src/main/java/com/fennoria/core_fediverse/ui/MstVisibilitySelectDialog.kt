/*
 * Shows a dialog in which the user picks one post visibility from a radio list and confirms it.
 * The pending choice lives in local state as the visibility's string value, starting from
 * selectedValue. Tapping a row only changes that state. The choice reaches the caller through
 * onSelected only when the first footer button is pressed, while the second button and a dismiss
 * request both call onDismiss. Each row shows a radio button, an optional icon, an optional
 * colored badge and a display name, with the icon and name both taken from MstVisibilityUtil2.
 */
package com.fennoria.core_fediverse.ui

import androidx.compose.foundation.background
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
import androidx.compose.foundation.shape.RoundedCornerShape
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.FennoRiaDialogFooterRow
import com.fennoria.core_compose.FennoRiaTitleRow
import com.fennoria.core_compose.FennoRiaWideDialog
import com.fennoria.core_fediverse.util.MstVisibilityUtil2
import torvanix.api.entity.Status
import torvanix.api.entity.Status.Visibility
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.dialog_cancel
import resources.dialog_ok

@Composable
fun MstVisibilitySelectDialog(
    title: String,
    selectedValue: String,
    visibilities: List<Status.Visibility>? = null,
    showInstanceBadge: Boolean = false,
    onSelected: (String) -> Unit,
    onDismiss: () -> Unit
) {
    // The state is seeded once from selectedValue. Because remember has no key, a new
    // selectedValue passed while the dialog stays composed does not reset the pending choice.
    var currentValue by remember { mutableStateOf(selectedValue) }

    // Only null falls back to these four entries. An empty list is not null, so it renders no
    // rows. Personal and PublicUnlisted appear only when the caller lists them.
    val displayedVisibilities = visibilities ?: listOf(
        Visibility.Public,
        Visibility.Unlisted,
        Visibility.Private,
        Visibility.Direct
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
                // Rows are matched to the pending choice by string value. If selectedValue equals
                // no listed value, no radio is checked, and OK still returns that unmatched value
                // until a row is tapped.
                displayedVisibilities.forEach { visibility ->
                    MastodonVisibilityOption(
                        visibility = visibility,
                        selected = currentValue == visibility.value,
                        showInstanceBadge = showInstanceBadge
                    ) {
                        currentValue = visibility.value
                    }
                }
            }
        },
        footer = {
            FennoRiaDialogFooterRow(
                firstText = stringResource(Res.string.dialog_ok),
                firstPadding = PaddingValues(horizontal = 32.dp, vertical = 8.dp),
                onFirstClick = { onSelected(currentValue) },
                onSecondClick = onDismiss,
                secondText = stringResource(Res.string.dialog_cancel)
            )
        },
    )
}

/**
 * Renders one selectable row and reports taps through onClick. Whether the row is checked is
 * decided by the caller, not tracked here.
 */
@Composable
private fun MastodonVisibilityOption(
    visibility: Visibility,
    selected: Boolean,
    showInstanceBadge: Boolean,
    onClick: () -> Unit
) {
    // Both the row's clickable and the RadioButton call the same onClick, so tapping the text or
    // the button has the same effect.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() }
            .padding(vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        RadioButton(
            selected = selected,
            onClick = onClick
        )
        Spacer(modifier = Modifier.width(4.dp))

        // When no icon is returned for a visibility, the icon is skipped, but both surrounding
        // spacers are still drawn.
        MstVisibilityUtil2.getVisibilityIcon(visibility)?.let { icon ->
            TPComposeUtil2.IconByTPIcon2(
                icon = icon,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = MaterialTheme.colorScheme.onSurface
            )
        }

        Spacer(modifier = Modifier.width(8.dp))

        // Badges appear only when showInstanceBadge is true, and only for Personal and
        // PublicUnlisted. Every other visibility shows just its name.
        if (showInstanceBadge) {
            when (visibility) {
                Visibility.Personal -> {
                    InstanceBadge(
                        text = "Fedibird",
                        color = Color(0xFF9C27B0)
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                }
                Visibility.PublicUnlisted -> {
                    InstanceBadge(
                        text = "kmyblue",
                        color = Color(0xFF03A9F4)
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                }
                else -> Unit
            }
        }

        Text(
            text = MstVisibilityUtil2.getVisibilityDisplayName(visibility),
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

/**
 * Draws a small white label on a rounded, colored background. The background is applied before the
 * padding, so the color also fills the 4dp padded area around the text.
 */
@Composable
private fun InstanceBadge(
    text: String,
    color: Color
) {
    Text(
        text = text,
        modifier = Modifier
            .background(color, RoundedCornerShape(4.dp))
            .padding(4.dp),
        color = Color.White,
        style = MaterialTheme.typography.labelSmall
    )
}
