package com.fennoria.pf_fediverse.mky_timeline.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel
import com.fennoria.pf_fediverse.mky_timeline.presenter.SearchAroundNotesPresenter2
import misskey4j.entity.Note
import org.jetbrains.compose.resources.stringResource
import resources.StringResources

@Composable
fun MkySearchAroundNotesUserSelectionDialog(
    note: Note,
    model: MkyTimelineViewModel,
    onDismiss: () -> Unit,
) {
    val presenter = remember { SearchAroundNotesPresenter2(model.logger) }
    // Keyed on note, so the targets are gathered again only when a different note is shown.
    val target = remember(note) { presenter.gatherAroundSearchTarget(note) }
    val uiState by model.uiState.collectAsState()
    val serverEmojiMap = uiState.serverEmojiMap ?: emptyMap()

    MkyUserListDialog(
        title = stringResource(StringResources.DialogTitleLabel.value),
        users = target.users,
        onDismiss = onDismiss,
        onClickUser = { user ->
            val index = target.users.indexOf(user)
            val targetNote = if (index in target.notes.indices) {
                target.notes[index]
            } else {
                note
            }
            model.logger.dd {
                "前後ノート検索: index[$index], ユーザー[@${user.k()}] ノートID=[${targetNote.b()}]"
            }
            model.startSearchAroundNotes(presenter.createSearchParams(user, targetNote))
            onDismiss()
        },
        serverEmojiMap = serverEmojiMap,
    )
}
