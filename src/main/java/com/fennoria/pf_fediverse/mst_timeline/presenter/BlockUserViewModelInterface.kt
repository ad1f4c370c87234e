/*
 * Members a view model exposes so a user can be blocked through it: a logger, the main view model,
 * an account id, and calls to show or hide an account-selection confirm dialog.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

import com.fennoria.core.api.MainViewModel
import com.fennoria.domain.AccountIdWIN
import com.fennoria.pf_core.compose.GeneralPurposeConfirmDialogWithAccountSelectionState
import jp.quasatro.util.MyLogger

interface BlockUserViewModelInterface {
    val logger: MyLogger
    val mainActivityViewModel: MainViewModel
    val accountIdWIN: AccountIdWIN
    fun showGeneralPurposeAccountSelectDialog(state: GeneralPurposeConfirmDialogWithAccountSelectionState)
    fun hideGeneralPurposeAccountSelectDialog()
}
