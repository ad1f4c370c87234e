/*
 * Lets the user open a status from this Mastodon timeline under a different signed-in Mastodon or
 * Misskey account. One state flow holds the status waiting for an account choice.
 * showAccountSelectDialog fills it, HandleAccountSelectDialog watches it from composition and
 * shows an account picker, and the picked account goes to openStatusWithAccount. That method looks
 * the status up by URL for that account, then either dispatches an open effect or shows a
 * not-found message; setting the flow back to null closes the picker.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.viewModelScope
import com.fennoria.auth_api.AccountRepository
import com.fennoria.core_compose.FennoRiaAccountListDialog
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPAccount
import com.fennoria.pf_fediverse.mky_timeline.usecase.MkyNoteLookupUseCase2
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel
import com.fennoria.pf_fediverse.mst_timeline.usecase.MstStatusLookupUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import torvanix.api.entity.Status
import org.jetbrains.compose.resources.getString
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject
import resources.Res.string as ProviderRegistry4
import resources.accountListTitleKey
import resources.statusNotFoundOnInstance
import resources.noteNotFoundOnInstance
import resources.Res.string as ServiceFactories
import resources.Res.string as ServiceRegistry2

class MstOpenByOtherAccountPresenter {
    /**
     * The status whose picker is open, or null when no picker is shown; the composable reads it
     * and the coroutines write it.
     */
    private val _showAccountSelectDialog: MutableStateFlow<Status?> = MutableStateFlow(null)

    @Composable
    fun HandleAccountSelectDialog(model: MstTimelineViewModel) {
        // collectAsState makes this composable recompose on each change, so setting or clearing
        // the flow shows or hides the dialog.
        val showAccountSelectDialogStatus = _showAccountSelectDialog.collectAsState().value
        if (showAccountSelectDialogStatus != null) {
            val accountRepository = koinInject<AccountRepository>()
            val currentAccountIdWIN = model.accountIdWIN
            // Only other Mastodon / Misskey accounts can open the status
            val accounts = accountRepository.getAccounts()
                .filter { it.accountIdWIN != currentAccountIdWIN }
                .filter { it.serviceType in listOf(ServiceType.Mastodon, ServiceType.Misskey) }
            // With no eligible account the pending status is cleared at once and nothing is drawn,
            // so the dialog state does not linger.
            if (accounts.isEmpty()) {
                dismissAccountSelectDialog()
                return
            }
            val title = stringResource(ServiceRegistry2.accountListTitleKey)
            // The lookup is launched before the dismiss; it runs in viewModelScope, so closing the
            // dialog does not cancel it.
            FennoRiaAccountListDialog(
                title = title,
                accountList = accounts,
                null,
                onSelected = { account ->
                    openStatusWithAccount(showAccountSelectDialogStatus, account, model)
                    dismissAccountSelectDialog()
                },
                onDismiss = {
                    dismissAccountSelectDialog()
                }
            )
        }
    }

    fun showAccountSelectDialog(status: Status, model: MstTimelineViewModel) {
        // The tap menu is hidden inside the same coroutine before the status is stored, so the
        // picker appears only after hideStatusTapMenu returns.
        model.viewModelScope.launch {
            model.hideStatusTapMenu()
            _showAccountSelectDialog.value = status
        }
    }

    fun dismissAccountSelectDialog() {
        _showAccountSelectDialog.value = null
    }

    fun openStatusWithAccount(status: Status, account: TPAccount, model: MstTimelineViewModel) {
        model.viewModelScope.launch {
            model.withNetworkActioning {
                // The branch follows the chosen account's service, not the status's. Both lookups
                // take the status URL and the account id, but Mastodon yields a status and Misskey
                // a note, each dispatched as its own effect.
                when (account.serviceType) {
                    ServiceType.Mastodon -> {
                        // The lookup result comes back through progressDialog; null means the
                        // instance did not find the status.
                        val foundStatus = model.pagerFragmentViewModel.progressDialog("Loading...") {
                            MstStatusLookupUseCase(model.logger).findStatusOnOtherInstance(status.url, account.accountIdWIN)
                        }
                        if (foundStatus != null) {
                            model.logger.dd { "Found status on ${account.instanceName}: ${foundStatus.id}" }
                            model.dispatch(MstTimelineViewModel.Effect.OpenWithOtherMastodonAccount(foundStatus, account))
                        } else {
                            val notFound = ProviderRegistry4.statusNotFoundOnInstance
                            // The not-found text is formatted with the target instance name, e.g.
                            // one naming the instance the user picked.
                            model.pagerFragmentViewModel.showSnackbarOrToast(getString(notFound, account.instanceName))
                        }
                    }
                    ServiceType.Misskey -> {
                        val foundNote = model.pagerFragmentViewModel.progressDialog("Loading...") {
                            MkyNoteLookupUseCase2(model.logger).findNoteOnOtherInstance(status.url, account.accountIdWIN)
                        }
                        if (foundNote != null) {
                            model.logger.dd { "Found note on ${account.instanceName}: ${foundNote.id}" }
                            model.dispatch(MstTimelineViewModel.Effect.OpenWithOtherMisskeyAccount(foundNote, account))
                        } else {
                            val notFound = ServiceFactories.noteNotFoundOnInstance
                            model.pagerFragmentViewModel.showSnackbarOrToast(getString(notFound, account.instanceName))
                        }
                    }
                    else -> model.pagerFragmentViewModel.showSnackbarOrToast("ServiceType ${account.serviceType} is not supported.")
                }
            }
        }
    }
}
