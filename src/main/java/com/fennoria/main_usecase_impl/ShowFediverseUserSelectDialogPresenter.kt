package com.fennoria.main_usecase_impl

import kotlinx.coroutines.CoroutineScope
import androidx.activity.ComponentActivity
import com.fennoria.core_fediverse.dialog.FediverseScreenNameSelectDialog
import com.fennoria.db_api.model.TPUserInfo
import com.fennoria.domain.AccountIdWIN

class ShowFediverseUserSelectDialogPresenter {
    /**
     * Opens the Fediverse screen-name picker. onSelected receives the chosen screen name and user.
     */
    fun show(
        activity: ComponentActivity,
        lifecycleScope: CoroutineScope,
        accountIdWIN: AccountIdWIN,
        onSelected: (screenName: String, user: TPUserInfo) -> Unit
    ) {
        FediverseScreenNameSelectDialog(activity, lifecycleScope, accountIdWIN, onSelected).show()
    }
}
