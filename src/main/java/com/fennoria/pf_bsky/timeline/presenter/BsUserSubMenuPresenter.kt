/*
 * Shows a Compose sub menu of actions for one user. showUserSubMenu stores the user, the view
 * model and a hideStatusMenu callback in a nullable state flow. HandleUserSubMenuDialog collects
 * that flow and draws BsUserSubMenuDialog while it is non-null. The dialog builds its rows with
 * createUserSubMenuItems, and each row hands the work to the view model's listener or one of its
 * presenters. After a row action, hideStatusMenu runs and then the dialog is dismissed. Closing
 * with the footer or by dismissing outside only clears this presenter's state.
 */
package com.fennoria.pf_bsky.timeline.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableStateFlow
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fennoria.core.domain.MenuActionType2
import com.fennoria.core.menu_dialog.MenuItem
import com.fennoria.core.menu_dialog.addMenuByAction
import com.fennoria.core_bsky.handleWithoutDefaultDomain
import com.fennoria.core_compose.FennoRiaDialogSimpleFooterRow
import com.fennoria.core_compose.FennoRiaMenuDialog
import com.fennoria.domain.Theme
import com.fennoria.pf_bsky.timeline.compose.BsUserTitleRow
import jp.quasatro.util.MyLog

class BsUserSubMenuPresenter(
    private val logger: MyLogger = MyLogger("BsUserSubMenuPresenter"),
) {
    private val _dialogState = MutableStateFlow<BsUserSubMenuDialogState?>(null)

    @Composable
    fun HandleUserSubMenuDialog() {
        val dialogState = _dialogState.collectAsState().value
        dialogState?.let {
            // hideStatusMenu reaches the dialog only as onAfterAction, so it runs after a menu
            // action and never on a plain dismiss.
            val (user, viewModel, hideStatusMenu) = it
            BsUserSubMenuDialog(
                user = user,
                viewModel = viewModel,
                onDismissRequest = { dismissDialog() },
                onAfterAction = hideStatusMenu,
            )
        }
    }

    fun dismissDialog() {
        _dialogState.value = null
    }

    fun showUserSubMenu(user: ActorDefsProfileViewBasic, viewModel: BsTimelineViewModel, hideStatusMenu: () -> Unit) {
        logger.dd { "showUserSubMenu: user=${user.handle}" }
        // Replaces any state already open, so at most one user sub menu is shown at a time.
        _dialogState.value = BsUserSubMenuDialogState(user, viewModel, hideStatusMenu)
    }

}

@Composable
fun BsUserSubMenuDialog(
    user: ActorDefsProfileViewBasic,
    viewModel: BsTimelineViewModel,
    onDismissRequest: () -> Unit,
    onAfterAction: () -> Unit,
) {
    // Read once and shared by the title row and the dialog so both use the same theme.
    val theme = Theme.currentTheme

    // After a menu action runs, notify the caller and close the dialog
    val items = createUserSubMenuItems(user, viewModel) {
        onAfterAction()
        onDismissRequest()
    }

    FennoRiaMenuDialog(
        {
            BsUserTitleRow(Modifier.fillMaxWidth().padding(8.dp), user, theme)
        },
        items,
        onDismissRequest,
        theme = theme,
    ) {
        // The footer calls onDismissRequest alone, so cancelling skips onAfterAction.
        FennoRiaDialogSimpleFooterRow(onDismissRequest)
    }
}

/**
 * Returns seven fixed entries, followed for any other user by either unblock or block and then
 * report, giving 7 or 9 items in a fixed order. Each click handler logs, delegates to the view
 * model, and then calls onMenuClicked.
 */
@Composable
private fun createUserSubMenuItems(
    user: ActorDefsProfileViewBasic,
    viewModel: BsTimelineViewModel,
    onMenuClicked: () -> Unit,
): List<MenuItem> {
    // リスト項目
    val items = ArrayList<MenuItem>()

    items.addMenuByAction(MenuActionType2.ShowUserTimeline) {
        MyLog.dd("ユーザーのタイムラインを表示: @" + user.handleWithoutDefaultDomain)
        // Opening the user's timeline goes through the same listener call used for a tap on the
        // user icon.
        viewModel.listener.onClickUserIcon(user)
        onMenuClicked()
    }
    items.addMenuByAction(MenuActionType2.ShowUserMediaPosts) {
        MyLog.dd("メディア付きの投稿を表示: @" + user.handleWithoutDefaultDomain)
        viewModel.listener.onShowUserMediaTimeline(user)
        onMenuClicked()
    }
    items.addMenuByAction(MenuActionType2.ShowUserLikes) {
        MyLog.dd("ユーザーのいいねを表示: @" + user.handleWithoutDefaultDomain)
        viewModel.listener.onShowUserLikes(user)
        onMenuClicked()
    }
    items.addMenuByAction(MenuActionType2.ShowUserLists) {
        MyLog.dd("ユーザーのリストを表示: @" + user.handleWithoutDefaultDomain)
        viewModel.listener.onShowUserLists(user)
        onMenuClicked()
    }
    items.addMenuByAction(MenuActionType2.AddToList) {
        MyLog.dd("リストに追加する: @" + user.handleWithoutDefaultDomain)
        // The add-to-list and mute entries only open the related dialogs through the view model's
        // presenters; the sub menu then closes through onMenuClicked.
        viewModel.addToListViewModel.showAddToListDialog(user)
        onMenuClicked()
    }
    items.addMenuByAction(MenuActionType2.SearchFromUserPosts) {
        MyLog.dd("ユーザーの投稿から検索する: @" + user.handleWithoutDefaultDomain)
        viewModel.listener.onSearchFromUser(user)
        onMenuClicked()
    }
    items.addMenuByAction(MenuActionType2.MuteUser) {
        MyLog.dd("このユーザーをミュート: @" + user.handleWithoutDefaultDomain)
        viewModel.muteUserPresenter.showMuteConfirmDialog(user)
        onMenuClicked()
    }

    // Block and report are only offered for other users
    if (user.did != viewModel.accountIdWIN.accountId.rawValue) {
        // Any non-null blocking value counts as blocked and offers unblock; a null viewer or a
        // null blocking field offers block.
        if (user.viewer?.blocking != null) {
            items.addMenuByAction(MenuActionType2.UnblockUser) {
                MyLog.dd("ユーザーをブロック解除: @" + user.handle)
                viewModel.showUnblockConfirmDialog(user)
                onMenuClicked()
            }
        } else {
            items.addMenuByAction(MenuActionType2.BlockUser) {
                MyLog.dd("ユーザーをブロック: @" + user.handle)
                viewModel.showBlockConfirmDialog(user)
                onMenuClicked()
            }
        }
        // Added after the block or unblock entry, so report is always the last item when it
        // appears.
        items.addMenuByAction(MenuActionType2.ReportContent) {
            MyLog.dd("ユーザーを報告: @" + user.handle)
            viewModel.reportDialogPresenter.showReportUserDialog(user)
            onMenuClicked()
        }
    }

    return items
}
