/*
 * Keeps the renoted-users dialog's open or closed state in a state flow. showDialog stores the
 * note and view model, HandleMkyRenotedUsersDialog draws the dialog only while that state is
 * non-null, and dismissDialog clears it. A tap on a user goes to the view model's listener. A long
 * press builds search parameters from that user and the note, then starts a search around notes
 * through the view model.
 */
package com.fennoria.pf_fediverse.mky_timeline.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel
import com.fennoria.pf_fediverse.mky_timeline.presenter.SearchAroundNotesPresenter2
import misskey4j.entity.Emoji
import misskey4j.entity.Note
import misskey4j.entity.User
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableStateFlow

class MkyRenotedUsersDialogPresenter(
    private val logger: MyLogger = MyLogger("MkyRenotedUsersDialogPresenter")
) {
    /**
     * Null means no dialog; each showDialog call replaces any earlier state.
     */
    private val _dialogState = MutableStateFlow<MkyRenotedUsersDialogState?>(null)

    @Composable
    fun HandleMkyRenotedUsersDialog() {
        // Returning early draws nothing, so the dialog goes away on the next recomposition after
        // dismissDialog.
        val state = _dialogState.collectAsState().value ?: return

        val uiState by state.viewModel.uiState.collectAsState()
        // A missing server emoji map falls back to an empty map.
        val serverEmojiMap: Map<String, Emoji> = uiState.serverEmojiMap ?: emptyMap()
        MkyRenotedUsersDialog(
            note = state.note,
            model = state.viewModel,
            onDismiss = { dismissDialog() },
            onUserClick = { user -> onUserIconClick(state, user) },
            onUserLongClick = { user -> onSearchAroundNotes(state, user) },
            customEmojiMap = serverEmojiMap,
        )
    }

    fun dismissDialog() {
        _dialogState.value = null
    }

    fun showDialog(
        note: Note,
        viewModel: MkyTimelineViewModel,
    ) {
        logger.dd { "showDialog: note=${note.id}" }
        _dialogState.value = MkyRenotedUsersDialogState(note, viewModel)
    }

    private fun onUserIconClick(
        state: MkyRenotedUsersDialogState,
        user: User
    ) {
        state.viewModel.listener.onClickUserIcon(user)
    }

    private fun onSearchAroundNotes(
        state: MkyRenotedUsersDialogState,
        user: User,
    ) {
        // A new presenter is made on each long press, sharing this presenter's logger.
        val searchAroundNotesPresenter = SearchAroundNotesPresenter2(logger)
        val searchParameters = searchAroundNotesPresenter.createSearchParams(
            user = user,
            note = state.note
        )
        state.viewModel.startSearchAroundNotes(searchParameters)
    }
}
