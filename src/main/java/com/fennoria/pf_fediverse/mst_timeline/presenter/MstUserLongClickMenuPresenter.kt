/*
 * Shows a long-press menu for a user row in a timeline, plus a debug menu for the same user. The
 * presenter holds two nullable state flows. HandleUserLongClickMenuDialog collects them and shows
 * the matching dialog while its state is non-null, and setting a flow back to null hides that
 * dialog. Menu items act through the timeline view model (scroll, mute, block or unblock) and then
 * dismiss the menu. The debug entry swaps the menu for the debug dialog, which can launch a
 * coroutine that passes the view model's JSON to a viewer presenter kept across recompositions.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import com.fennoria.core.domain.MenuActionType2
import com.fennoria.core.menu_dialog.MenuItem
import com.fennoria.core.menu_dialog.addMenuByAction
import com.fennoria.core.menu_dialog.addSimpleMenuItem
import com.fennoria.core_compose.FennoRiaDialogSimpleFooterRow
import com.fennoria.core_compose.FennoRiaMenuDialog
import com.fennoria.core_compose.SimpleJsonViewerPresenter
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.PaneType
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import com.fennoria.domain_fediverse.getScreenName
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel
import com.fennoria.pf_fediverse.mst_timeline.compose.MstUserTitleRow
import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkConfig
import jp.quasatro.util.toCommaSeparatedStringIfLong
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import torvanix.api.entity.Account

/**
 * The show methods only set state, so nothing appears unless HandleUserLongClickMenuDialog is
 * placed in the composition.
 */
class MstUserLongClickMenuPresenter(
    private val logger: MyLogger = MyLogger("MstUserLongClickMenuPresenter")
) {
    /**
     * Null means the menu is hidden; otherwise it holds the user and view model that the menu
     * items act on.
     */
    private val _dialogState = MutableStateFlow<MstUserLongClickMenuDialogState?>(null)
    private val _debugDialogState = MutableStateFlow<MstUserDebugDialogState?>(null)

    @Composable
    fun HandleUserLongClickMenuDialog() {
        val state = _dialogState.collectAsState().value
        val theme = Theme.currentTheme
        // remember keeps one viewer presenter across recompositions, so a dump started from the
        // debug dialog still reaches the viewer after that dialog has been dismissed.
        val jsonDialogPresenter by remember {
            mutableStateOf(SimpleJsonViewerPresenter())
        }
        state?.let {
            MstUserLongClickMenuDialog(
                it.user,
                it.viewModel,
                this,
                { dismissDialog() },
            )
        }

        val debugState = _debugDialogState.collectAsState().value
        debugState?.let {
            UserDebugDialog(
                mstUser = debugState.user,
                viewModel = debugState.viewModel,
                jsonViewerPresenter = jsonDialogPresenter,
                onDismiss = { dismissDebugDialog() },
            )
        }
        // Handle is called whatever the two dialog states are, so the JSON viewer can stay open
        // after both dialogs have closed.
        jsonDialogPresenter.Handle({}, theme)
    }

    fun dismissDialog() {
        _dialogState.value = null
    }

    private fun dismissDebugDialog() {
        _debugDialogState.value = null
    }

    /**
     * The debug menu item does not call onDismiss itself, so this method opens the debug dialog
     * and also closes the long-click menu.
     */
    fun showUserDebugDialog(user: Account, model: MstTimelineViewModel) {
        logger.dd { "showUserDebugDialog: user=${user.getScreenName()}" }
        _debugDialogState.value = MstUserDebugDialogState(user, model)
        dismissDialog()
    }

    /**
     * Assigning a new state object while the menu is open retargets the menu at the new user.
     */
    fun showUserLongClickMenu(user: Account, model: MstTimelineViewModel) {
        logger.dd { "showUserLongClickMenu: user=${user.getScreenName()}" }
        val dialogState = MstUserLongClickMenuDialogState(user, model)
        _dialogState.value = dialogState
    }
}


@Composable
fun MstUserLongClickMenuDialog(
    mstUser: Account,
    timelineViewModel: MstTimelineViewModel,
    presenter: MstUserLongClickMenuPresenter,
    onDismiss: () -> Unit,
) {
    val theme = Theme.currentTheme
    // Items are rebuilt on each recomposition, and their lambdas capture this user and view model.
    val items = createUserLongClickMenuItems(mstUser, timelineViewModel, presenter, onDismiss)
    FennoRiaMenuDialog(
        title = {
            MstUserTitleRow(modifier = Modifier.fillMaxWidth().padding(8.dp), user = mstUser, theme = theme)
        },
        items = items,
        onDismiss = onDismiss,
        theme = theme,
        footer = { FennoRiaDialogSimpleFooterRow(onDismiss = onDismiss) }
    )
}

