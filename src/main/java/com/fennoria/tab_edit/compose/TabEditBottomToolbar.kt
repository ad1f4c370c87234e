/*
 * Draws the fixed 48 dp bar at the foot of the tab edit screen: two equal-width text buttons, then
 * a 72 dp icon button, all tinted with the current theme's system text color. The first button
 * hands off to the listener's save-and-finish path. The second only asks the view model to show
 * its cancel confirmation, and the icon runs whatever callback the caller passes as onDeleteClick.
 * The button labels come from the module's string resources through the two shared content
 * lambdas.
 */
package com.fennoria.tab_edit.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import org.jetbrains.compose.resources.stringResource
import tab_edit.generated.resources.Res
import tab_edit.generated.resources.toolbar_end_button_label
import tab_edit.generated.resources.toolbar_start_button_label
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextButton
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.fennoria.core_compose.getPainter
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import com.fennoria.tab_edit.ui.TabEditUiState
import com.fennoria.tab_edit.viewmodel.TabEditViewModel

// Button labels of the bottom toolbar
internal val toolbarStartButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(Res.string.toolbar_start_button_label),
        fontSize = 14.sp,
        fontWeight = FontWeight.W600
    )
}

internal val toolbarEndButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(Res.string.toolbar_end_button_label),
        fontSize = 14.sp,
        fontWeight = FontWeight.W600
    )
}

@Composable
fun TabEditBottomToolbar(
    model: TabEditViewModel,
    state: TabEditUiState,
    listener: TabEditListener,
    editMode: Boolean,
    onDeleteClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val theme = Theme.currentTheme
    // theme text color converted to a Compose color
    val textColor = Color(theme.systemTextColor.value)
    Box(
        modifier =
            modifier.fillMaxWidth()
                .height(48.dp)
                .background(MaterialTheme.colorScheme.surface),
    ) {
        // SpaceBetween does little here because the two weighted buttons take all the width left
        // after the fixed-size icon button; on a 360 dp wide bar each text button gets (360 - 72)
        // / 2 = 144 dp.
        Row(
            modifier =
                Modifier.fillMaxWidth()
                    .height(48.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Saving has no confirmation step, and the click goes straight to
            // listener.onSaveAndFinish.
            TextButton(
                onClick = {
                    listener.onSaveAndFinish()
                },
                modifier = Modifier.weight(1.0f).height(48.dp),
                colors = ButtonDefaults.textButtonColors(
                    containerColor = Color.Transparent,
                    contentColor = textColor,
                ),
            ) {
                toolbarStartButtonContent()
            }
            // Cancel does not leave the screen itself; TabEditScreen draws the confirmation when
            // uiState.showCancelConfirmDialog is set, and it calls listener.onCancel only after
            // the user confirms.
            TextButton(
                onClick = {
                    model.showCancelConfirmDialog()
                },
                modifier = Modifier.weight(1.0f).height(48.dp),
                colors = ButtonDefaults.textButtonColors(
                    containerColor = Color.Transparent,
                    contentColor = textColor,
                ),
            ) {
                toolbarEndButtonContent()
            }
            // TabEditScreen passes model.toggleOptionsMenu here, so this icon opens or closes the
            // options menu card.
            IconButton(
                onClick = onDeleteClick,
                modifier = Modifier.size(72.dp, 48.dp),
            ) {
                Icon(
                    painter = TPIcons2.More.getPainter(),
                    contentDescription = "メニュー",
                    tint = textColor,
                )
            }
        }
    }
}
