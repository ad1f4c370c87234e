/*
 * Shows a dialog for managing which Misskey lists a user belongs to, in two variants: one driven
 * by MkyProfileViewModel from a profile screen and one driven by a timeline dialog-state object.
 * Each menu shows every list and marks the lists that already hold the user. Tapping an unmarked
 * list adds the user at once. Tapping a marked list goes to the presenter's removal-confirmation
 * step, and a separate confirmation dialog then runs the removal. Every add and remove runs in the
 * pager view model's scope, shows a progress dialog, then reports by snackbar or toast or passes
 * errors to handleException.
 */
@file:JvmName("MkyListMemberPresenter2Kt")

package com.fennoria.pf_fediverse.mky_profile

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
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
import com.fennoria.domain_fediverse.getAcct
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.getString
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.addedToListMessage
import resources.common_cancel
import resources.listMemberDialogMessage
import resources.removeFromListConfirmMessage
import resources.remove_from_list
import resources.removedFromListMessage

/**
 * Misskeyリストメンバー管理ダイアログ（プロフィールから）
 */
@Composable
fun MkyListMemberDialogForProfile(
    user: misskey4j.entity.User,
    lists: List<misskey4j.entity.List>,
    userOwnedListIds: Set<String>,
    model: MkyProfileViewModel,
    presenter: MkyListMemberPresenter2,
    onDismiss: () -> Unit
) {
    val theme = Theme.currentTheme

    // メニューアイテムを構築
    val menuItems = lists.map { list ->
        val listId = list.id
        // Membership is decided only by id lookup in userOwnedListIds. For example, if the set
        // holds "a" and this list's id is "a", the item gets a green Check icon and a tap leads to
        // removal; any other id gives the default List icon and a tap adds the user.
        val isMember = userOwnedListIds.contains(listId)
        val icon = if (isMember) TPIcons2.Check else TPIcons2.List
        val color = if (isMember) TPColor.COLOR_GREEN else TPColor.ICON_DEFAULT_COLOR

        MenuItem(
            text = list.name,
            icon = IconResOrUrl.IconRes.from(icon, color),
            onClick = {
                if (isMember) {
                    // Removal is not done here; it is handed to the presenter together with
                    // onDismiss, so the user must confirm before anything is removed.
                    presenter.showRemoveConfirmDialog(list, user, model, onDismiss)
                } else {
                    // Adding needs no confirmation and starts the network call right away; the
                    // menu stays open until that call succeeds and onDismiss runs.
                    addToListForMkyProfile(list, user, model, onDismiss)
                }
            }
        )
    }

    // The header shows the user's handle and a prompt, and the footer only offers dismissal; both
    // the dismiss request and the footer use the same onDismiss.
    FennoRiaMenuDialog(
        title = {
            MkyListMemberProfileHeader(user)
        },
        items = menuItems,
        onDismiss = onDismiss,
        theme = theme,
        footer = {
            MkyListMemberProfileFooter(onDismiss)
        }
    )
}

@Composable
private fun MkyListMemberProfileHeader(user: misskey4j.entity.User) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
    ) {
        // The handle is shown as "@" followed by getAcct(), with no other formatting.
        Text(
            text = "@" + user.getAcct(),
            style = MaterialTheme.typography.subtitle2
        )
        Text(
            text = stringResource(Res.string.listMemberDialogMessage),
            color = Color.Gray,
            style = MaterialTheme.typography.caption
        )
    }
}

@Composable
private fun MkyListMemberProfileFooter(onDismiss: () -> Unit) {
    // The footer row gets the same onDismiss the caller passed in, so closing from the footer
    // behaves like any other dismiss.
    FennoRiaDialogSimpleFooterRow(onDismiss)
}

/**
 * Misskeyリストメンバー管理ダイアログ（タイムラインから）
 */
