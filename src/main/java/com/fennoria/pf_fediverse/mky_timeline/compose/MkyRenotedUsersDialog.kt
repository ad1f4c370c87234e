/*
 * Shows a dialog listing the users who renoted a note, loading them through the view model each
 * time the note changes. Two remembered states drive it: users holds the loaded list, and
 * isLoading separates "still loading" from "loaded and empty". The list, the subtitle and the
 * callbacks are then handed to MkyUserListDialog.
 */
package com.fennoria.pf_fediverse.mky_timeline.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel
import misskey4j.entity.Emoji
import misskey4j.entity.Note
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.stringResource
import resources.Res.string as CommonStrings
import resources.Res.string as FediverseStrings
import resources.noRebloggedUsers
import resources.rebloggedUsers
import misskey4j.entity.User

@Composable
fun MkyRenotedUsersDialog(
    note: Note,
    model: MkyTimelineViewModel,
    onDismiss: () -> Unit,
    onUserClick: (User) -> Unit,
    onUserLongClick: (User) -> Unit,
    customEmojiMap: Map<String, Emoji>? = emptyMap(),
) {
    var users by remember { mutableStateOf<List<User>>(emptyList()) }
    var isLoading by remember { mutableStateOf(true) }

    // Keyed on note, so a different note clears the old list and restores the loading state before
    // its own load starts.
    LaunchedEffect(note) {
        isLoading = true
        users = emptyList()
        // The load runs in the effect's scope, so it is cancelled when the note changes or the
        // dialog leaves composition.
        launch {
            // isLoading turns false only after loadRenotedUsers returns, so the no-users subtitle
            // cannot appear before the result arrives.
            users = model.loadRenotedUsers(note.id)
            isLoading = false
        }
    }

    // Long clicks are routed to onUserAction, and a null emoji map is passed on as an empty map.
    MkyUserListDialog(
        title = stringResource(FediverseStrings.rebloggedUsers),
        list = users,
        // The no-users message shows once loading has ended with an empty list.
        subtitle = if (!isLoading && users.isEmpty()) stringResource(CommonStrings.noRebloggedUsers) else null,
        onDismiss = onDismiss,
        onSelect = onUserClick,
        onUserAction = onUserLongClick,
        emojis = customEmojiMap ?: emptyMap(),
    )
}
