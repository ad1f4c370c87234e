/*
 * Renders a reload-choice dialog whose menu always offers an ordinary refresh, and adds a
 * force-reload entry only when the caller both declares support and passes a callback. Each menu
 * entry runs its own action and then onDismiss, so callers never have to close the dialog after an
 * action. DialogMenuItem draws each entry as a full-width icon-and-label row, with colors read
 * from Theme.currentTheme at composition time.
 */
package com.fennoria.pf_core

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core_compose.FennoRiaDialogWithAccountTitle
import com.fennoria.core_compose.getPainter
import com.fennoria.core_compose.toColor
import com.fennoria.domain.TPAccount
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.cancel
import resources.menu_force_reload
import resources.menu_refresh
import resources.reload_selection_title

@Composable
fun ReloadSelectionDialog(
    isShow: Boolean,
    account: TPAccount?,
    supportsForceReload: Boolean,
    onRefresh: () -> Unit,
    onForceReload: (() -> Unit)? = null,
    onDismiss: () -> Unit
) {
    // When isShow is false nothing is composed at all, so visible below is always true here, and
    // the dialog is hidden by leaving composition rather than through its own visibility flag.
    if (isShow) {
        FennoRiaDialogWithAccountTitle(
            visible = isShow,
            account = account,
            accountTitle = if (supportsForceReload && onForceReload != null) stringResource(Res.string.reload_selection_title) else null,
            content = {
                Column(modifier = Modifier.fillMaxWidth()) {
                    // 1. いつもの更新
                    DialogMenuItem(
                        TPIcons2.Refresh,
                        stringResource(Res.string.menu_refresh)
                    ) {
                        // The action is invoked before onDismiss, so the caller receives the
                        // refresh request before the dialog is dismissed.
                        onRefresh()
                        onDismiss()
                    }
                    // Same condition as the title; checking onForceReload for null here also lets
                    // the call below use it without a safe call.
                    if (supportsForceReload && onForceReload != null) {
                        HorizontalDivider(
                            thickness = 0.5.dp,
                            color = Theme.currentTheme.bgColor.toColor
                        )

                        // 2. 強制リロード
                        DialogMenuItem(
                            TPIcons2.Cloud,
                            stringResource(Res.string.menu_force_reload)
                        ) {
                            onForceReload()
                            onDismiss()
                        }
                    }
                }
            },
            // The only button is Cancel; it, back and an outside tap all dismiss.
            positiveAction = onDismiss,
            positiveLabel = stringResource(Res.string.cancel),
            negativeAction = onDismiss
        )
    }
}

@Composable
private fun DialogMenuItem(icon: TPIcons2, text: String, onClick: () -> Unit) {
    // clickable is applied before padding, so the whole padded row is the touch target, not just
    // the icon and text.
    Row(
        modifier =
        Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // contentDescription is null because the Text beside the icon already labels the entry.
        Icon(
            painter = icon.getPainter(),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = Theme.currentTheme.bodyTextColor.toColor
        )
        Spacer(modifier = Modifier.width(16.dp))
        Text(
            text = text,
            color = Theme.currentTheme.bodyTextColor.toColor,
            fontSize = 16.sp
        )
    }
}
