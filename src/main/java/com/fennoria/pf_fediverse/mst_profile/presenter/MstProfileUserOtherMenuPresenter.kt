package com.fennoria.pf_fediverse.mst_profile.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import com.fennoria.pf_fediverse.mst_profile.MstProfileViewModel
import com.fennoria.pf_fediverse.mst_profile.compose.MstProfileCopySelectionDialog
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableStateFlow
import torvanix.api.entity.Account

/**
 * Owns two independent dialog states, the user menu and the copy dialog, so both can be shown at
 * once.
 */
class MstProfileUserOtherMenuPresenter(
    private val logger: MyLogger = MyLogger("MstProfileUserOtherMenuPresenter"),
) {
    /**
     * One instance per presenter, so the debug menu state survives recompositions of the user
     * menu.
     */
    private val debugMenuPresenter = MstProfileUserDebugMenuPresenter()
    private val _dialogState = MutableStateFlow<MstUserMenuDialogState?>(null)
    private val _copyDialogState = MutableStateFlow<CopyDialogState?>(null)

    /**
     * Replaces any copy dialog already open with the given user's.
     */
    fun showCopyDialog(user: Account, viewModel: MstProfileViewModel) {
        logger.dd { "showCopyDialog: user=@${user.acct}" }
        _copyDialogState.value = CopyDialogState(user, viewModel)
    }

    fun dismissCopyDialog() {
        _copyDialogState.value = null
    }

    fun showUserMenu(user: Account, viewModel: MstProfileViewModel) {
        logger.dd { "showUserMenu: user=@${user.acct}" }
        _dialogState.value = MstUserMenuDialogState(user, viewModel)
    }

    fun dismissDialog() {
        _dialogState.value = null
    }

    @Composable
    fun HandleCopyDialog() {
        // Null means the copy dialog is hidden; recomposes when the state changes.
        val state = _copyDialogState.collectAsState().value
        
        state?.let { copyState ->
            MstProfileCopySelectionDialog(
                user = copyState.user,
                tabAccountInstanceName = copyState.viewModel.pagerFragmentViewModel.tabAccountInstanceName,
                onDismiss = { dismissCopyDialog() }
            )
        }
    }

    @Composable
    fun HandleUserMenuDialog() {
        val state = _dialogState.collectAsState().value
        

        // The copy callback opens the copy dialog without clearing the user menu state.
        state?.let { dialogState ->
            MstUserMenuDialog(
                user = dialogState.user,
                viewModel = dialogState.viewModel,
                onDismiss = { dismissDialog() },
                onShowCopyDialog = { showCopyDialog(dialogState.user, dialogState.viewModel) },
                debugMenuPresenter = debugMenuPresenter
            )
        }

        // デバッグメニューの表示
        debugMenuPresenter.Handle()
    }

    private data class CopyDialogState(
        val user: Account,
        val viewModel: MstProfileViewModel
    )
}
