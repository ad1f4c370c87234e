/*
 * Shows the action menu for a tapped Mastodon user in a timeline pane. The presenter keeps the
 * dialog target in a state flow: showUserClickMenu fills it, HandleUserClickMenuDialog renders
 * MstUserClickMenuDialog while it is non-null, and dismissDialog clears it. AddUserClickMenuItems
 * builds the items on each composition, and some of them appear only in list-member, block-list or
 * follow-request panes. Every item hands its work to the view model or one of its presenters and
 * then calls onClose, which clears the state and hides the dialog.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import resources.Res.string as ServiceRegistry2
import resources.userTimelineLabelKey
import resources.removeFromListLabelKey
import resources.Res.string as ServiceRegistry3
import com.fennoria.core.domain.MenuActionType2
import com.fennoria.core.menu_dialog.MenuItem
import com.fennoria.core.menu_dialog.addColorLabelItem
import com.fennoria.core.menu_dialog.addMenuByAction
import com.fennoria.core.menu_dialog.addMenuItem
import com.fennoria.core.universal_post.IconResOrUrl
import com.fennoria.core_compose.FennoRiaDialogSimpleFooterRow
import com.fennoria.core_compose.FennoRiaMenuDialog
import com.fennoria.core_fediverse.toUserWrap
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.FuncColor
import com.fennoria.domain.PaneType
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import com.fennoria.domain.withColor
import com.fennoria.domain_fediverse.screenName
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel
import com.fennoria.pf_fediverse.mst_timeline.compose.MstUserTitleRow
import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableStateFlow
import org.jetbrains.compose.resources.stringResource
import torvanix.api.entity.Account

internal class MstUserClickMenuPresenter(
    private val logger: MyLogger = MyLogger("MstUserClickMenuPresenter")
) {
    /**
     * null means no dialog is shown; a non-null value carries both the user and the view model, so
     * the dialog acts for whichever pane opened it.
     */
    private val _dialogState = MutableStateFlow<MstUserClickMenuDialogState?>(null)

    // ダイアログ画面の出力
    @Composable
    fun HandleUserClickMenuDialog() {
        // Collecting the flow recomposes when the state changes; returning early on null draws
        // nothing, which is how the dialog disappears.
        val state = _dialogState.collectAsState().value ?: return
        MstUserClickMenuDialog(
            target = state.user,
            viewModel = state.viewModel,
            onClose = {
                dismissDialog()
            }
        )
    }

    // ダイアログ表示解除
    public fun dismissDialog() {
        _dialogState.value = null
    }

    // ダイアログ表示
    public fun showUserClickMenu(user: Account, viewModel: MstTimelineViewModel) {
        logger.dd { "showUserClickMenu: user=${user.screenName}" }

        // This replaces any state already set, so a second call switches the dialog to the new
        // user.
        _dialogState.value = MstUserClickMenuDialogState(
            user = user,
            viewModel = viewModel,
        )
    }
}


@Composable
private fun createUserClickMenuItems(
    target: Account,
    viewModel: MstTimelineViewModel,
    onClose: () -> Unit
): List<com.fennoria.core.menu_dialog.MenuItem> {
    // The list is rebuilt on every composition, because AddUserClickMenuItems reads composable
    // string resources and the current pane type.
    val items = mutableListOf<com.fennoria.core.menu_dialog.MenuItem>()
    AddUserClickMenuItems(items, target, viewModel, onClose);
    return items
}

@Composable
fun MstUserClickMenuDialog(
    target: Account,
    viewModel: MstTimelineViewModel,
    onClose: () -> Unit
) {
    // The same theme value styles both the title row and the dialog.
    val template = Theme.currentTheme;
    val items = createUserClickMenuItems(target, viewModel, onClose)
    com.fennoria.core_compose.FennoRiaMenuDialog(
        title = {
            MstUserTitleRow(
                Modifier.fillMaxWidth(1f).padding(8.dp),
                target,
                template
            )
        },
        items = items,
        onDismiss = onClose,
        theme = template,
        footer = {
            FennoRiaDialogSimpleFooterRow(onClose)
        }
    )
}

