/*
 * Shows confirmation dialogs for blocking and unblocking an account and, once the user confirms,
 * performs the action through MstBlockUserRepository. Each public show method launches on the view
 * model's scope, loads its message with the suspending getString, builds a
 * GeneralPurposeConfirmDialogWithAccountSelectionState and hands it to
 * showGeneralPurposeAccountSelectDialog. The dialog's confirm callback hides the dialog and starts
 * another coroutine that runs executeBlockUser or executeUnblockUser. Those call the repository,
 * show a snackbar or toast, and then invoke the caller's callback. The MstTimelineViewModel
 * overloads also hide the status tap menu before the dialog appears.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

import androidx.lifecycle.viewModelScope
import com.fennoria.pf_core.CmpTabContentViewModel
import com.fennoria.pf_core.compose.GeneralPurposeConfirmDialogWithAccountSelectionState
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel
import com.fennoria.pf_fediverse.mst_timeline.repository.MstBlockUserRepository
import kotlinx.coroutines.launch
import torvanix.api.entity.Account
import org.jetbrains.compose.resources.getString
import strings.Res.string as ServiceRegistry
import strings.unblockDoneProvider
import strings.unblockConfirmProvider
import resources.Res.string as ViewModelRegistry
import resources.blockProvider
import resources.followProvider

/**
 * Holds no state of its own: every method works only through the view model passed in, so one
 * instance can serve any number of tabs.
 */
class MstBlockUserPresenter2 {
    /**
     * Blocks the given account for the account identified by model.accountIdWIN, wrapped in
     * model.withNetworkActioning. Any Exception thrown by the repository call or a later step goes
     * to handleException, and the steps after the failing one are skipped, so afterBlocked runs
     * only when blockUser returned normally.
     */
    private suspend fun <T> executeBlockUser(
        account: Account,
        model: T,
        afterBlocked: (Account) -> Unit
    ) where T : CmpTabContentViewModel, T : BlockUserViewModelInterface {
        model.withNetworkActioning {
            try {
                // A new repository is built on each call from the model's current accountIdWIN and
                // logger, so a change of the tab's account is picked up on the next block.
                val repository = MstBlockUserRepository(model.accountIdWIN, model.logger)
                repository.blockUser(account.id)
                // The success message is shown only after blockUser returns; a thrown error jumps
                // straight to the catch instead.
                model.pagerFragmentViewModel.showSnackbarOrToast(getString(ViewModelRegistry.blockProvider))
                forceReloadBlockIds()
                afterBlocked(account)
                // Runs last, after the caller's callback, so an exception from afterBlocked also
                // skips this notification.
                model.mainActivityViewModel.unreadCountUpdated()
            } catch (e: Exception) {
                model.pagerFragmentViewModel.handleException(e)
            }
        }
    }

    /**
     * Unblock counterpart of executeBlockUser: same wrapper, the same order of repository call,
     * message, callback and unread-count notification, and the same error handling.
     */
    private suspend fun <T> executeUnblockUser(
        account: Account,
        model: T,
        afterDestroyBlock: (Account) -> Unit
    ) where T : CmpTabContentViewModel, T : BlockUserViewModelInterface {
        model.withNetworkActioning {
            try {
                val repository = MstBlockUserRepository(model.accountIdWIN, model.logger)
                repository.unblockUser(account.id)
                model.pagerFragmentViewModel.showSnackbarOrToast(getString(ServiceRegistry.unblockDoneProvider))
                forceReloadBlockIds()
                afterDestroyBlock(account)
                model.mainActivityViewModel.unreadCountUpdated()
            } catch (e: Exception) {
                model.pagerFragmentViewModel.handleException(e)
            }
        }
    }

    private fun forceReloadBlockIds() {
    }

