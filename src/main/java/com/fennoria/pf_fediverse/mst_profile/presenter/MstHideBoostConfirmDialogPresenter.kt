/*
 * Drives the hide/show-boost confirmation dialog through a single nullable state flow.
 * showHideBoostConfirmDialog stores a request, HandleHideBoostConfirmDialog renders the dialog
 * while that state is non-null, and dismissDialog clears it. HandleHideBoostConfirmDialog must be
 * placed in a composition for a stored request to appear.
 */
package com.fennoria.pf_fediverse.mst_profile.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import com.fennoria.domain.Theme
import com.fennoria.pf_fediverse.mst_profile.MstProfileViewModel
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableStateFlow
import torvanix.api.entity.Account

class MstHideBoostConfirmDialogPresenter(
    private val logger: MyLogger = MyLogger("MstHideBoostConfirmDialogPresenter")
) {
    /**
     * Null means no dialog is shown; a new request replaces any pending one instead of queueing
     * behind it.
     */
    private val _dialogState = MutableStateFlow<HideBoostConfirmDialogState?>(null)

    @Composable
    fun HandleHideBoostConfirmDialog() {
        val theme = Theme.currentTheme
        val dialogState = _dialogState.collectAsState().value
        dialogState?.let {
            HideBoostConfirmDialog(
                user = it.user,
                viewModel = it.viewModel,
                isShowBoost = it.isShowBoost,
                onDismiss = { dismissDialog() }
            )
        }
    }

    /**
     * Also passed to the dialog as onDismiss, so the cancel and confirm buttons both end here.
     */
    fun dismissDialog() {
        _dialogState.value = null
    }

    fun showHideBoostConfirmDialog(
        user: Account,
        viewModel: MstProfileViewModel,
        isShowBoost: Boolean
    ) {
        logger.dd { "showHideBoostConfirmDialog: user=@${user.acct}, isShowBoost=$isShowBoost" }
        _dialogState.value = HideBoostConfirmDialogState(user, viewModel, isShowBoost)
    }
}
