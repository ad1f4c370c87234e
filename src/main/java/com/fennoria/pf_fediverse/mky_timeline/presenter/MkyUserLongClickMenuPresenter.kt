/*
 * Shows a long-press menu for a Misskey user on the timeline and, in debug mode, a second debug
 * dialog that can open a JSON dump. The presenter keeps two nullable StateFlows. The show methods
 * fill them, and HandleUserLongClickMenuDialog collects them and draws each dialog only while its
 * state is non-null. Picking the debug entry fills the debug state and then clears the menu state,
 * so the debug dialog takes the menu's place. The JSON dump runs in a coroutine on the view
 * model's scope and appears through a SimpleJsonViewerPresenter that HandleUserLongClickMenuDialog
 * drives on every composition.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter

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
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import misskey4j.entity.User as MisskeyUser
import com.fennoria.domain_fediverse.getScreenName
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel
import com.fennoria.pf_fediverse.mky_timeline.compose.MkyUserTitleRow
import misskey4j.entity.User
import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkConfig
import jp.quasatro.util.toCommaSeparatedStringIfLong
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class MkyUserLongClickMenuPresenter(
    private val logger: MyLogger = MyLogger("MkyUserLongClickMenuPresenter")
) {
    /**
     * Null means the menu is hidden; a value carries the user and view model that the menu acts
     * on.
     */
    private val _dialogState = MutableStateFlow<MkyUserLongClickMenuDialogState?>(null)
    /**
     * Kept apart from the menu state so the debug dialog can stay open after the menu closes.
     */
    private val _debugDialogState = MutableStateFlow<MkyUserDebugDialogState?>(null)

    @Composable
    fun HandleUserLongClickMenuDialog() {
        // collectAsState recomposes this function whenever a show or dismiss call replaces the
        // value.
        val dialogState by _dialogState.collectAsState()

        val theme = Theme.currentTheme
        // Remembered so that one viewer instance lives across recompositions; the debug dialog
        // hands it the dump and the Handle call below draws it.
        val simpleJsonViewerPresenter by remember { mutableStateOf(SimpleJsonViewerPresenter()) }

        if (dialogState != null) {
            MkyUserLongClickMenuDialog(
                user = dialogState!!.user,
                model = dialogState!!.viewModel,
                presenter = this,
                onDismissRequest = ::dismissDialog
            )
        }

        val debugDialogState by _debugDialogState.collectAsState()
        if (debugDialogState != null) {
            UserDebugDialog(
                user = debugDialogState!!.user,
                viewModel = debugDialogState!!.viewModel,
                jsonViewerPresenter = simpleJsonViewerPresenter,
                onDismissRequest = ::dismissDebugDialog,
            )
        }

        // Called whether or not a dialog is open, so a dump started from the debug dialog still
        // shows after that dialog has been dismissed.
        simpleJsonViewerPresenter.Handle(theme = theme, onDismiss = {})
    }

    private fun dismissDebugDialog() {
        _debugDialogState.value = null
    }


    fun dismissDialog() {
        _dialogState.value = null
    }

    fun showUserDebugDialog(user: MisskeyUser, viewModel: MkyTimelineViewModel) {
        logger.dd {
            "showUserDebugDialog: user=${user.getScreenName()}"
        }
        // The debug state is set first and the menu state cleared after it, so on the next
        // composition only the debug dialog is drawn.
        _debugDialogState.value = MkyUserDebugDialogState(user = user, viewModel = viewModel)
        dismissDialog()
    }

    fun showUserLongClickMenu(user: MisskeyUser, viewModel: MkyTimelineViewModel) {
        logger.dd {
            "showUserLongClickMenu: user=${user.getScreenName()}"
        }
        _dialogState.value = MkyUserLongClickMenuDialogState(user = user, viewModel = viewModel)
    }
}