    /**
     * Generic overload for any view model that is both a CmpTabContentViewModel and a
     * BlockUserViewModelInterface; afterBlocked is called with the same account only if the block
     * request succeeds.
     */
    fun <T> showBlockConfirmDialog(
        account: Account,
        model: T,
        afterBlocked: (Account) -> Unit
    ) where T : CmpTabContentViewModel, T : BlockUserViewModelInterface {
        model.viewModelScope.launch {
            // Built inside the coroutine because getString suspends; the dialog shows the tab's
            // own account, with account selection turned off and no service types.
            val state =
                GeneralPurposeConfirmDialogWithAccountSelectionState(
                    showDialog = true,
                    account = model.pagerFragmentViewModel.tabAccount,
                    message = getString(ViewModelRegistry.followProvider),
                    onConfirmClick = {
                        // ブロック実行
                        model.viewModelScope.launch {
                            // Started in a fresh coroutine because onConfirmClick is a plain
                            // callback; the dialog is hidden right after, without waiting for the
                            // network result.
                            executeBlockUser(account, model, afterBlocked)
                        }
                        model.hideGeneralPurposeAccountSelectDialog()
                    },
                    onDismiss = { model.hideGeneralPurposeAccountSelectDialog() },
                    showAccountSelectDialog = false,
                    serviceTypes = emptyList(),
                    null,
                    {},
                    {},
                )
            model.showGeneralPurposeAccountSelectDialog(state)
        }
    }

    /**
     * Unblock counterpart of the generic showBlockConfirmDialog, showing the unblock confirmation
     * message and running executeUnblockUser on confirm.
     */
    fun <T> showUnblockConfirmDialog(
        account: Account,
        model: T,
        afterDestroyBlock: (Account) -> Unit
    ) where T : CmpTabContentViewModel, T : BlockUserViewModelInterface {
        model.viewModelScope.launch {
            val state =
                GeneralPurposeConfirmDialogWithAccountSelectionState(
                    showDialog = true,
                    account = model.pagerFragmentViewModel.tabAccount,
                    message = getString(ServiceRegistry.unblockConfirmProvider),
                    onConfirmClick = {
                        // ブロック解除実行
                        model.viewModelScope.launch {
                            executeUnblockUser(account, model, afterDestroyBlock)
                        }
                        model.hideGeneralPurposeAccountSelectDialog()
                    },
                    onDismiss = { model.hideGeneralPurposeAccountSelectDialog() },
                    showAccountSelectDialog = false,
                    serviceTypes = emptyList(),
                    null,
                    {},
                    {},
                )
            model.showGeneralPurposeAccountSelectDialog(state)
        }
    }

    /**
     * Overload for MstTimelineViewModel; since this type is passed straight to executeBlockUser,
     * it satisfies both bounds of the generic version as well. Being non-generic and more
     * specific, it is the overload chosen when the argument's static type is MstTimelineViewModel.
     */
    fun showBlockConfirmDialog(
        account: Account,
        model: MstTimelineViewModel,
        afterBlocked: (Account) -> Unit
    ) {
        model.viewModelScope.launch {
            // The status tap menu is closed before the message is loaded, so it is dismissed
            // before the confirm dialog appears.
            model.hideStatusTapMenu()
            val state =
                GeneralPurposeConfirmDialogWithAccountSelectionState(
                    showDialog = true,
                    account = model.pagerFragmentViewModel.tabAccount,
                    message = getString(ViewModelRegistry.followProvider),
                    onConfirmClick = {
                        // ブロック実行
                        model.viewModelScope.launch {
                            executeBlockUser(account, model, afterBlocked)
                        }
                        model.hideGeneralPurposeAccountSelectDialog()
                    },
                    onDismiss = { model.hideGeneralPurposeAccountSelectDialog() },
                    showAccountSelectDialog = false,
                    serviceTypes = emptyList(),
                    null,
                    {},
                    {},
                )
            model.showGeneralPurposeAccountSelectDialog(state)
        }
    }

    /**
     * Same as the block overload above, but for unblocking: it hides the status tap menu, then
     * shows the unblock confirmation and runs executeUnblockUser on confirm.
     */
    fun showUnblockConfirmDialog(
        account: Account,
        model: MstTimelineViewModel,
        afterDestroyBlock: (Account) -> Unit
    ) {
        model.viewModelScope.launch {
            model.hideStatusTapMenu()
            val state =
                GeneralPurposeConfirmDialogWithAccountSelectionState(
                    showDialog = true,
                    account = model.pagerFragmentViewModel.tabAccount,
                    message = getString(ServiceRegistry.unblockConfirmProvider),
                    onConfirmClick = {
                        // ブロック解除実行
                        model.viewModelScope.launch {
                            executeUnblockUser(account, model, afterDestroyBlock)
                        }
                        model.hideGeneralPurposeAccountSelectDialog()
                    },
                    onDismiss = { model.hideGeneralPurposeAccountSelectDialog() },
                    showAccountSelectDialog = false,
                    serviceTypes = emptyList(),
                    null,
                    {},
                    {},
                )
            model.showGeneralPurposeAccountSelectDialog(state)
        }
    }
}
