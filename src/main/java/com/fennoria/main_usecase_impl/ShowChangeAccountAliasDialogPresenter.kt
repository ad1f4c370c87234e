package com.fennoria.main_usecase_impl

import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.lifecycleScope
import com.fennoria.core_compose.AccountAliasEditPresenter
import com.fennoria.core_compose.getColorScheme
import com.fennoria.domain.TPAccount
import com.fennoria.domain.Theme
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
    private var composeView: ComposeView? = null

    fun show(account: TPAccount, onChanged: () -> Unit) {
        logger.dd { "account[${account.screenNameWIN}]" }
        val view = ComposeView(activity)
        view.setContent {
            MaterialTheme(colorScheme = Theme.currentTheme.getColorScheme()) {
                accountAliasEditPresenter.HandleChangeAccountAliasDialog(
                    onAccountAliasChanged = onChanged,
                    onDialogDismissed = { dismissComposeView() },
                )
            }
        }
        activity.addContentView(
            view,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
        composeView = view
        activity.lifecycleScope.launch {
            accountAliasEditPresenter.showDialog(account.accountIdWIN)
        }
    }

    private fun dismissComposeView() {
        composeView?.let { (it.parent as? ViewGroup)?.removeView(it) }
        composeView = null
    }
}
