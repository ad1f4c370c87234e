/*
 * Removes a user from the list shown in a timeline pane in two steps. confirmRemoveListMember
 * stores a dialog state, and HandleConfirmDialog shows the confirmation while that state is
 * non-null. Confirming launches removeListMember in the pager fragment's view model scope. The
 * nullable state flow is the only shared state, and setting it to null hides the dialog.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import com.fennoria.pf_api.PagerFragmentViewModel
import com.fennoria.pf_fediverse.mky_profile.MkyListMemberPresenter2
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel
import misskey4j.entity.User
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.getString
import fennoria.pf_fediverse.generated.resources.Res
import fennoria.pf_fediverse.generated.resources.list_remove_user_from_list_completed

class MkyRemoveListMemberPresenter {

    /**
     * Null means no dialog is shown. Otherwise it holds everything the confirm callback needs,
     * captured when the dialog was requested.
     */
    private val _confirmDialogState = MutableStateFlow<MkyRemoveListMemberConfirmDialogState?>(null)

    private suspend fun removeListMember(listId: String, user: User, fragment: PagerFragmentViewModel, viewModel: MkyTimelineViewModel) {
        val logger = fragment.logger
        // Runs the removal and its follow-ups inside a progress dialog labelled "Removing...".
        viewModel.progressDialogPresenter.progressDialog("Removing...") {
            val presenter = MkyListMemberPresenter2(logger)
            val list = presenter.removeListMember(
                listId,
                user.id,
                fragment.tabAccountIdWIN
            )
            logger.dd { "removed, list[$list]" }
            fragment.showSnackbarOrToast(getString(Res.string.list_remove_user_from_list_completed))
            // Tells other screens which user id was removed, so they can update their own data.
            viewModel.mainActivityViewModel.emitListMemberRemoved(user.id)
            viewModel.mainActivityViewModel.unreadCountUpdated()
            // Cleared last, so the confirmation stays open until the removal and the notifications
            // have run.
            this._confirmDialogState.value = null
        }
    }

    fun confirmRemoveListMember(user: User, viewModel: MkyTimelineViewModel) {
        // Does nothing when the pane has no list id, so the dialog never opens there.
        val listId = viewModel.paneInfo.param.listIdAsString ?: return
        this._confirmDialogState.value = MkyRemoveListMemberConfirmDialogState(
            user = user,
            listId = listId,
            pagerFragmentViewModel = viewModel.pagerFragmentViewModel,
            viewModel = viewModel,
        )
    }

    @Composable
    fun HandleConfirmDialog() {
        val dialogState = _confirmDialogState.collectAsState().value
        if (dialogState != null) {
            MkyRemoveListMemberConfirmDialog(
                state = dialogState,
                onConfirm = {
                    dialogState.pagerFragmentViewModel.theViewModelScope.launch {
                        removeListMember(
                            listId = dialogState.listId,
                            user = dialogState.user,
                            fragment = dialogState.pagerFragmentViewModel,
                            viewModel = dialogState.viewModel
                        )
                    }
                },
                onDismiss = {
                    _confirmDialogState.value = null
                }
            )
        }
    }

}
