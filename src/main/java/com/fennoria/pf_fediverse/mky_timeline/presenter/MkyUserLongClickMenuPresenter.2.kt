package com.fennoria.pf_fediverse.mky_timeline.presenter

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope

import com.fennoria.core.domain.MenuActionType2
import com.fennoria.core.menu_dialog.MenuItem
import com.fennoria.core.menu_dialog.addMenuByAction
import com.fennoria.core.menu_dialog.addSimpleMenuItem
import com.fennoria.core_compose.SimpleJsonViewerPresenter
import com.fennoria.core_compose.FennoRiaDialogSimpleFooterRow
import com.fennoria.core_compose.FennoRiaMenuDialog
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel
import com.fennoria.pf_fediverse.mky_timeline.compose.MkyUserTitleRow

import iw.b_2

import jp.quasatro.util.MyLog
import jp.quasatro.util.TkConfig
import jp.quasatro.util.toCommaSeparatedStringIfLong

import kotlinx.coroutines.launch

/**
 * Long-press menu for a user row. Every path that finishes an action must call onDismissRequest,
 * or the dialog stays on screen.
 */
@Composable
fun MkyUserLongClickMenuDialog(
    user: b_2,
    model: MkyTimelineViewModel,
    presenter: MkyUserLongClickMenuPresenter,
    onDismissRequest: () -> Unit,
) {
    val theme = Theme.currentTheme
    // Items are rebuilt on each recomposition; each action closes this dialog itself, except the
    // debug item, which leaves closing to the presenter.
    val items = createUserLongClickMenuItems(user, model, presenter, onDismissRequest)
    FennoRiaMenuDialog(
        title = { MkyUserTitleRow(Modifier.fillMaxWidth().padding(8.dp), user, theme) },
        items = items,
        onCancel = onDismissRequest,
        theme = theme,
        footer = { FennoRiaDialogSimpleFooterRow(onDismissRequest) },
    )
}

@Composable
private fun createUserLongClickMenuItems(
    user: b_2,
    model: MkyTimelineViewModel,
    presenter: MkyUserLongClickMenuPresenter,
    onDismissRequest: () -> Unit,
): List<MenuItem> {
    val items = mutableListOf<MenuItem>()
    // 一番上に移動
    items.addMenuByAction(MenuActionType2.ScrollToTop) {
        MyLog.dd("一番上に移動: @${user.k()}")
        model.pagerFragmentViewModel.scrollToTop()
        onDismissRequest()
    }
    // 一番下に移動
    items.addMenuByAction(MenuActionType2.ScrollToBottom) {
        MyLog.dd("一番下に移動: @${user.k()}")
        model.pagerFragmentViewModel.scrollToBottom()
        onDismissRequest()
    }
    // ミュート
    items.addMenuByAction(MenuActionType2.MuteMenu) {
        MyLog.dd("ミュート: @${user.k()}")
        // The instance name is passed along with the user, presumably so the mute target can be
        // qualified for this server.
        model.muteUserPresenter.showMuteConfirmDialog(
            user,
            model.accountIdWIN.instanceName.rawValue,
        )
        // Dismisses right after asking for the confirm dialog, so the confirm dialog must not
        // depend on this menu staying open.
        onDismissRequest()
    }
    // デバッグメニュー
    if (TkConfig.debugMode) {
        // Debug builds only, so release users never see the debug entry. Unlike the other items it
        // does not call onDismissRequest here.
        items.addMenuByAction(MenuActionType2.Debug) {
            MyLog.dd("デバッグメニュー: @${user.k()}")
            presenter.showUserDebugDialog(user, model)
        }
    }
    return items
}

@Composable
internal fun UserDebugDialog(
    user: b_2,
    viewModel: MkyTimelineViewModel,
    jsonViewerPresenter: SimpleJsonViewerPresenter,
    onDismissRequest: () -> Unit,
) {
    val theme = Theme.currentTheme
    val items = mutableListOf<MenuItem>()
    // Info rows have empty actions and only display values. Tapping them does nothing.
    items.addSimpleMenuItem(TPIcons2.Info, "Type: [${user::class}]") {}
    // The ID is shown with comma separators when toCommaSeparatedStringIfLong applies to it, for
    // example 1234567 becomes "1,234,567".
    items.addSimpleMenuItem(TPIcons2.Info, "ID: [${user.f().toCommaSeparatedStringIfLong}]") {}
    items.addSimpleMenuItem(TPIcons2.Export, "JSONダンプ(ファイル全体)") {
        // The dump runs in the view model's scope, so it outlives this dialog, which is dismissed
        // straight after.
        viewModel.viewModelScope.launch {
            tryToShowJsonDumpByFile(viewModel, jsonViewerPresenter)
        }
        onDismissRequest()
    }
    FennoRiaMenuDialog(
        title = { MkyUserTitleRow(Modifier.fillMaxWidth().padding(8.dp), user, theme) },
        items = items,
        onCancel = onDismissRequest,
        theme = theme,
        footer = { FennoRiaDialogSimpleFooterRow(onDismissRequest) },
    )
}

/**
 * Shows the timeline's whole stored JSON, not this user's part. Null JSON gives a snackbar or
 * toast. Any exception goes to handleException instead of crashing.
 */
private fun tryToShowJsonDumpByFile(
    model: MkyTimelineViewModel,
    presenter: SimpleJsonViewerPresenter,
) {
    runCatching {
        val json = model.json
        if (json == null) {
            model.pagerFragmentViewModel.showSnackbarOrToast("JSONがありません")
        } else {
            presenter.showJsonDump(json)
        }
    }.onFailure {
        model.pagerFragmentViewModel.handleException(it)
    }
}
