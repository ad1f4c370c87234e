/*
 * Shows a tap menu for a toot. showTootTapMenu stores a status and view model in a nullable state
 * flow. HandleTootTapMenuDialog, which must sit in the composition for anything to appear,
 * collects that flow and draws MstTootTapMenuDialogContent while a value is held. The content
 * rebuilds its item list from MstClickMenuDelegate2 on every composition. It adds edit and
 * delete-and-redraft items for the viewing account's own toots and a remove item in list member
 * panes. The actions defined here end by calling onDismiss, which is dismissDialog, so clearing
 * the state closes the dialog.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fennoria.core.menu_dialog.MenuItem
import com.fennoria.core.menu_dialog.addMenuItem
import com.fennoria.core.universal_post.IconResOrUrl
import com.fennoria.core_compose.FennoRiaMenuDialog
import com.fennoria.domain.FuncColor
import com.fennoria.domain.PaneType
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import com.fennoria.domain_fediverse.getBoostedStatusOrStatus
import com.fennoria.pf_fediverse.mst_timeline.compose.MstStatusTapMenuFooter
import com.fennoria.pf_fediverse.mst_timeline.compose.MstUserTitleRow
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.delete_and_edit
import resources.edit
import resources.remove_from_list

import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel

import jp.quasatro.util.MyLogger

import kotlinx.coroutines.flow.MutableStateFlow

import torvanix.api.entity.Account
import torvanix.api.entity.Status

class MstTootTapMenuPresenter(private val logger: MyLogger = MyLogger("MstTootTapMenuPresenter")) {
    /**
     * Null means no dialog; a new value replaces any open dialog rather than stacking a second
     * one.
     */
    private val _dialogState = MutableStateFlow<MstTootTapMenuDialogState?>(null)

    @Composable
    fun HandleTootTapMenuDialog() {
        val state by _dialogState.collectAsState()
        if (state != null) {
            val status = state!!.status
            val viewModel = state!!.viewModel
            MstTootTapMenuDialogContent(status, viewModel, ::dismissDialog)
        }
    }

    fun dismissDialog() {
        _dialogState.value = null
    }

    fun showTootTapMenu(status: Status, viewModel: MstTimelineViewModel) {
        logger.dd { "showTootTapMenu: status=${status.id}" }
        // Prefer the latest copy of the status held by the timeline
        val currentStatus = viewModel.lookupStatusInCurrentItems(status.id) ?: status
        // Setting the value recomposes HandleTootTapMenuDialog, which then shows the dialog with
        // this status.
        _dialogState.value = MstTootTapMenuDialogState(currentStatus, viewModel)
    }
}


/**
 * The toot tap menu: the author's row on top (it opens the author), the links and media, hashtags
 * and users of the toot (MstClickMenuDelegate2's items), edit and delete-and-redraft for the
 * account's own toots, removal from the list in a list member pane, and the shortcut buttons of
 * MstStatusTapMenuFooter at the bottom.
 */
@Composable
internal fun MstTootTapMenuDialogContent(
    rawStatus: Status,
    model: MstTimelineViewModel,
    onDismiss: () -> Unit,
) {
    val theme = Theme.currentTheme
    // For a boost, the items and title row use the boosted original, while rawStatus, the boost
    // itself, still goes to the delegate's user items and to the footer.
    val status = rawStatus.getBoostedStatusOrStatus()
    val user = status.account
    val logger = model.logger
    // Keyed on model, so one delegate survives recompositions and a different view model gets a
    // fresh one.
    val delegate = remember(model) { MstClickMenuDelegate2(model) }

    // Items appear in the order they are added: links and media, hashtags, users, then own-toot
    // items, then list removal.
    val menuItems = mutableListOf<MenuItem>()
    delegate.addURLMediaItems(menuItems, status, onDismiss)
    delegate.addHashtagItems(menuItems, status, onDismiss)
    delegate.addUserItems(menuItems, user, status, rawStatus, onDismiss)

    // 自分の投稿: 編集、削除して再編集
    if (user != null && user.id == model.accountIdWIN.accountId.rawValue) {
        // Ownership compares the author's id with the raw id of the pane's account; a null author
        // skips both items.
        menuItems.addMenuItem(
            IconResOrUrl.IconRes.from(TPIcons2.Edit, FuncColor.action),
            title = stringResource(Res.string.edit),
        ) {
            // Acts on the unwrapped status, so editing from a boost targets the original toot.
            editTootAction(logger, model, status, onDismiss)
        }
        menuItems.addMenuItem(
            IconResOrUrl.IconRes.from(TPIcons2.Delete, FuncColor.deleteAction),
            title = stringResource(Res.string.delete_and_edit) + "...",
        ) {
            logger.dd { "Delete and redraft: ${status.id}" }
            model.dispatch(MstTimelineViewModel.Effect.DeleteAndRedraft(status))
            onDismiss()
        }
    }

    // リストメンバー一覧ではリストから外す
    if (user != null && model.paneInfo.type == PaneType.MST_LIST_MEMBER) {
        // Offered for any author in a list member pane, the viewer's own toots included.
        menuItems.addMenuItem(
            IconResOrUrl.IconRes.from(TPIcons2.Delete, FuncColor.deleteAction),
            title = stringResource(Res.string.remove_from_list),
        ) {
            removeListMemberAction(model, user, onDismiss)
        }
    }

    FennoRiaMenuDialog(
        title = {
            MstUserTitleRow(
                Modifier
                    .fillMaxWidth()
                    .padding(16.dp)
                    .clickable {
                        // The menu closes on tap even when the author is null and no user is
                        // opened.
                        if (user != null) model.listener.onClickUserIcon(user)
                        onDismiss()
                    },
                user = user,
                theme = theme,
            )
        },
        items = menuItems,
        onDismiss = onDismiss,
        theme = theme,
        footer = { MstStatusTapMenuFooter(rawStatus, model, onDismiss) },
    )
}

/**
 * The effect is dispatched first and the dialog closes right after, whatever the effect goes on to
 * do.
 */
internal fun editTootAction(logger: MyLogger, model: MstTimelineViewModel, status: Status, onDismiss: () -> Unit) {
    logger.dd { "Edit toot: ${status.id}" }
    model.dispatch(MstTimelineViewModel.Effect.EditToot(status))
    onDismiss()
}

internal fun removeListMemberAction(model: MstTimelineViewModel, user: Account, onDismiss: () -> Unit) {
    // Hands the account to removeListMemberPresenter's confirm step and closes this menu at once,
    // without waiting for the outcome.
    model.removeListMemberPresenter.confirmRemoveListMember(user, model)
    onDismiss()
}
