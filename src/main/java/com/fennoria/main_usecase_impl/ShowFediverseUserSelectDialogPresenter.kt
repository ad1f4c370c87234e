package com.fennoria.main_usecase_impl

import kotlinx.coroutines.CoroutineScope
import androidx.activity.ComponentActivity
import com.fennoria.core_fediverse.user_select.FediverseUserSelectDialogPresenter
import com.fennoria.db_api.model.TPUserInfo
import com.fennoria.domain.AccountIdWIN
import jp.quasatro.util.MyLogger

class ShowFediverseUserSelectDialogPresenter {

    private val logger = MyLogger("ShowFediverseUserSelectDialogPresenter")

    /**
     * Opens the Fediverse screen-name picker (core_fediverse's user select dialog, shown over the
     * activity). onSelected receives the chosen screen name and user; the user is null when the
     * typed name matches no listed user.
     */
    fun show(
        activity: ComponentActivity,
        lifecycleScope: CoroutineScope,
        accountIdWIN: AccountIdWIN,
        onSelected: (screenName: String, user: TPUserInfo?) -> Unit
    ) {
        val presenter = FediverseUserSelectDialogPresenter(logger)
        // The view over the activity is removed once a user is chosen or the dialog is dismissed.
        var removeView: () -> Unit = {}
        showComposeDialogOverActivity(activity) { dismiss ->
            removeView = dismiss
            presenter.Handle()
        }
        presenter.showDialog(
            accountIdWIN,
            onSelected = { screenName, user ->
                onSelected(screenName, user)
                removeView()
            },
            onDismiss = { removeView() },
        )
    }
}
