package com.fennoria.pf_fediverse.mst_list_edit_dialog

import android.os.Bundle
import com.fennoria.domain.AccountIdWIN

/**
 * Missing bundle or keys fall back to empty strings rather than null, so AccountIdWIN is always
 * built.
 */
fun loadArgs(viewModel: MstListEditDialogViewModel, bundle: Bundle?) {
    val accountIdInDb = bundle?.getString("account_id").orEmpty()
    val accountInstanceName = bundle?.getString("account_instance_name").orEmpty()
    val accountIdWIN = AccountIdWIN.of(accountIdInDb, accountInstanceName)
    viewModel.loadArgs(
        accountIdWIN = accountIdWIN,
        listId = bundle?.getString("editListId"),
    )
}
