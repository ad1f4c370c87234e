/*
 * Carries what the list edit dialog needs: a nullable list, the lists view model and the account.
 */
package com.fennoria.pf_fediverse.mst_lists.presenter

import com.fennoria.domain.AccountIdWIN
import com.fennoria.pf_fediverse.mst_lists.MstListsViewModel
import torvanix.api.entity.MstList

data class ListEditDialogState(
    val list: MstList?,
    val viewModel: MstListsViewModel,
    val accountIdWIN: AccountIdWIN,
)
