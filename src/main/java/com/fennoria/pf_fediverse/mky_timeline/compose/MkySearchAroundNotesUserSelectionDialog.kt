/*
 * Shows a dialog for picking a user to search around. The users and notes offered come from
 * gatherAroundSearchTarget. Picking a user starts a search on the view model, with parameters
 * built from that user and its matching note, then closes the dialog.
 */
package com.fennoria.pf_fediverse.mky_timeline.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel
import com.fennoria.pf_fediverse.mky_timeline.presenter.SearchAroundNotesPresenter2
import misskey4j.entity.Note
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.search_around_notes

@Composable
fun MkySearchAroundNotesUserSelectionDialog(
    note: Note,
    model: MkyTimelineViewModel,
    onDismiss: () -> Unit,
) {
    val presenter = remember { SearchAroundNotesPresenter2(model.logger) }
    // The presenter is kept across recompositions, and the target is computed again only when note
    // changes.
    val target = remember(note) { presenter.gatherAroundSearchTarget(note) }
    val uiState by model.uiState.collectAsState()
    val serverEmojiMap = uiState.serverEmojiMap ?: emptyMap()

    MkyUserListDialog(
        title = stringResource(Res.string.search_around_notes),
        list = target.users,
        onDismiss = onDismiss,
        onSelect = { user ->
            val index = target.users.indexOf(user)
            val targetNote = if (index in target.notes.indices) {
                // Users and notes are matched by position, so picking the second user (index 1)
                // uses notes[1] when notes has at least two entries.
                target.notes[index]
            } else {
                // The dialog's own note is used when indexOf gives -1 or notes is shorter than
                // users.
                note
            }
            model.logger.dd {
                "前後ノート検索: index[$index], ユーザー[@${user.username}] ノートID=[${targetNote.id}]"
            }
            model.startSearchAroundNotes(presenter.createSearchParams(user, targetNote))
            onDismiss()
        },
        emojis = serverEmojiMap,
    )
}
