package com.fennoria.pf_fediverse.mst_timeline.presenter

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp
import com.fennoria.core.menu_dialog.MenuItem
import com.fennoria.core.universal_post.IconResOrUrl
import com.fennoria.core_compose.FennoRiaDialogSimpleFooterRow
import com.fennoria.core_compose.FennoRiaDialogWithAccountTitle
import com.fennoria.core_compose.FennoRiaMenuDialog
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import com.fennoria.pf_fediverse.mst_profile.MstProfileViewModel
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel
import kotlinx.coroutines.launch
import torvanix.api.entity.Account
import torvanix.api.entity.MstList
import org.jetbrains.compose.resources.getString
import org.jetbrains.compose.resources.stringResource
import app.di2.AppProviders2
import app.di2.PaneProviders
import app.di2.ProviderRegistry2
import app.di2.ProviderRegistry3
import app.di2.ServiceRegistry
import app.di2.ServiceRegistry4

/**
 * Confirms and follows from a timeline. The request runs under a progress dialog, and this dialog
 * closes only after the result is known, whichever of the three outcomes it is.
 */
@Composable
fun MstFollowConfirmDialog(
    account: Account,
    model: MstTimelineViewModel,
    presenter: MstListMemberPresenter2,
    onDismiss: () -> Unit,
    onFollowComplete: () -> Unit,
) {
    FennoRiaDialogWithAccountTitle(
        showTitle = true,
        model.pagerFragmentViewModel.tabAccount,
        dialogTitle = stringResource(PaneProviders.followDialogTitle),
        dialogMessage = buildAnnotatedString {
            append(stringResource(ProviderRegistry3.followConfirmMessage))
        },
        onClickOkOneArg = {
            model.pagerFragmentViewModel.theViewModelScope.launch {
                // The follow call runs inside the progress dialog block. Its result drives the
                // branch below.
                val result = model.progressDialogPresenter.progressDialog(
                    message = "Following...",
                ) {
                    presenter.executeFollow(account.id, model.accountIdWIN)
                }
                when (result) {
                    MstListMemberPresenter2.FollowResult.FOLLOWED -> {
                        // The completion callback runs before onDismiss below, so the caller sees
                        // the follow finish while this dialog is still up.
                        onFollowComplete()
                    }
                    MstListMemberPresenter2.FollowResult.REQUESTED -> {
                        // A locked account only gets a request, so the user is told it is pending
                        // rather than treated as followed.
                        model.simpleMessageDialogPresenter.showDialog(
                            message = getString(PaneProviders.followRequestedMessage),
                        )
                    }
                    MstListMemberPresenter2.FollowResult.FAILED -> {
                        model.simpleMessageDialogPresenter.showDialog(
                            message = "Failed to follow @${account.acct}",
                        )
                    }
                }
                // Reached after every outcome, so a failed follow still closes the dialog once its
                // message is shown.
                onDismiss()
            }
        },
        checkBoxTitle1 = stringResource(PaneProviders.followDialogTitle),
        showCheckBox1Default = true,
        okButtonTitle = stringResource(AppProviders2.followButtonTitle),
        onClickCancel = onDismiss,
    )
}

/**
 * Profile-screen variant. It has no progress dialog. Errors thrown by executeFollow go to
 * handleException, and results are shown as a snackbar or toast instead of a message dialog.
 */
@Composable
fun MstFollowConfirmDialogForProfile(
    account: Account,
    model: MstProfileViewModel,
    presenter: MstListMemberPresenter2,
    onDismiss: () -> Unit,
    onFollowComplete: () -> Unit,
) {
    FennoRiaDialogWithAccountTitle(
        showTitle = true,
        model.pagerFragmentViewModel.tabAccount,
        dialogTitle = stringResource(PaneProviders.followDialogTitle),
        dialogMessage = buildAnnotatedString {
            append(stringResource(ProviderRegistry3.followConfirmMessage))
        },
        onClickOkOneArg = {
            model.pagerFragmentViewModel.theViewModelScope.launch {
                try {
                    // Uses the tab account's identifier from the pager model, where the timeline
                    // variant uses model.accountIdWIN.
                    val result = presenter.executeFollow(account.id, model.pagerFragmentViewModel.tabAccountIdWIN)
                    when (result) {
                        MstListMemberPresenter2.FollowResult.FOLLOWED -> {
                            onFollowComplete()
                        }
                        MstListMemberPresenter2.FollowResult.REQUESTED -> {
                            model.pagerFragmentViewModel.showSnackbarOrToast(getString(PaneProviders.followRequestedMessage))
                        }
                        MstListMemberPresenter2.FollowResult.FAILED -> {
                            model.pagerFragmentViewModel.showSnackbarOrToast("Failed to follow @${account.acct}")
                        }
                    }
                } catch (e: Exception) {
                    model.pagerFragmentViewModel.handleException(e)
                }
                // Runs after both the try and the catch, so the dialog closes even when an
                // exception was handled.
                onDismiss()
            }
        },
        checkBoxTitle1 = stringResource(PaneProviders.followDialogTitle),
        showCheckBox1Default = true,
        okButtonTitle = stringResource(AppProviders2.followButtonTitle),
        onClickCancel = onDismiss,
    )
}

