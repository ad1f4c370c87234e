/*
 * Removes a member from the current list after the user confirms. A nullable state flow holds the
 * dialog state. confirmRemoveListMember fills it in the view model's scope, and
 * HandleConfirmDialog draws the dialog while the state is non-null. Confirming launches
 * removeListMember, which calls the use case under a progress dialog. It then reports that the
 * removal was queued and emits an event naming the removed user.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.viewModelScope
import com.fennoria.pf_api.PagerFragmentViewModel
import com.fennoria.pf_core.compose.GeneralPurposeConfirmDialogWithAccountSelection
import com.fennoria.pf_core.compose.GeneralPurposeConfirmDialogWithAccountSelectionState
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel
import com.fennoria.pf_fediverse.mst_timeline.usecase.MstRemoveListMemberUseCase2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import torvanix.api.entity.Account
import org.jetbrains.compose.resources.getString
import resources.Res.string as ConfirmMessageStrings
import resources.Res.string as ResultMessageStrings
import resources.confirm_mstRemoveListMember
import resources.mstRemoveListMemberQueued

class MstRemoveListMemberPresenter {

    /**
     * Null means no dialog is shown. confirmRemoveListMember sets it, and onDismiss sets it back
     * to null.
     */
    private val _confirmDialogState = MutableStateFlow<GeneralPurposeConfirmDialogWithAccountSelectionState?>(null)

    @Composable
    fun HandleConfirmDialog() {
        // Collecting as Compose state makes the dialog appear or vanish on recomposition whenever
        // confirmRemoveListMember or onDismiss replaces the value.
        val state = _confirmDialogState.collectAsState()
        state.value?.let {
            GeneralPurposeConfirmDialogWithAccountSelection(it)
        }
    }

    fun confirmRemoveListMember(user: Account, viewModel: MstTimelineViewModel) {
        viewModel.viewModelScope.launch {
            // The list id and tab account are read once, before the dialog opens, so a later
            // confirm uses the values from when removal was requested.
            val listId = viewModel.paneInfo.param.listIdAsLong
            val tabAccount = viewModel.pagerFragmentViewModel.tabAccount
            // Building the state inside a coroutine is needed because getString for the message is
            // a suspend call.
            _confirmDialogState.value = GeneralPurposeConfirmDialogWithAccountSelectionState(
                showDialog = true,
                account = tabAccount,
                message = getString(ConfirmMessageStrings.confirm_mstRemoveListMember),
                onConfirmClick = {
                    viewModel.viewModelScope.launch {
                        removeListMember(listId, user.id, viewModel.pagerFragmentViewModel, viewModel)
                    }
                }, onDismiss = {
                    _confirmDialogState.value = null
                },
                serviceTypes = emptyList(),
                accountSelectionDialogTitle = null,
                onAccountSelected = {},
                onShowAccountSelectionDialog = {}
            )
        }
    }

    suspend fun removeListMember(listId: Long, userId: String, pagerFragmentViewModel: PagerFragmentViewModel, viewModel: MstTimelineViewModel) {
        val logger = pagerFragmentViewModel.logger
        // The use case's removeListMember runs inside the progressDialog block, and the result
        // handling below follows it in the same block.
        viewModel.progressDialogPresenter.progressDialog("Loading...") {
            MstRemoveListMemberUseCase2(viewModel.accountIdWIN, logger).removeListMember(listId, userId).let { list ->
                logger.dd { "removed, list[$list]" }
                pagerFragmentViewModel.showSnackbarOrToast(getString(ResultMessageStrings.mstRemoveListMemberQueued))
                // リスト更新用イベントの送信
                viewModel.mainActivityViewModel.emitListMemberRemoved(userId)
                viewModel.mainActivityViewModel.unreadCountUpdated()
            }
        }
    }
}