@Composable
internal fun MkyListMemberDialogForTimeline(
    timeline: MkyListMemberDialogStateForTimeline,
    presenter: MkyListMemberPresenter2,
    onDismiss: () -> Unit
) {
    val theme = Theme.currentTheme
    val user = timeline.user
    val lists = timeline.lists
    val userOwnedListIds = timeline.userOwnedListIds
    // Everything this variant needs comes from the state object: the pager view model here, and
    // the list presenter and its own onDismiss later in addToListForTimeline.
    val pagerFragmentViewModel = timeline.pagerFragmentViewModel

    // メニューアイテムを構築
    val menuItems = lists.map { list ->
        val listId = list.id
        val isMember = userOwnedListIds.contains(listId)
        val icon = if (isMember) TPIcons2.Check else TPIcons2.List
        val color = if (isMember) TPColor.COLOR_GREEN else TPColor.ICON_DEFAULT_COLOR

        MenuItem(
            text = list.name,
            icon = IconResOrUrl.IconRes.from(icon, color),
            onClick = {
                if (isMember) {
                    // Unlike the profile variant, this passes the pager view model, because the
                    // timeline has no MkyProfileViewModel.
                    presenter.showRemoveConfirmDialogForTimeline(list, user, pagerFragmentViewModel, onDismiss)
                } else {
                    // The whole timeline state is passed so the add step can reach its
                    // listMemberPresenter2 and call timeline.onDismiss after success.
                    addToListForTimeline(list, user, timeline, onDismiss)
                }
            }
        )
    }

    FennoRiaMenuDialog(
        title = {
            MkyListMemberTimelineHeader(user)
        },
        items = menuItems,
        onDismiss = onDismiss,
        theme = theme,
        footer = {
            MkyListMemberTimelineFooter(onDismiss)
        }
    )
}

/**
 * This header matches the profile header line for line and is public, unlike its profile
 * counterpart.
 */
@Composable
fun MkyListMemberTimelineHeader(user: misskey4j.entity.User) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
    ) {
        Text(
            text = "@" + user.getAcct(),
            style = MaterialTheme.typography.subtitle2
        )
        Text(
            text = stringResource(Res.string.listMemberDialogMessage),
            color = Color.Gray,
            style = MaterialTheme.typography.caption
        )
    }
}

@Composable
private fun MkyListMemberTimelineFooter(onDismiss: () -> Unit) {
    FennoRiaDialogSimpleFooterRow(onDismiss)
}

/**
 * プロフィール画面からMisskeyリストに追加
 */
private fun addToListForMkyProfile(
    list: misskey4j.entity.List,
    user: misskey4j.entity.User,
    model: MkyProfileViewModel,
    onDismiss: () -> Unit
) {
    val pagerFragmentViewModel = model.pagerFragmentViewModel
    // The coroutine is launched from the pager view model's scope, not from a scope tied to this
    // dialog's composition.
    pagerFragmentViewModel.theViewModelScope.launch {
        try {
            // progressDialog wraps the server call; a null result from it is treated as failure.
            val success = pagerFragmentViewModel.progressDialog("Adding...") {
                model.listMemberPresenter2.addListMember(list.id, user.id, pagerFragmentViewModel.tabAccountIdWIN)
            }
            // On failure a fixed message is shown and the coroutine returns without calling
            // onDismiss, so the menu stays open and the user can retry.
            if (success == null) {
                pagerFragmentViewModel.showSnackbarOrToast("Failed to add to list")
                return@launch
            }
            pagerFragmentViewModel.showSnackbarOrToast(getString(Res.string.addedToListMessage))
            // The menu is dismissed only after the success message has been queued.
            onDismiss()
        } catch (e: Exception) {
            // Any exception thrown by the call goes to handleException, and onDismiss is skipped.
            pagerFragmentViewModel.handleException(e)
        }
    }
}

/**
 * タイムラインからMisskeyリストに追加
 */
private fun addToListForTimeline(
    list: misskey4j.entity.List,
    user: misskey4j.entity.User,
    timeline: MkyListMemberDialogStateForTimeline,
    onDismiss: () -> Unit
) {
    val pagerFragmentViewModel = timeline.pagerFragmentViewModel
    pagerFragmentViewModel.theViewModelScope.launch {
        try {
            val success = pagerFragmentViewModel.progressDialog("Adding...") {
                timeline.listMemberPresenter2.addListMember(list.id, user.id, pagerFragmentViewModel.tabAccountIdWIN)
            }
            if (success == null) {
                pagerFragmentViewModel.showSnackbarOrToast("Failed to add to list")
                return@launch
            }
            pagerFragmentViewModel.showSnackbarOrToast(getString(Res.string.addedToListMessage))
            // The timeline path closes two things in order: first the caller's onDismiss, then the
            // state object's own onDismiss.
            onDismiss()
            timeline.onDismiss()
        } catch (e: Exception) {
            pagerFragmentViewModel.handleException(e)
        }
    }
}

// --- 以下は MkyListMemberPresenter2.kt の削除確認ダイアログ用Composable ---

/**
 * Misskeyリストから削除の確認ダイアログ（プロフィールから）
 */
