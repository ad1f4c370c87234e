package com.fennoria.main_usecase_impl

import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.fennoria.core_compose.AccountColorEditPresenter
import com.fennoria.domain.TPAccount
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * Shows core_compose's account colour dialog over a View-based activity: a ComposeView is added to
 * the activity's content while the dialog is open and removed when it closes.
 */
class ShowChangeAccountColorDialogPresenter(private val activity: ComponentActivity) : KoinComponent {

    private val logger = MyLogger("ShowChangeAccountColorDialogPresenter")
    private val accountColorEditPresenter: AccountColorEditPresenter by inject { parametersOf(logger) }

    fun show(account: TPAccount, onChanged: () -> Unit) {
        logger.dd { "account[${account.screenNameWIN}]" }
        showComposeDialogOverActivity(activity) { dismiss ->
            accountColorEditPresenter.HandleAccountColorEditDialog(
                onAccountColorChanged = onChanged,
                onDialogDismissed = dismiss,
            )
        }
        activity.lifecycleScope.launch {
            accountColorEditPresenter.showDialog(account.accountIdWIN)
        }
    }
}
