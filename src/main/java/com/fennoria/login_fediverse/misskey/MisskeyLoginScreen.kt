/*
 * Builds the Compose UI for Misskey login from the view model's UiState flow. The flow is
 * collected as state, so every emitted state recomposes the screen. The LazyColumn always starts
 * with the form item, followed by either one progress card while loading or one row per entry in
 * filteredServers, never both. Every user input goes to the view model's Listener, and the screen
 * keeps no state of its own. The text field and checkboxes therefore change only when the view
 * model emits a new UiState. The server menu dialog and the error dialog are composed after the
 * list, outside the LazyColumn.
 */
package com.fennoria.login_fediverse.misskey

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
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
import androidx.compose.material3.AlertDialog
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
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.menu_refresh

/**
 * The LazyItemScope receiver means this can only be called inside a lazy list item. It wraps the
 * progress body in a card with the same 8dp padding on every side.
 */
@Composable
fun LazyItemScope.renderLoginScreen() {
    Card(
        modifier = Modifier.fillMaxWidth().padding(8.dp),
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
    ) {
        renderLoginBody()
    }
}

/**
 * Takes ColumnScope because the Card content lambda supplies one. It reserves a fixed 200dp area
 * with the spinner centered in it.
 */
@Composable
fun ColumnScope.renderLoginBody() {
    Box(modifier = Modifier.fillMaxWidth().height(200.dp), contentAlignment = Alignment.Center) {
        // The spinner is given 80% of the box width.
        CircularProgressIndicator(
            modifier = Modifier.fillMaxWidth(0.8f)
        )
    }
}

/**
 * The Misskey login page that MisskeyLoginFragment shows: the server name with the login button,
 * the force-relogin, same-language and old-authentication options, and the server list (the
 * progress card while it loads). A tap on a server logs in there; its menu button opens the
 * server menu. An error message shows in a dialog.
 */
@Composable
fun MisskeyLoginScreen(viewModel: MisskeyLoginViewModel) {
    // Reading uiState through this delegate subscribes the composable, so any change to loading,
    // servers, options or error recomposes the whole screen.
    val uiState by viewModel.uiState.collectAsState()
    val listener = viewModel.listener
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        item {
            LoginForm(uiState, listener)
        }
        // loading picks one branch only, so the server rows disappear while a refresh runs and
        // return when it finishes.
        if (uiState.loading) {
            item {
                renderLoginScreen()
            }
        } else {
            items(uiState.filteredServers) { node ->
                ServerRow(node, listener)
            }
        }
    }
    // Composed on every recomposition regardless of loading.
    viewModel.serverMenuPresenter.HandleServerMenuDialog()
    // The dialog is shown for as long as errorMessage is non-null. Both dismiss paths only notify
    // the listener, so the dialog closes once the view model clears the message.
    uiState.errorMessage?.let { message ->
        AlertDialog(
            onDismissRequest = { listener.onDismissErrorDialog() },
            confirmButton = {
                TextButton(onClick = { listener.onDismissErrorDialog() }) { Text("OK") }
            },
            text = { Text(message) },
        )
    }
}

@Composable
private fun LoginForm(uiState: MisskeyLoginViewModel.UiState, listener: MisskeyLoginViewModel.Listener) {
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        // This is a controlled field: each keystroke is sent to onServerNameChanged, and the text
        // changes only when uiState.serverName is updated. The keyboard's Go action triggers the
        // same login call as the button.
        OutlinedTextField(
            value = uiState.serverName,
            onValueChange = { listener.onServerNameChanged(it) },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Server name") },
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
            // Like the text field, each checkbox reflects uiState and only reports toggles. The
            // view model must store the new value for the checkmark to change.
            Checkbox(checked = uiState.forceRelogin, onCheckedChange = { listener.onForceReloginChanged(it) })
            Text("Force relogin")
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            Checkbox(checked = uiState.useOldAuth, onCheckedChange = { listener.onOldAuthChanged(it) })
            Text("Old authentication")
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            Checkbox(checked = uiState.sameLanguageOnly, onCheckedChange = { listener.onSameLanguageOnlyChanged(it) })
            // weight(1f) takes the free width, which pushes the refresh button to the end of the
            // row.
            Text("Same language only", modifier = Modifier.weight(1f))
            TextButton(onClick = { listener.onRefreshServerList() }) {
                Text(stringResource(Res.string.menu_refresh))
            }
        }
    }
}

@Composable
private fun ServerRow(node: MkyServerNode, listener: MisskeyLoginViewModel.Listener) {
    // clickable comes before padding, so the tap area includes the padded space. A tap anywhere on
    // the row except the menu button starts login on that server.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { listener.onServerItemClicked(node) }
            .padding(start = 16.dp, top = 8.dp, bottom = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the name and domain all the width left after the menu button, which
        // keeps the button at the row end.
        Column(modifier = Modifier.weight(1f)) {
            Text(node.name)
            Text(node.domain)
        }
        // The icon button handles its own click, so opening the server menu does not also start a
        // login.
        IconButton(onClick = { listener.onServerMenuButtonClicked(node) }) {
            Icon(imageVector = Icons.Default.MoreVert, contentDescription = null)
        }
    }
}