@Composable
internal fun MkyRemoveFromListConfirmDialog(
    state: MkyRemoveFromListConfirmDialogState,
    presenter: MkyListMemberPresenter2,
    onDismiss: () -> Unit
) {
    val list = state.list
    val user = state.user
    val model = state.viewModel
    // tabAccount identifies which signed-in account the removal will run under, and the dialog
    // title shows it.
    val tabAccount = model.pagerFragmentViewModel.tabAccount

    val title = "@" + user.getAcct()
    // The formatted message, which includes the handle and the list name, is wrapped as an
    // annotated string with no styling added.
    val mainMessage = buildAnnotatedString {
        append(stringResource(Res.string.removeFromListConfirmMessage, user.getAcct(), list.name))
    }

    // visible is always true, so the dialog shows whenever it is composed; the caller hides it by
    // no longer composing it.
    FennoRiaDialogWithAccountTitle(
        visible = true,
        account = tabAccount,
        accountTitle = title,
        message = mainMessage,
        positiveAction = { removeFromListForMkyProfile(list, user, model, onDismiss) },
        positiveLabel = stringResource(Res.string.remove_from_list),
        negativeLabel = stringResource(Res.string.common_cancel),
        negativeAction = onDismiss
    )
}

/**
 * Misskeyリストから削除の確認ダイアログ（タイムラインから）
 */
@Composable
internal fun MkyRemoveFromListConfirmDialogForTimeline(
    timeline: MkyRemoveFromListConfirmDialogStateForTimeline,
    presenter: MkyListMemberPresenter2,
    onDismiss: () -> Unit
) {
    val list = timeline.list
    val user = timeline.user
    val tabAccount = timeline.pagerFragmentViewModel.tabAccount

    val title = "@" + user.getAcct()
    val mainMessage = buildAnnotatedString {
        append(stringResource(Res.string.removeFromListConfirmMessage, user.getAcct(), list.name))
    }

    // This is the same confirmation layout as the profile variant, but removal goes through the
    // timeline state instead of MkyProfileViewModel.
    FennoRiaDialogWithAccountTitle(
        visible = true,
        account = tabAccount,
        accountTitle = title,
        message = mainMessage,
        positiveAction = { removeFromListForTimeline(list, user, timeline, onDismiss) },
        positiveLabel = stringResource(Res.string.remove_from_list),
        negativeLabel = stringResource(Res.string.common_cancel),
        negativeAction = onDismiss
    )
}

/**
 * プロフィール画面からMisskeyリストから削除
 */
private fun removeFromListForMkyProfile(
    list: misskey4j.entity.List,
    user: misskey4j.entity.User,
    model: MkyProfileViewModel,
    onDismiss: () -> Unit
) {
    val pagerFragmentViewModel = model.pagerFragmentViewModel
    pagerFragmentViewModel.theViewModelScope.launch {
        try {
            // Removal mirrors the add flow, using removeListMember under the same tab account id
            // and its own progress text.
            val success = pagerFragmentViewModel.progressDialog("Removing...") {
                model.listMemberPresenter2.removeListMember(list.id, user.id, pagerFragmentViewModel.tabAccountIdWIN)
            }
            // A null result shows a fixed failure message and leaves the confirmation dialog open.
            if (success == null) {
                pagerFragmentViewModel.showSnackbarOrToast("Failed to remove from list")
                return@launch
            }
            pagerFragmentViewModel.showSnackbarOrToast(getString(Res.string.removedFromListMessage))
            // The profile removal path calls only onDismiss after success, with no second dismiss.
            onDismiss()
        } catch (e: Exception) {
            pagerFragmentViewModel.handleException(e)
        }
    }
}

/**
 * タイムラインからMisskeyリストから削除
 */
private fun removeFromListForTimeline(
    list: misskey4j.entity.List,
    user: misskey4j.entity.User,
    timeline: MkyRemoveFromListConfirmDialogStateForTimeline,
    onDismiss: () -> Unit
) {
    val pagerFragmentViewModel = timeline.pagerFragmentViewModel
    pagerFragmentViewModel.theViewModelScope.launch {
        try {
            val success = pagerFragmentViewModel.progressDialog("Removing...") {
                timeline.listMemberPresenter2.removeListMember(list.id, user.id, pagerFragmentViewModel.tabAccountIdWIN)
            }
            // As in the profile removal, a null result returns early without dismissing anything.
            if (success == null) {
                pagerFragmentViewModel.showSnackbarOrToast("Failed to remove from list")
                return@launch
            }
            pagerFragmentViewModel.showSnackbarOrToast(getString(Res.string.removedFromListMessage))
            onDismiss()
            // After a successful timeline removal, onListDialogDismiss runs after onDismiss, so
            // the confirmation closes before the list dialog.
            timeline.onListDialogDismiss()
        } catch (e: Exception) {
            pagerFragmentViewModel.handleException(e)
        }
    }
}
