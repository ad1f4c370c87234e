/*
 * Shows a dialog listing four MkyVisibilityType values as radio rows, marking the one equal to
 * currentVisibility. A tap on a row or on its radio button reports that row's type through
 * onVisibilitySelected. No selection state is kept here, so the marked row changes only when the
 * caller passes a new currentVisibility. MkyVisibilityUtil2 supplies each row's icon and label.
 */
package com.fennoria.publish_mky.cmp.components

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
import com.fennoria.core_fediverse.util.MkyVisibilityUtil2
import com.fennoria.domain_fediverse.MkyVisibilityType
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import fennoria.publish_mky.generated.resources.Res
import fennoria.publish_mky.generated.resources.label_visibility

@Composable
fun MkyVisibilitySelectDialog(
    currentVisibility: MkyVisibilityType,
    onVisibilitySelected: (MkyVisibilityType) -> Unit,
    onDismiss: () -> Unit,
) {
    // Rows appear in this order; if currentVisibility is a type outside this list, no row is
    // marked.
    val visibilityTypeList = listOf(
        MkyVisibilityType.Public,
        MkyVisibilityType.Home,
        MkyVisibilityType.Followers,
        MkyVisibilityType.Specified,
    )
    FennoRiaDialog(
        title = stringResource(Res.string.label_visibility),
        content = {
            Column(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
                visibilityTypeList.forEach {
                    // Each row's lambda captures its own type, so a tap reports that row's type
                    // regardless of which one is currently selected.
                    MkyVisibilityOption(
                        it,
                        it == currentVisibility
                    ) {onVisibilitySelected(it)}
                }
            }
        },
        onDismiss = onDismiss,
    )
}

@Composable
private fun MkyVisibilityOption(
    type: MkyVisibilityType,
    selected: Boolean,
    onClick: () -> Unit,
) {
    // The clickable modifier covers the whole row, so tapping the icon or label selects just as
    // the radio button does.
    Row(   //------------------------------------------------Row-----------
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {   //-- Row ---------------------------------------------------
        // Shares the row's onClick so both tap targets report the same selection.
        RadioButton(selected = selected, onClick = onClick)
        Spacer(Modifier.width(12.dp))

        val visibilityIconRes = MkyVisibilityUtil2.getVisibilityIcon(type)
        // contentDescription is null because the Text label beside it already names the type.
        Icon(
            painter = painterResource(visibilityIconRes.icon.drawableResource),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
        )
        Spacer(modifier = Modifier.width(12.dp))

        // weight(1f) gives the label the width left after the radio button, the 24 dp icon and the
        // two 12 dp spacers.
        Text(
            text = MkyVisibilityUtil2.getVisibilityDisplayName(type),
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.bodyLarge,
        )
    }   //-- Row ---------------------------------------------------
}
