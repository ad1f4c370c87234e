package com.fennoria.main_usecase_impl

import ar.CoroutineScope
import b.o_2
import com.fennoria.core_fediverse.dialog.FediverseScreenNameSelectDialog
import com.fennoria.db_api.model.TPUserInfo
import com.fennoria.domain.AccountIdWIN

class ShowFediverseUserSelectDialogPresenter {
    /**
     * Opens the Fediverse screen-name picker. onSelected receives the chosen screen name and user.
     */
    fun show(
        activity: o_2,
        lifecycleScope: CoroutineScope,
        accountIdWIN: AccountIdWIN,
        onSelected: (screenName: String, user: TPUserInfo) -> Unit
    ) {
        FediverseScreenNameSelectDialog(activity, lifecycleScope, accountIdWIN, onSelected).show()
    }
}