@Composable
fun AddUserClickMenuItems(
    items: MutableList<com.fennoria.core.menu_dialog.MenuItem>,
    target: Account,
    viewModel: MstTimelineViewModel,
    onClose: () -> Unit
) {
    items.addMenuByAction(MenuActionType2.SendMentionMastodon) {
        MyLog.dd("@トゥートを送信する: @" + target.acct)
        // Example: acct alice gives "@alice " with length 7, so the cursor starts after the
        // trailing space, ready for the message text.
        val text = buildString { append("@").append(target.acct).append(" ") }
        viewModel.dispatch(MstTimelineViewModel.Effect.ShowPublishActivity(initialText = text, initialPosition = text.length))
        onClose()
    }

    // The trailing lambda, beside the chevron icon, opens the user submenu instead of the user
    // timeline that onClick shows.
    addMenuItem(
        list = items,
        icon = IconResOrUrl.IconUrl(target.avatar),
        menuItemText = stringResource(ServiceRegistry3.userTimelineLabelKey),
        onClick = {
            MyLog.dd("ユーザーのタイムラインを表示: @" + target.acct)
            viewModel.listener.onClickUserIcon(target)
            onClose()
        },
        drawable = TPIcons2.ChevronRight.icon.drawableResource.withColor(
            color = Theme.currentTheme.systemTextColorMild
        )
    ) {
        MyLog.dd("サブメニューを表示: @" + target.acct)
        viewModel.showUserSubMenuDialog(target)
        onClose()
    }

    items.addMenuByAction(MenuActionType2.AddToList) {
        MyLog.dd("リストに追加する: @" + target.acct)
        viewModel.listMemberPresenter2.showAddToListDialog(target, viewModel)
        onClose()
    }

    val paneInfo = viewModel.paneInfo
    // Removing a user from a list is offered only in a list-members pane.
    if (paneInfo.type == PaneType.MST_LIST_MEMBER) {
        items.addMenuItem(
            icon = IconResOrUrl.IconRes.from(TPIcons2.Delete, FuncColor.view),
            title = stringResource(ServiceRegistry2.removeFromListLabelKey),
            onClick = {
                MyLog.dd("リストから削除する: @" + target.acct)
                viewModel.removeListMemberPresenter.confirmRemoveListMember(target, viewModel)
                onClose()
            }
        )
    }

    // Unblock appears only in the block-list pane; the confirm dialog's callback deletes the
    // user's rows and reloads the pane.
    if (paneInfo.type == PaneType.MST_BLOCKS) {
        items.addMenuByAction(MenuActionType2.UnblockUser) {
            MyLog.dd("ブロック解除: @" + target.acct)
            viewModel.blockUserPresenter2.showUnblockConfirmDialog(target, viewModel) { user ->
                removeUserStatusesAfterUnblock(viewModel, user)
            }
            onClose()
        }
    }

    items.addMenuByAction(MenuActionType2.OpenInBrowser) {
        openUserInBrowser(viewModel, target, onClose)
    }

    // The color label item is keyed by the tab account's instance name and the user wrapped by
    // toUserWrap.
    addColorLabelItem(items, viewModel.pagerFragmentViewModel.tabAccountInstanceName, target.toUserWrap) {
        MyLog.dd("カラーラベル: @" + target.acct)
        viewModel.showColorLabelSettingDialogForUser(target)
        onClose()
    }

    // Authorize and reject are added together, and only in the follow-request pane.
    if (paneInfo.type == PaneType.MST_FOLLOW_REQUESTS) {
        items.addMenuByAction(MenuActionType2.AuthorizeFollowRequest) {
            authorizeFollowRequestAndClose(viewModel, target, onClose)
        }
        items.addMenuByAction(MenuActionType2.RejectFollowRequest) {
            rejectFollowRequestAndClose(viewModel, target, onClose)
        }
    }
}

/**
 * This deletes stored rows of type MST_USER keyed by the account id, then forces the pane to
 * reload.
 */
private fun removeUserStatusesAfterUnblock(viewModel: MstTimelineViewModel, target: Account) {
    viewModel.deleteStatus(target.id, ListData.Type.MST_USER)
    viewModel.forceReload()
}

/**
 * Unlike the unblock path, reject and authorize only delete the user's rows and do not force a
 * reload.
 */
private fun removeUserStatusesAfterReject(viewModel: MstTimelineViewModel, target: Account) {
    viewModel.deleteStatus(target.id, ListData.Type.MST_USER)
}

private fun removeUserStatusesAfterAuthorize(viewModel: MstTimelineViewModel, target: Account) {
    viewModel.deleteStatus(target.id, ListData.Type.MST_USER)
}

private fun openUserInBrowser(
    viewModel: MstTimelineViewModel,
    target: Account,
    onClose: () -> Unit
) {
    MyLog.dd("ブラウザで開く: @" + target.acct)
    // The account's profile URL from the server's Account data is opened in an external browser
    // through a view-model effect.
    val url = target.url
    viewModel.dispatch(MstTimelineViewModel.Effect.OpenExternalBrowser(url))
    onClose()
}

private fun authorizeFollowRequestAndClose(
    viewModel: MstTimelineViewModel,
    target: Account,
    onClose: () -> Unit
) {
    MyLog.dd("フォローを許可する: @" + target.acct)
    // The row removal is passed as a callback to the follow-request presenter, while onClose runs
    // as soon as this call returns.
    viewModel.followRequestPresenter2.authorizeFollowRequest(target, viewModel) {
        removeUserStatusesAfterAuthorize(viewModel, target)
    }
    onClose()
}

private fun rejectFollowRequestAndClose(
    viewModel: MstTimelineViewModel,
    target: Account,
    onClose: () -> Unit
) {
    MyLog.dd("フォローを拒否する: @" + target.acct)
    viewModel.followRequestPresenter2.rejectFollowRequest(target, viewModel) {
        removeUserStatusesAfterReject(viewModel, target)
    }
    onClose()
}