/**
 * Lists every list of the account. Lists in membershipListIds get a green check and offer removal;
 * the others offer adding. With no lists, only the header and the OK footer are shown.
 */
@Composable
fun MstListMemberDialog(
    account: Account,
    lists: List<MstList>,
    membershipListIds: Set<Long>,
    model: MstTimelineViewModel,
    onDismiss: () -> Unit,
) {
    val theme = Theme.currentTheme
    // isMember is fixed when the items are built, so a click acts on this snapshot of
    // membershipListIds, not on the live membership.
    val menuItems: List<MenuItem> = lists.map { list ->
        val isMember = membershipListIds.contains(list.id)
        MenuItem(
            icon = if (isMember) {
                IconResOrUrl.IconRes.from(TPIcons2.Check, TPColor.COLOR_GREEN)
            } else {
                IconResOrUrl.IconRes.from(TPIcons2.List, TPColor.ICON_DEFAULT_COLOR)
            },
            title = list.title,
            onClick = {
                if (isMember) {
                    // Removal goes through the confirm step below, while adding starts at once.
                    showRemoveConfirmDialog(list, account, model, onDismiss)
                } else {
                    addToList(list, account, model, onDismiss)
                }
            },
        )
    }
    FennoRiaMenuDialog(
        headerContent = {
            Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
                Text(
                    text = "@${account.acct}",
                    style = MaterialTheme.typography.titleMedium,
                )
                Text(
                    text = stringResource(ServiceRegistry4.listMemberDialogMessage),
                    color = Color.Gray,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        },
        items = menuItems,
        onDismiss = onDismiss,
        theme = theme,
    ) {
        FennoRiaDialogSimpleFooterRow(
            onClickOk = onDismiss,
        )
    }
}

/**
 * Same menu as MstListMemberDialog, but it drives the profile variants of add and remove.
 */
@Composable
fun MstListMemberDialogForProfile(
    account: Account,
    lists: List<MstList>,
    membershipListIds: Set<Long>,
    model: MstProfileViewModel,
    onDismiss: () -> Unit,
) {
    val theme = Theme.currentTheme
    val menuItems: List<MenuItem> = lists.map { list ->
        val isMember = membershipListIds.contains(list.id)
        MenuItem(
            icon = if (isMember) {
                IconResOrUrl.IconRes.from(TPIcons2.Check, TPColor.COLOR_GREEN)
            } else {
                IconResOrUrl.IconRes.from(TPIcons2.List, TPColor.ICON_DEFAULT_COLOR)
            },
            title = list.title,
            onClick = {
                if (isMember) {
                    showRemoveConfirmDialogForProfile(list, account, model, onDismiss)
                } else {
                    addToListForProfile(list, account, model, onDismiss)
                }
            },
        )
    }
    FennoRiaMenuDialog(
        headerContent = {
            Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
                Text(
                    text = "@${account.acct}",
                    style = MaterialTheme.typography.titleMedium,
                )
                Text(
                    text = stringResource(ServiceRegistry4.listMemberDialogMessage),
                    color = Color.Gray,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        },
        items = menuItems,
        onDismiss = onDismiss,
        theme = theme,
    ) {
        FennoRiaDialogSimpleFooterRow(
            onClickOk = onDismiss,
        )
    }
}

/**
 * The add runs under a progress dialog. The menu closes only on a non-null result. On null, no
 * message is shown and the menu stays open.
 */
private fun addToList(list: MstList, account: Account, model: MstTimelineViewModel, onDismiss: () -> Unit) {
    model.pagerFragmentViewModel.theViewModelScope.launch {
        val addResult: MstList? = model.progressDialogPresenter.progressDialog(message = "Adding to list...") {
            model.listMemberPresenter2.addListMember(list.id, account.id, model.accountIdWIN)
        }
        if (addResult != null) {
            model.pagerFragmentViewModel.showSnackbarOrToast(getString(ServiceRegistry.addedToListMessage))
            onDismiss()
        }
    }
}

/**
 * Profile variant. A null result shows a failure message and keeps the menu open. An exception
 * goes to handleException, and the menu stays open then too.
 */
private fun addToListForProfile(
    list: MstList,
    account: Account,
    model: MstProfileViewModel,
    onDismiss: () -> Unit,
) {
    model.pagerFragmentViewModel.theViewModelScope.launch {
        try {
            val addResult: MstList? = model.listMemberPresenter2.addListMember(
                listId = list.id,
                userId = account.id,
                accountIdWIN = model.pagerFragmentViewModel.tabAccountIdWIN,
            )
            if (addResult == null) {
                model.pagerFragmentViewModel.showSnackbarOrToast("Failed to add to list")
            } else {
                model.pagerFragmentViewModel.showSnackbarOrToast(getString(ServiceRegistry.addedToListMessage))
                // Dismissed only on success, after the confirmation message is queued.
                onDismiss()
            }
        } catch (e: Exception) {
            model.pagerFragmentViewModel.handleException(e)
        }
    }
}

private fun showRemoveConfirmDialog(
    list: MstList,
    account: Account,
    model: MstTimelineViewModel,
    onDismiss: () -> Unit,
) {
    model.pagerFragmentViewModel.theViewModelScope.launch {
        // The confirmation text is resolved, but the removal goes ahead without asking
        val message = getString(ProviderRegistry2.removeFromListConfirmMessage, account.acct, list.title)
        // Starts a second coroutine in the same scope. This launch returns without waiting for the
        // removal.
        removeFromList(list, account, model, onDismiss)
    }
}

private fun showRemoveConfirmDialogForProfile(
    list: MstList,
    account: Account,
    model: MstProfileViewModel,
    onDismiss: () -> Unit,
) {
    model.pagerFragmentViewModel.theViewModelScope.launch {
        // The confirmation text is resolved, but the removal goes ahead without asking
        val message = getString(ProviderRegistry2.removeFromListConfirmMessage, account.acct, list.title)
        removeFromListForProfile(list, account, model, onDismiss)
    }
}

/**
 * Mirrors addToList. Only a non-null result shows the removed message and closes the menu; a null
 * result leaves it open and silent.
 */
private fun removeFromList(
    list: MstList,
    account: Account,
    model: MstTimelineViewModel,
    onDismiss: () -> Unit,
) {
    model.pagerFragmentViewModel.theViewModelScope.launch {
        val removeResult: MstList? = model.progressDialogPresenter.progressDialog(message = "Removing from list...") {
            model.listMemberPresenter2.removeListMember(list.id, account.id, model.accountIdWIN)
        }
        if (removeResult != null) {
            model.pagerFragmentViewModel.showSnackbarOrToast(getString(ServiceRegistry.removedFromListMessage))
            onDismiss()
        }
    }
}

/**
 * Mirrors addToListForProfile. A null result reports failure, an exception goes to
 * handleException, and the menu closes only on success.
 */
private fun removeFromListForProfile(
    list: MstList,
    account: Account,
    model: MstProfileViewModel,
    onDismiss: () -> Unit,
) {
    model.pagerFragmentViewModel.theViewModelScope.launch {
        try {
            val removeResult: MstList? = model.listMemberPresenter2.removeListMember(
                listId = list.id,
                userId = account.id,
                accountIdWIN = model.pagerFragmentViewModel.tabAccountIdWIN,
            )
            if (removeResult == null) {
                model.pagerFragmentViewModel.showSnackbarOrToast("Failed to remove from list")
            } else {
                model.pagerFragmentViewModel.showSnackbarOrToast(getString(ServiceRegistry.removedFromListMessage))
                onDismiss()
            }
        } catch (e: Exception) {
            model.pagerFragmentViewModel.handleException(e)
        }
    }
}