@Composable
private fun createUserLongClickMenuItems(
    mstUser: Account,
    timelineViewModel: MstTimelineViewModel,
    presenter: MstUserLongClickMenuPresenter,
    onDismiss: () -> Unit
): List<MenuItem> {
    val menuItemList = mutableListOf<MenuItem>()
    // 一番上に移動
    menuItemList.addMenuByAction(MenuActionType2.ScrollToTop) {
        MyLog.dd("一番上に移動: @" + mstUser.acct)
        timelineViewModel.pagerFragmentViewModel.scrollToTop()
        onDismiss()
    }

    // 一番下に移動
    menuItemList.addMenuByAction(MenuActionType2.ScrollToBottom) {
        MyLog.dd("一番下に移動: @" + mstUser.acct)
        timelineViewModel.pagerFragmentViewModel.scrollToBottom()
        onDismiss()
    }

    // ミュート
    menuItemList.addMenuByAction(MenuActionType2.MuteMenu) {
        MyLog.dd("ミュート: @" + mstUser.acct)
        timelineViewModel.muteUserPresenter.showMuteConfirmDialog(
            mstUser,
            timelineViewModel.accountIdWIN.instanceName.rawValue
        )
        onDismiss()
    }

    // ブロック（自分以外）
    if (mstUser.id != timelineViewModel.accountIdWIN.accountId.rawValue) {
        // In the blocks pane, the same slot offers unblock instead of block.
        if (timelineViewModel.pagerFragmentViewModel.paneInfo.type == PaneType.MST_BLOCKS) {
            // ブロック解除メニュー
            menuItemList.addMenuByAction(MenuActionType2.UnblockUser) {
                MyLog.dd("ブロック解除: @" + mstUser.acct)
                timelineViewModel.blockUserPresenter2.showUnblockConfirmDialog(mstUser, timelineViewModel) { user ->
                    // 解除したユーザーを一覧から削除して再読み込み
                    timelineViewModel.deleteStatus(user.id, ListData.Type.MST_USER)
                    timelineViewModel.forceReload()
                }
                onDismiss()
            }
        } else {
            // ブロックメニュー
            menuItemList.addMenuByAction(MenuActionType2.BlockUser) {
                MyLog.dd("ユーザーをブロック: @" + mstUser.acct)
                timelineViewModel.blockUserPresenter2.showBlockConfirmDialog(mstUser, timelineViewModel) {
                    // ** コールバック（ブロックした）
                    // 同ユーザーの画面上のツイートをすべて削除
                    timelineViewModel.removeUserTweetsPresenter2.remove(mstUser, timelineViewModel)
                }
                onDismiss()
            }
        }
    }

    // デバッグメニュー
    if (TkConfig.debugMode) {
        menuItemList.addMenuByAction(MenuActionType2.Debug) {
            MyLog.dd("デバッグメニュー: @" + mstUser.acct)
            presenter.showUserDebugDialog(mstUser, timelineViewModel)
        }
    }
    return menuItemList
}

@Composable
private fun UserDebugDialog(
    mstUser: Account,
    viewModel: MstTimelineViewModel,
    jsonViewerPresenter: SimpleJsonViewerPresenter,
    onDismiss: () -> Unit
) {
    val theme = Theme.currentTheme
    val items = mutableListOf<MenuItem>()

    // type (className)
    items.addSimpleMenuItem(TPIcons2.Info, "Type: [${mstUser::class}]") {}

    // ID
    items.addSimpleMenuItem(TPIcons2.Info, "ID: [${mstUser.id.toCommaSeparatedStringIfLong}]") { }

    // JSONダンプ(ファイル全体)
    items.addSimpleMenuItem(TPIcons2.Export, "JSONダンプ(ファイル全体)") {
        // The dump runs on the view model's scope rather than the dialog's, so it continues after
        // onDismiss on the next line removes the dialog.
        viewModel.viewModelScope.launch {
            tryToShowJsonDumpByFile(viewModel, jsonViewerPresenter)
        }
        onDismiss()
    }

    FennoRiaMenuDialog(
        title = {
            MstUserTitleRow(modifier = Modifier.fillMaxWidth().padding(8.dp), user = mstUser, theme = theme)
        },
        items = items,
        onDismiss = onDismiss,
        theme = theme,
        footer = {
            FennoRiaDialogSimpleFooterRow(onDismiss = onDismiss)
        }
    )
}

/**
 * A null json shows a snackbar or toast and returns early. Any Throwable from reading the JSON or
 * showing it goes to handleException instead of escaping the launched coroutine.
 */
private fun tryToShowJsonDumpByFile(viewModel: MstTimelineViewModel, jsonViewerPresenter: SimpleJsonViewerPresenter) {
    try {
        val json = viewModel.json
        if (json == null) {
            viewModel.pagerFragmentViewModel.showSnackbarOrToast("JSONがありません")
            return
        }
        jsonViewerPresenter.showJsonDump(json)
    } catch (e: Throwable) {
        viewModel.pagerFragmentViewModel.handleException(e)
    }
}
