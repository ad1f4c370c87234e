package com.fennoria.main_usecase_impl

import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.fennoria.core_compose.AccountAliasEditPresenter
import com.fennoria.domain.TPAccount
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * Shows core_compose's account alias dialog over a View-based activity: a ComposeView is added to
 * the activity's content while the dialog is open and removed when it closes.
 */
class ShowChangeAccountAliasDialogPresenter(private val activity: ComponentActivity) : KoinComponent {

    private val logger = MyLogger("ShowChangeAccountAliasDialogPresenter")
    private val accountAliasEditPresenter: AccountAliasEditPresenter by inject { parametersOf(logger) }

    fun show(account: TPAccount, onChanged: () -> Unit) {
        logger.dd { "account[${account.screenNameWIN}]" }
        showComposeDialogOverActivity(activity) { dismiss ->
            accountAliasEditPresenter.HandleChangeAccountAliasDialog(
                onAccountAliasChanged = onChanged,
                onDialogDismissed = dismiss,
            )
        }
        activity.lifecycleScope.launch {
            accountAliasEditPresenter.showDialog(account.accountIdWIN)
        }
    }
}
