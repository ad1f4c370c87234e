/*
 * Builds the server menu dialog: a title row with the server's name and optional icon, two menu
 * items and a simple footer. Each item passes the node to the listener and then calls dismiss, so
 * the dialog closes after either choice. The footer and the dialog's own dismissal use the same
 * callback.
 */
@file:JvmName("MkyServerMenuPresenterKt")

package com.fennoria.login_fediverse.misskey.presenter

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.fennoria.core.menu_dialog.MenuItem
import com.fennoria.core_compose.FennoRiaDialogSimpleFooterRow
import com.fennoria.core_compose.FennoRiaMenuDialog
import com.fennoria.core_compose.FennoRiaTitleRow
import com.fennoria.domain.Theme
import com.fennoria.login_fediverse.misskey.MisskeyLoginViewModel
import com.fennoria.login_fediverse.misskey.MkyServerNode
import coil.compose.AsyncImage
import org.jetbrains.compose.resources.stringResource
import resources.Res.string as ServiceRegistry
import resources.serverItemLabel
import resources.loginWithAnotherAccountLabel

@Composable
fun MkyServerMenuDialog(
    node: MkyServerNode,
    listener: MisskeyLoginViewModel.Listener,
    dismiss: () -> Unit,
) {
    val theme = Theme.currentTheme
    // The list order is the order shown on screen, and each item hands the node to the listener
    // before closing.
    val items = listOf(
        MenuItem(null, text = stringResource(ServiceRegistry.serverItemLabel), onClick = {
            listener.onServerItemClicked(node)
            dismiss()
        }),
        MenuItem(null, text = stringResource(ServiceRegistry.loginWithAnotherAccountLabel), onClick = {
            listener.onLoginWithAnotherAccount(node)
            dismiss()
        })
    )
    FennoRiaMenuDialog(
        title = { node.renderTitle() },
        items = items,
        onDismiss = dismiss,
        theme = theme,
        footer = {
            FennoRiaDialogSimpleFooterRow(dismiss)
        }
    )
}

// Title row with the server icon, when the server has one
@Composable
private fun MkyServerNode.renderTitle() {
    // The icon stays null when iconUrl is null, so the title row is given no icon.
    val icon: (@Composable () -> Unit)? = this.iconUrl?.let { url ->
        @Composable {
            // The image loads from the URL at 40dp with corners rounded at 4 percent, and the
            // server name is its content description.
            AsyncImage(model = url, contentDescription = this.name, modifier = Modifier.size(40.dp).clip(RoundedCornerShape(4)))
        }
    }
    FennoRiaTitleRow(icon, this.name, true)
}
