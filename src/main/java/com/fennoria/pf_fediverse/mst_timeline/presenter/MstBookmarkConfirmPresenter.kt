/*
 * Shows a confirm dialog for bookmarking or unbookmarking a status, with an option to act through
 * a different account. Both public entry points call one internal builder and differ only in
 * whether the account picker opens at once. The builder runs in the view model's scope, loads the
 * title and label strings, and wraps its callbacks into a dialog state that it hands to the view
 * model. The confirm and account-selection callbacks launch a local action. That action bookmarks
 * directly when the account shares the tab account's instance, and otherwise first looks the
 * status up on the other instance by URL.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

import androidx.lifecycle.viewModelScope
import com.fennoria.domain.PaneType
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPAccount
import com.fennoria.domain_fediverse.getBoostedStatusOrStatus
import com.fennoria.pf_core.compose.GeneralPurposeConfirmDialogWithAccountSelectionState
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel
import com.fennoria.pf_fediverse.mst_timeline.usecase.MstStatusLookupUseCase
import kotlinx.coroutines.launch
import torvanix.api.entity.Status
import org.jetbrains.compose.resources.getString
import resources.Res.string as AppStringResourcesFP
import resources.Res.string as AppStringResourcesMain
import resources.account_selection__label
import resources.bookmark__dialog_title
import resources.bookmark_cancel__dialog_title
import resources.fediverse__other_instance_host_not_found

class MstBookmarkConfirmPresenter {
    private fun showBookmarkConfirmDialogInternal(
        status: Status,
        viewModel: MstTimelineViewModel,
        initialShowAccountSelectionDialog: Boolean
    ) {
        viewModel.viewModelScope.launch {

            // Shared by both dialog callbacks. The tab account is passed only to compare instance
            // names; the selected account's ID is what every bookmark call receives.
            suspend fun executeBookmarkAction(
                tabAccount: TPAccount?,
                viewModel: MstTimelineViewModel,
                status: Status,
                selectedAccount: TPAccount,
                isRemoveBookmark: Boolean
            ) {
                val selectedInstanceName = selectedAccount.instanceName
                // When the instance names match, the given status object is used as is, and the
                // add-or-remove choice follows the flag.
                if (tabAccount?.instanceName == selectedInstanceName) {
                    if (isRemoveBookmark) {
                        viewModel.removeBookmark(status, selectedAccount.accountIdWIN)
                    } else {
                        viewModel.addBookmark(status, selectedAccount.accountIdWIN)
                    }
                    return
                }

                // Other instance: the status has to be looked up there before bookmarking
                viewModel.withNetworkActioning {
                    // Cross-instance handling exists only for Mastodon accounts; any other service
                    // type just shows a message naming that type.
                    when (selectedAccount.serviceType) {
                        ServiceType.Mastodon -> {
                            // The lookup runs under a progress dialog and uses the URL of the
                            // boosted original when the status is a boost.
                            val foundStatus = viewModel.pagerFragmentViewModel.progressDialog("Loading...") {
                                MstStatusLookupUseCase(viewModel.logger).findStatusOnOtherInstance(
                                    status.getBoostedStatusOrStatus().url,
                                    selectedAccount.accountIdWIN,
                                )
                            }
                            // This path only ever adds a bookmark, whatever the remove flag says.
                            // A failed lookup reports the selected instance name instead.
                            if (foundStatus != null) {
                                viewModel.addBookmark(foundStatus, selectedAccount.accountIdWIN)
                            } else {
                                viewModel.pagerFragmentViewModel.showSnackbarOrToast(
                                    getString(AppStringResourcesFP.fediverse__other_instance_host_not_found, selectedInstanceName)
                                )
                            }
                        }
                        else -> {
                            viewModel.pagerFragmentViewModel.showSnackbarOrToast(
                                "ServiceType ${selectedAccount.serviceType} is not supported."
                            )
                        }
                    }
                }
            }

            // Removal mode is chosen when the status or its boosted original is already
            // bookmarked, or when this pane is the bookmark list. So in an MST_BOOKMARK pane, a
            // status whose flag is false still gets the cancel title and removal.
            val isRemoveBookmark = status.getBoostedStatusOrStatus().isBookmarked || viewModel.paneInfo.type == PaneType.MST_BOOKMARK
            val tabAccount = viewModel.pagerFragmentViewModel.tabAccount
            val title = if (isRemoveBookmark)
                getString(AppStringResourcesMain.bookmark_cancel__dialog_title)
            else
                getString(AppStringResourcesMain.bookmark__dialog_title)
            // Limits the picker to Mastodon accounts, matching the only service type the action
            // supports.
            val checkableServiceTypeList = listOf(ServiceType.Mastodon)
            val accountSelectionLabel = getString(AppStringResourcesMain.account_selection__label)
            val uiState = GeneralPurposeConfirmDialogWithAccountSelectionState(
                true,
                tabAccount,
                title,
                onConfirmClick = {
                    if (tabAccount != null) {
                        viewModel.viewModelScope.launch {
                            executeBookmarkAction(
                                tabAccount,
                                viewModel,
                                status,
                                tabAccount,
                                isRemoveBookmark,
                            )
                        }
                    }
                    viewModel.hideGeneralPurposeAccountSelectDialog()
                },
                onDismiss = {
                    viewModel.hideGeneralPurposeAccountSelectDialog()
                },
                initialShowAccountSelectionDialog,
                checkableServiceTypeList,
                accountSelectionLabel,
                onAccountSelected = { selectedAccount: TPAccount ->
                    viewModel.viewModelScope.launch {
                        // Picking the tab account keeps the add-or-remove mode. Picking any other
                        // account always adds, and the dialog closes only after the action
                        // finishes.
                        if (selectedAccount == tabAccount) {
                            executeBookmarkAction(tabAccount, viewModel, status, tabAccount, isRemoveBookmark)
                        } else {
                            executeBookmarkAction(tabAccount, viewModel, status, selectedAccount, false)
                        }
                        viewModel.hideGeneralPurposeAccountSelectDialog()
                    }
                },
                onShowAccountSelectionDialog = {
                    viewModel.showAccountSelectionDialog()
                },
            )

            // The dialog appears only here, after every suspending string load above has
            // completed.
            viewModel.showGeneralPurposeAccountSelectDialog(uiState)
        }
    }

    fun showBookmarkAccountSelectDialog(
        status: Status,
        model: MstTimelineViewModel
    ) {
        // The tap menu is closed first, then the dialog opens with the account picker already
        // showing.
        model.hideStatusTapMenu()
        showBookmarkConfirmDialogInternal(status, model, true)
    }

    fun showBookmarkConfirmDialog(
        status: Status,
        model: MstTimelineViewModel
    ) {
        // Opens the same dialog with the picker hidden until the user asks for it.
        showBookmarkConfirmDialogInternal(status, model, false)
    }
}