@Composable
fun MkyUserLongClickMenuDialog(
    user: User,
    model: MkyTimelineViewModel,
    presenter: MkyUserLongClickMenuPresenter,
    onDismissRequest: () -> Unit,
) {
    val theme = Theme.currentTheme
    // Rebuilt on each composition from the current user and model.
    val items = createUserLongClickMenuItems(user, model, presenter, onDismissRequest)
    FennoRiaMenuDialog(
        title = { MkyUserTitleRow(Modifier.fillMaxWidth().padding(8.dp), user, theme) },
        items = items,
        onDismiss = onDismissRequest,
        theme = theme,
        footer = { FennoRiaDialogSimpleFooterRow(onDismissRequest) },
    )
}

@Composable
private fun createUserLongClickMenuItems(
    user: User,
    model: MkyTimelineViewModel,
    presenter: MkyUserLongClickMenuPresenter,
    onDismissRequest: () -> Unit,
): List<MenuItem> {
    val items = mutableListOf<MenuItem>()
    // 一番上に移動
    items.addMenuByAction(MenuActionType2.ScrollToTop) {
        MyLog.dd("一番上に移動: @${user.username}")
        // Scrolling goes through the pager fragment view model, and the menu closes right after.
        model.pagerFragmentViewModel.scrollToTop()
        onDismissRequest()
    }
    // 一番下に移動
    items.addMenuByAction(MenuActionType2.ScrollToBottom) {
        MyLog.dd("一番下に移動: @${user.username}")
        model.pagerFragmentViewModel.scrollToBottom()
        onDismissRequest()
    }
    // ミュート
    items.addMenuByAction(MenuActionType2.MuteMenu) {
        MyLog.dd("ミュート: @${user.username}")
        // The mute confirmation gets the user together with the instance name from the timeline's
        // account.
        model.muteUserPresenter.showMuteConfirmDialog(
            user,
            model.accountIdWIN.instanceName.rawValue,
        )
        onDismissRequest()
    }
    // デバッグメニュー
    if (TkConfig.debugMode) {
        items.addMenuByAction(MenuActionType2.Debug) {
            MyLog.dd("デバッグメニュー: @${user.username}")
            // No onDismissRequest here, because showUserDebugDialog already clears the menu state
            // itself.
            presenter.showUserDebugDialog(user, model)
        }
    }
    return items
}

@Composable
internal fun UserDebugDialog(
    user: User,
    viewModel: MkyTimelineViewModel,
    jsonViewerPresenter: SimpleJsonViewerPresenter,
    onDismissRequest: () -> Unit,
) {
    val theme = Theme.currentTheme
    val items = mutableListOf<MenuItem>()
    // These two entries only show information; their click handlers do nothing.
    items.addSimpleMenuItem(TPIcons2.Info, "Type: [${user::class}]") {}
    items.addSimpleMenuItem(TPIcons2.Info, "ID: [${user.id.toCommaSeparatedStringIfLong}]") {}
    items.addSimpleMenuItem(TPIcons2.Export, "JSONダンプ(ファイル全体)") {
        // The dump is started in the view model's scope and the dialog closes at once, without
        // waiting for the dump to finish.
        viewModel.viewModelScope.launch {
            tryToShowJsonDumpByFile(viewModel, jsonViewerPresenter)
        }
        onDismissRequest()
    }
    FennoRiaMenuDialog(
        title = { MkyUserTitleRow(Modifier.fillMaxWidth().padding(8.dp), user, theme) },
        items = items,
        onDismiss = onDismissRequest,
        theme = theme,
        footer = { FennoRiaDialogSimpleFooterRow(onDismissRequest) },
    )
}

/**
 * Loads the timeline's JSON into the viewer, or shows a message when there is none.
 */
private fun tryToShowJsonDumpByFile(
    model: MkyTimelineViewModel,
    presenter: SimpleJsonViewerPresenter,
) {
    // Any exception thrown while reading the JSON or showing the dump goes to handleException
    // instead of escaping the launched coroutine.
    runCatching {
        val json = model.json
        // A null model.json shows a snackbar or toast in place of an empty viewer.
        if (json == null) {
            model.pagerFragmentViewModel.showSnackbarOrToast("JSONがありません")
        } else {
            presenter.showJsonDump(json)
        }
    }.onFailure {
        model.pagerFragmentViewModel.handleException(it)
    }
}
