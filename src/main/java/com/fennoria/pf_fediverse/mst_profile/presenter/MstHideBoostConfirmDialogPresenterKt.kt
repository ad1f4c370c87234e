/*
 * Renders the confirmation for toggling whether an account's boosts are shown, with isShowBoost
 * picking the title and body strings. Confirming launches BoostTurnOnOffUseCase2 in the view
 * model's scope and reports the outcome as a snackbar or toast. Both buttons call onDismiss.
 */
package com.fennoria.pf_fediverse.mst_profile.presenter

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import com.fennoria.core_compose.FennoRiaDialogWithAccountTitle
import com.fennoria.pf_fediverse.mst_profile.MstProfileViewModel
import com.fennoria.pf_fediverse.mst_profile.usecase.BoostTurnOnOffUseCase2
import kotlinx.coroutines.launch
import torvanix.api.entity.Account
import org.jetbrains.compose.resources.getString
import org.jetbrains.compose.resources.stringResource
import resources.Res.string as AppProviders2
import resources.provider15
import resources.provider17
import resources.provider14
import resources.provider16
import resources.providerAF
import resources.configTaskSyncProvider
import resources.classicPresenterProvider
import resources.Res.string as PaneProviders
import resources.Res.string as ProviderRegistry4
import resources.Res.string as ServiceRegistry4

@Composable
internal fun HideBoostConfirmDialog(
    user: Account,
    viewModel: MstProfileViewModel,
    isShowBoost: Boolean,
    onDismiss: () -> Unit,
) {
    // For display name "Name" and acct "user@host" this gives "Name(@user@host)", which is
    // formatted into the body and the success messages.
    val userScreenName = "${user.displayName}(@${user.acct})"
    val logger = viewModel.logger
    logger.dd { "HideBoostConfirmDialog: isShowBoost=$isShowBoost, user=@${user.acct}" }
    val dialogTitle = stringResource(
        if (isShowBoost) ProviderRegistry4.provider15
        else ProviderRegistry4.provider17
    )
    // visible is always true here; the presenter hides the dialog by leaving it out of the
    // composition.
    FennoRiaDialogWithAccountTitle(
        visible = true,
        account = viewModel.pagerFragmentViewModel.tabAccount,
        accountTitle = dialogTitle,
        content = {
            Text(
                text = stringResource(
                    if (isShowBoost) ProviderRegistry4.provider14
                    else ProviderRegistry4.provider16,
                    userScreenName
                ),
                modifier = Modifier.padding(16.dp),
            )
        },
        negativeAction = onDismiss,
        positiveAction = {
            viewModel.viewModelScope.launch {
                // The coroutine runs in viewModelScope rather than in a composition scope, so it
                // keeps running after the onDismiss call below removes the dialog. A true result
                // from execute selects the success message for the chosen direction.
                val snackbarMessage = if (BoostTurnOnOffUseCase2(viewModel).execute()) {
                    if (isShowBoost) {
                        getString(PaneProviders.providerAF, userScreenName)
                    } else {
                        getString(AppProviders2.configTaskSyncProvider, userScreenName)
                    }
                } else {
                    // The failure message takes no arguments and is the same whether boosts were
                    // being shown or hidden.
                    getString(ServiceRegistry4.classicPresenterProvider)
                }
                // Shown through the pager view model, because the dialog has usually left the
                // composition by this point.
                viewModel.pagerFragmentViewModel.showSnackbarOrToast(snackbarMessage)
            }
            onDismiss()
        },
    )
}
