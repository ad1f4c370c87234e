/*
 * Draws the Mastodon login list in Compose from the view model's two state flows. uiState feeds
 * the form, the loading card and the server rows. A non-null serverMenuDialogState opens the menu
 * for that server. Every user action goes to the view model's Listener instead of changing state
 * here, so the screen changes only when the view model emits new state.
 */
package com.fennoria.login_fediverse.mastodon

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.text.input.ImeAction
import com.fennoria.core.menu_dialog.MenuItem
import com.fennoria.core_compose.FennoRiaDialogSimpleFooterRow
import com.fennoria.core_compose.FennoRiaMenuDialog
import com.fennoria.core_compose.menu_dialog.MenuDialogTitleRow
import com.fennoria.domain.Theme
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.loginWithAnotherAccountLabel
import resources.menu_refresh
import resources.menu_show_local_timeline

// Centered progress bar shown inside the card
@Composable
private fun loginScreenContent(scope: ColumnScope) {
    scope.run {
        // fillMaxWidth comes first and fixes the width, so size(200.dp) can only set the height:
        // the box spans the full width, is 200dp tall, and centers a bar 80% as wide.
        Box(
            modifier = Modifier.fillMaxWidth(1.0f).size(200.dp),
            contentAlignment = Alignment.Center,
        ) {
            LinearProgressIndicator(
                modifier = Modifier.fillMaxWidth(0.8f),
            )
        }
    }
}

@Composable
private fun defaultContent(scope: LazyItemScope) {
    // Takes LazyItemScope so it can be called from an item block. The card holds only the progress
    // bar, so it stands for the loading state.
    scope.run {
        Card(
            modifier = Modifier.fillMaxWidth(1.0f).padding(8.dp),
            elevation = CardDefaults.cardElevation(defaultElevation = 4.dp),
        ) {
            // this is the Card's ColumnScope, which loginScreenContent takes as its scope.
            loginScreenContent(this)
        }
    }
}

/**
 * The Mastodon login page that MastodonLoginFragment shows: the instance name with the login
 * button, the force-relogin and same-language options, and the server list (the progress card
 * while it loads). A tap on a server logs in there; its menu button opens the server menu (its
 * local timeline, or a login with another account).
 */
@Composable
fun MastodonLoginScreen(viewModel: MastodonLoginViewModel) {
    // collectAsState makes each new uiState recompose the screen, and the by delegate reads its
    // current value.
    val uiState by viewModel.uiState.collectAsState()
    val serverMenuDialogState by viewModel.serverMenuDialogState.collectAsState()
    // One listener is passed to the form, every row and the dialog, so all clicks end up in the
    // view model.
    val listener = viewModel.listener
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        // The form is always the first item, above either the loading card or the server list.
        item {
            LoginForm(uiState, listener)
        }
        if (uiState.loading) {
            item {
                defaultContent(this)
            }
        } else {
            // Rows come from filteredServers, not the full list, so any filtering is decided in
            // the view model.
            items(uiState.filteredServers) { server ->
                ServerRow(server, listener)
            }
        }
    }
    // The dialog sits outside the LazyColumn, so it is not tied to any list item and does not
    // scroll with it.
    serverMenuDialogState?.let { server ->
        ServerMenuDialog(server, listener) { viewModel.dismissServerMenuDialog() }
    }
}

@Composable
private fun LoginForm(uiState: MastodonLoginViewModel.UiState, listener: MastodonLoginViewModel.Listener) {
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        // The field is controlled: it shows uiState.instanceName and only reports edits, so typed
        // text appears once the view model puts it back into uiState. The keyboard's Go action
        // makes the same login call as the button.
        OutlinedTextField(
            value = uiState.instanceName,
            onValueChange = { listener.onInstanceNameChanged(it) },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Instance name") },
            singleLine = true,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Go),
            keyboardActions = KeyboardActions(onGo = { listener.onLoginButtonClicked() }),
        )
        Button(
            onClick = { listener.onLoginButtonClicked() },
            modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
        ) {
            Text("Login via browser")
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Both checkboxes are controlled in the same way: they show uiState values and only
            // report changes.
            Checkbox(checked = uiState.forceRelogin, onCheckedChange = { listener.onForceReloginChanged(it) })
            Text("Force relogin")
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            Checkbox(checked = uiState.sameLanguageOnly, onCheckedChange = { listener.onSameLanguageOnlyChanged(it) })
            // weight(1f) lets the label take the free space and pushes the refresh button to the
            // row's end.
            Text("Same language only", modifier = Modifier.weight(1f))
            TextButton(onClick = { listener.onRefreshServerList() }) {
                Text(stringResource(Res.string.menu_refresh))
            }
        }
    }
}

@Composable
private fun ServerRow(server: MstInstanceEntry, listener: MastodonLoginViewModel.Listener) {
    // clickable comes before padding, so the padded area is also part of the touch target. The
    // IconButton takes its own clicks, so tapping it opens the menu instead of logging in.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { listener.onServerItemClicked(server) }
            .padding(start = 16.dp, top = 8.dp, bottom = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(server.name)
            Text("users: ${server.users}")
        }
        IconButton(onClick = { listener.onServerMenuButtonClicked(server) }) {
            Icon(imageVector = Icons.Default.MoreVert, contentDescription = null)
        }
    }
}

@Composable
private fun ServerMenuDialog(server: MstInstanceEntry, listener: MastodonLoginViewModel.Listener, dismiss: () -> Unit) {
    // The theme is read once and passed to both the title and the dialog, so they match.
    val theme = Theme.currentTheme
    // Each item calls its listener method first and then dismiss. menu_show_local_timeline takes
    // the server name as its format argument.
    val items = listOf(
        MenuItem(null, text = stringResource(Res.string.menu_show_local_timeline, server.name), onClick = {
            listener.onShowMastodonLocalTimeline(server)
            dismiss()
        }),
        MenuItem(null, text = stringResource(Res.string.loginWithAnotherAccountLabel), onClick = {
            listener.onLoginWithAnotherAccount(server)
            dismiss()
        }),
    )
    // onDismiss and the footer use the same dismiss, so every way of closing clears the dialog
    // state through the view model.
    FennoRiaMenuDialog(
        title = { MenuDialogTitleRow(server.name, theme = theme, modifier = Modifier.fillMaxWidth().padding(16.dp)) },
        items = items,
        onDismiss = dismiss,
        theme = theme,
        footer = { FennoRiaDialogSimpleFooterRow(dismiss) },
    )
}
