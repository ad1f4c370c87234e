/*
 * Lets the user confirm and then block or unblock a Bluesky user for one account. setAccountId
 * must run first, because it stores the account id and the callbacks and resets the UI state. The
 * show methods publish a confirmation dialog in uiState, and confirming it clears the dialog and
 * starts the matching execute method. Each execute method reports through onShowSnackbar. On
 * success it records the user in uiState and calls onBlockOperationSuccess.
 */
package com.fennoria.pf_bsky.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPAccount
import com.fennoria.pf_bsky.timeline.usecase.BsBlockUserUseCase
import com.fennoria.pf_core.compose.GeneralPurposeConfirmDialogWithAccountSelectionState
import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.getString
import org.koin.core.component.KoinComponent
import resources.Res.string as BlockUserStrings
import resources.Res.string as UnblockUserStrings
import resources.blockConfirmMessage
import resources.blockSuccessMessage
import resources.failedMessage
import resources.unblockConfirmMessage
import resources.unblockSuccessMessage
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic

class BsBlockUserPresenter : ViewModel(), KoinComponent {
    private val _uiState = MutableStateFlow(BsBlockUserUIState())
    @[Suppress("unused")] val uiState: StateFlow<BsBlockUserUIState> = _uiState.asStateFlow()

    /**
     * Only setAccountId assigns this, and both execute methods read it, so a confirm click before
     * setAccountId fails inside their try blocks.
     */
    lateinit var accountIdWIN: AccountIdWIN private set
    var onShowSnackbar: ((String) -> Unit)? = null
    var onBlockOperationSuccess: (() -> Unit)? = null

    @[Suppress("unused")]
    fun hideConfirmDialog() {
        _uiState.update { it.copy(confirmDialogState = null) }
    }

    @[Suppress("unused")]
    fun setAccountId(accountIdWIN: AccountIdWIN,
                     onShowSnackbar: (String) -> Unit,
                     onBlockOperationSuccess: (() -> Unit)?) {
        this.accountIdWIN = accountIdWIN
        this.onShowSnackbar = onShowSnackbar
        this.onBlockOperationSuccess = onBlockOperationSuccess
        // Dropping the old state discards any open dialog and any last blocked or unblocked user
        // left from an earlier account.
        _uiState.value = BsBlockUserUIState()
    }

    @[Suppress("unused")]
    fun showBlockConfirmDialog(userProfile: ActorDefsProfileViewBasic, account: TPAccount) {
        viewModelScope.launch {
            // The state is built inside a coroutine because getString suspends, so the dialog
            // shows only once the message has loaded. Only Bluesky is offered, and the account
            // selection callbacks do nothing.
            val dialogState = GeneralPurposeConfirmDialogWithAccountSelectionState(
                showDialog = true,
                account = account,
                message = getString(BlockUserStrings.blockConfirmMessage),
                onConfirmClick = {
                    viewModelScope.launch { executeBlockUser(userProfile) }
                    hideConfirmDialog()
                },
                onDismiss = { hideConfirmDialog() },
                serviceTypes = listOf(ServiceType.Bluesky),
                accountSelectionDialogTitle = null,
                onAccountSelected = { _: TPAccount -> },
                onShowAccountSelectionDialog = {},
            )
            // This replaces any dialog already in the state, so at most one confirmation is
            // pending.
            _uiState.update { it.copy(confirmDialogState = dialogState) }
        }
    }

    @[Suppress("unused")]
    fun showUnblockConfirmDialog(userProfile: ActorDefsProfileViewBasic, account: TPAccount) {
        viewModelScope.launch {
            // This mirrors the block dialog but uses the unblock message and runs
            // executeUnblockUser on confirm.
            val dialogState = GeneralPurposeConfirmDialogWithAccountSelectionState(
                showDialog = true,
                account = account,
                message = getString(UnblockUserStrings.unblockConfirmMessage),
                onConfirmClick = {
                    viewModelScope.launch { executeUnblockUser(userProfile) }
                    hideConfirmDialog()
                },
                onDismiss = { hideConfirmDialog() },
                serviceTypes = listOf(ServiceType.Bluesky),
                accountSelectionDialogTitle = null,
                onAccountSelected = { _: TPAccount -> },
                onShowAccountSelectionDialog = {},
            )
            _uiState.update { it.copy(confirmDialogState = dialogState) }
        }
    }

    private suspend fun executeBlockUser(userProfile: ActorDefsProfileViewBasic) {
        try {
            // A new use case is made on each call from the account id held at that moment.
            val pane = BsBlockUserUseCase(accountIdWIN, MyLogger("BsBlockUserViewModel"))
            val result = pane.blockUser(userProfile)
            // Any non-null result counts as success, and null gets the plain failure message.
            if (result != null) {
                onShowSnackbar?.invoke(getString(BlockUserStrings.blockSuccessMessage))
                // The 500 ms pause comes after the snackbar and before the state update and the
                // success callback.
                delay(500)
                // 呼び出し元に再描画通知設定
                _uiState.update { it.copy(lastBlockedUser = userProfile) }
                onBlockOperationSuccess?.invoke()
            } else {
                onShowSnackbar?.invoke(getString(BlockUserStrings.failedMessage))
            }
        } catch (e: Exception) {
            // Every exception is caught here, logged, and shown with its message appended, for
            // example the failure text followed by ": " and the exception message.
            MyLog.ee("block user failed", e)
            onShowSnackbar?.invoke(getString(BlockUserStrings.failedMessage) + ": ${e.message}")
        }
    }

    private suspend fun executeUnblockUser(userProfile: ActorDefsProfileViewBasic) {
        try {
            val pane = BsBlockUserUseCase(accountIdWIN, MyLogger("BsBlockUserViewModel"))
            val ret = pane.unblockUser(userProfile)
            // unblockUser reports success as a Boolean, unlike blockUser's nullable result.
            if (ret) {
                onShowSnackbar?.invoke(getString(UnblockUserStrings.unblockSuccessMessage))
                delay(500)
                // 呼び出し元に再描画通知設定
                _uiState.update { it.copy(lastUnblockedUser = userProfile) }
                onBlockOperationSuccess?.invoke()
            } else {
                // BlockUserStrings and UnblockUserStrings both alias Res.string, so this is the
                // same failure text the block path uses.
                onShowSnackbar?.invoke(getString(BlockUserStrings.failedMessage))
            }
        } catch (e: Exception) {
            MyLog.ee("unblock user failed", e)
            onShowSnackbar?.invoke(getString(BlockUserStrings.failedMessage) + ": ${e.message}")
        }
    }
}
