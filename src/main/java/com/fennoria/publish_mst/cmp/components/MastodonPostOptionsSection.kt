/*
 * Renders a collapsible card where a post's visibility is picked from a dropdown and a
 * sensitive-content flag can optionally be toggled. Every post value comes in as a parameter and
 * every change goes out through a callback. The caller therefore owns the state and must pass
 * updated values back for a choice to show. The private helpers turn a Status.Visibility into a
 * label and icons for both the selected field and the menu entries.
 */
package com.fennoria.publish_mst.cmp.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuAnchorType
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fennoria.pf_fediverse.mst.MstVisibilityUtil2
import com.fennoria.publish_fediverse.generated.resources.*
import torvanix.api.entity.Status
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

/**
 * The close button only reports false through onExpandedChange, so the card hides only once the
 * caller passes isVisible = false. With an empty availableVisibilities the menu opens with no
 * entries, and a current visibility missing from that list is still shown in the field.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MastodonPostOptionsSection(
    visibility: Status.Visibility,
    isSensitive: Boolean,
    availableVisibilities: List<Status.Visibility>,
    showSensitiveOption: Boolean,
    onVisibilityChange: (Status.Visibility) -> Unit,
    onSensitiveToggle: () -> Unit,
    isVisible: Boolean,
    onExpandedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Because AnimatedVisibility removes its content from composition after the exit animation,
    // the remembered menu-open flag below starts again at false each time the card reappears.
    AnimatedVisibility(
        visible = isVisible,
        enter = expandVertically(expandFrom = Alignment.Top),
        exit = shrinkVertically(shrinkTowards = Alignment.Top),
    ) {
        Card(
            modifier = modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp),
            elevation = CardDefaults.cardElevation(defaultElevation = 2.dp),
        ) {
            Column(
                modifier = Modifier
                    .padding(16.dp)
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(Res.string.mastodon_visibility_label_003),
                        style = MaterialTheme.typography.labelMedium,
                        modifier = Modifier.weight(1f)
                    )
                    IconButton(
                        onClick = { onExpandedChange(false) },
                        modifier = Modifier.size(24.dp)
                    ) {
                        Icon(
                            imageVector = Icons.Default.Close,
                            contentDescription = null,
                        )
                    }
                }

                // Visibility selector
                var sensitive: Boolean by remember { mutableStateOf(false) }
                // The local sensitive variable holds only whether the menu is open, not the post's
                // sensitive flag. The box, dismissal and picking an entry all set it.
                ExposedDropdownMenuBox(
                    expanded = sensitive,
                    onExpandedChange = { sensitive = it },
                ) {
                    // It is read-only with a no-op onValueChange, so its text changes only when
                    // the caller passes a new visibility. The PrimaryNotEditable anchor lets a tap
                    // anywhere on the field open the menu.
                    OutlinedTextField(
                        value = getVisibilityDisplayName(visibility),
                        onValueChange = {},
                        readOnly = true,
                        leadingIcon = {
                            visibilityIcon(visibility)
                        },
                        trailingIcon = {
                            trailingIcon(sensitive)
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .menuAnchor(ExposedDropdownMenuAnchorType.PrimaryNotEditable)
                    )
                    ExposedDropdownMenu(
                        expanded = sensitive,
                        onDismissRequest = { sensitive = false },
                    ) {
                        // Entries follow the order of availableVisibilities. A click first reports
                        // the value to the caller and then closes the menu.
                        availableVisibilities.forEach { vis: Status.Visibility ->
                            DropdownMenuItem(
                                text = {
                                    visibilityText(vis)
                                },
                                onClick = {
                                    onVisibilityChange(vis)
                                    sensitive = false
                                },
                                leadingIcon = {
                                    MenuItemIcon(vis)
                                }
                            )
                        }
                    }
                }

                // Sensitive content toggle
                if (showSensitiveOption) {
                    Spacer(modifier = Modifier.height(16.dp))

                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = stringResource(Res.string.mastodon_visibility_label_004),
                            style = MaterialTheme.typography.bodyMedium,
                            modifier = Modifier.weight(1f)
                        )
                        // The new checked value is ignored and only onSensitiveToggle fires, so
                        // the switch moves only after the caller flips isSensitive. For example,
                        // with isSensitive = false a tap changes nothing until the caller passes
                        // true.
                        Switch(
                            checked = isSensitive,
                            onCheckedChange = { onSensitiveToggle() }
                        )
                    }

                    // The warning appears only when showSensitiveOption and isSensitive are both
                    // true.
                    if (isSensitive) {
                        Text(
                            text = stringResource(Res.string.mastodon_sensitive_content_warning),
                            style = MaterialTheme.typography.bodySmall,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            modifier = Modifier.padding(top = 4.dp)
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun getVisibilityDisplayName(visibility: Status.Visibility): String {
    // This when is used as an expression, so it must cover every Status.Visibility value. Adding a
    // value to that type stops compilation until a branch is added here.
    return when (visibility) {
        Status.Visibility.Public -> {
            stringResource(Res.string.mastodon_visibility_003_public)
        }

        Status.Visibility.Unlisted -> {
            stringResource(Res.string.mastodon_visibility_003_unlisted)
        }

        Status.Visibility.Private -> {
            stringResource(Res.string.mastodon_visibility_003_private)
        }

        Status.Visibility.Direct -> {
            stringResource(Res.string.mastodon_visibility_003_direct)
        }

        Status.Visibility.PublicUnlisted -> {
            stringResource(Res.string.mastodon_visibility_003_public_unlisted)
        }

        Status.Visibility.Personal -> {
            stringResource(Res.string.mastodon_visibility_003_personal)
        }

        // Unlike the other six cases, Limited takes its label from the core_fediverse
        // MstVisibilityUtil2 helper rather than from a string resource.
        Status.Visibility.Limited -> {
            com.fennoria.core_fediverse.util.MstVisibilityUtil2.getVisibilityDisplayName(visibility)
        }
    }
}

/**
 * When the helper returns no icon for the value, nothing is drawn and the field has no leading
 * icon. The 20 dp size is set here, while MenuItemIcon leaves sizing to Icon's default.
 */
@Composable
private fun visibilityIcon(vis: Status.Visibility) {
    MstVisibilityUtil2.getVisibilityIcon(vis)?.let { icon ->
        Icon(
            painter = painterResource(icon.icon.drawableResource),
            contentDescription = null,
            modifier = Modifier.size(20.dp)
        )
    }
}

/**
 * Takes the menu-open flag so the arrow shows whether the dropdown is open.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun trailingIcon(sensitive: Boolean) {
    ExposedDropdownMenuDefaults.TrailingIcon(
        expanded = sensitive,
    )
}

@Composable
private fun visibilityText(vis: Status.Visibility) {
    Text(
        text = getVisibilityDisplayName(vis),
    )
}

@Composable
private fun MenuItemIcon(vis: Status.Visibility) {
    // Uses the same lookup as visibilityIcon, for menu entries. A value without an icon gets an
    // entry with no leading icon.
    MstVisibilityUtil2.getVisibilityIcon(vis)?.let { icon ->
        Icon(
            painter = painterResource(icon.icon.drawableResource),
            contentDescription = null
        )
    }
}
