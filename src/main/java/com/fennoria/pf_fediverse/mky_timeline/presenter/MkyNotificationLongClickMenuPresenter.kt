/*
 * Shows a long-press menu for a Misskey notification and, from that menu, a debug dialog with a
 * JSON viewer. The presenter keeps two nullable state flows, one per dialog.
 * HandleNotificationLongClickMenuDialog draws each dialog while its state is set and always
 * composes the JSON viewer. Opening the debug dialog sets its state and closes the menu. The debug
 * dialog's dump item loads the stored JSON on the view model's scope, closes the debug dialog and
 * hands the text to the viewer.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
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
import com.fennoria.core_fediverse.notificationType
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import com.fennoria.domain_fediverse.screenNameWithHost
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel
import misskey4j.entity.Notification
import misskey4j.entity.User
import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkConfig
import jp.quasatro.util.toCommaSeparatedStringIfLong
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@Composable
internal fun drawLongClickMenuContent() {
    // Fixed debug-info text in a full-width column with 8dp padding.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp)
    ) {
        Text(text = "通知デバッグ情報")
    }
}


/**
 * Misskey通知の長押しメニューダイアログとデバッグダイアログを表示する Presenter。
 */
class MkyNotificationLongClickMenuPresenter(
    private val logger: MyLogger = MyLogger("MkyNotificationLongClickMenuPresenter"),
) {
    // 長押しメニューダイアログの表示状態
    private val _dialogState = MutableStateFlow<MkyNotificationLongClickMenuDialogState?>(null)

    // デバッグダイアログの表示状態
    private val _debugDialogState = MutableStateFlow<MkyNotificationDebugDialogState?>(null)

    /**
     * Misskey通知の長押しメニューを表示する。
     *
     * @param notification 長押しされた通知
     * @param user 通知のユーザー
     * @param viewModel 対象のタイムライン ViewModel
     */
    fun showNotificationLongClickMenu(
        notification: Notification,
        user: User?,
        viewModel: MkyTimelineViewModel,
    ) {
        logger.dd { "showNotificationLongClickMenu: notification=${notification.id}" }
        // Replaces any open menu. user may be null, and then the menu's title slot is left empty.
        _dialogState.value =
            MkyNotificationLongClickMenuDialogState(
                notification = notification,
                user = user,
                viewModel = viewModel,
            )
    }

    /**
     * Misskey通知のデバッグダイアログを表示する。
     *
     * @param notification デバッグ対象の通知
     * @param viewModel 対象のタイムライン ViewModel
     */
    fun showNotificationDebugDialog(
        notification: Notification,
        viewModel: MkyTimelineViewModel,
    ) {
        logger.dd { "showNotificationDebugDialog: notification=${notification.id}" }
        // The debug menu item does not dismiss the menu itself, so this call both opens the debug
        // dialog and closes the menu.
        _debugDialogState.value =
            MkyNotificationDebugDialogState(
                notification = notification,
                viewModel = viewModel,
            )
        // 長押しメニューは閉じる
        dismissDialog()
    }

    /**
     * UIレイヤーから呼び出すハンドル用Composable。
     * 長押しメニューダイアログとデバッグダイアログ、JSONビューアを Composition 内で処理する。
     */
    @Composable
    fun HandleNotificationLongClickMenuDialog() {
        val longClickMenuState = _dialogState.collectAsState().value
        val debugDialogState = _debugDialogState.collectAsState().value
        // Remembered so it survives recomposition. It is shared with the debug dialog, which asks
        // it to show a dump, and it is drawn below whether or not a dump is open.
        val jsonViewerPresenter by
            remember {
                mutableStateOf(SimpleJsonViewerPresenter())
            }
        val theme = Theme.currentTheme

        // 1. 長押しメニューダイアログ
        longClickMenuState?.let { nonNullState ->
            MkyNotificationLongClickMenuDialog(
                nonNullState.notification,
                nonNullState.user,
                nonNullState.viewModel,
                this,
                ::dismissDialog,
            )
        }

        // 2. デバッグダイアログ
        debugDialogState?.let { nonNullState ->
            NotificationDebugDialog(
                nonNullState.notification,
                nonNullState.viewModel,
                jsonViewerPresenter,
                ::dismissDebugDialog,
            )
        }

        // 3. JSONビューア
        jsonViewerPresenter.Handle({}, theme)
    }

    fun dismissDialog() {
        _dialogState.value = null
    }

    /**
     * Private, so only the debug dialog's own callbacks close it.
     */
    private fun dismissDebugDialog() {
        _debugDialogState.value = null
    }
}


@Composable
fun MkyNotificationLongClickMenuDialog(
    notification: Notification,
    user: User?,
    model: MkyTimelineViewModel,
    presenter: MkyNotificationLongClickMenuPresenter,
    onDismiss: () -> Unit,
) {
    val theme = Theme.currentTheme
    FennoRiaMenuDialog(
        title = {
            if (user != null) {
                // The title is @screenNameWithHost when the user is known.
                Text(
                    text = "@${user.screenNameWithHost}",
                    modifier = Modifier
                        .fillMaxWidth(1F)
                        .padding(8.dp)
                )
            }
        },
        items = createNotificationLongClickMenuItems(notification, model, presenter, onDismiss),
        onDismiss = onDismiss,
        theme = theme,
        footer = { FennoRiaDialogSimpleFooterRow(onDismiss) },
    )
}

@Composable
private fun createNotificationLongClickMenuItems(
    notification: Notification,
    model: MkyTimelineViewModel,
    presenter: MkyNotificationLongClickMenuPresenter,
    onDismiss: () -> Unit,
): List<MenuItem> {
    val list = ArrayList<MenuItem>()

    // The scroll actions act on the pager view model and then close the menu.
    list.addMenuByAction(
        MenuActionType2.ScrollToTop,
        onClick = {
            MyLog.dd("一番上に移動: notification=${notification.id}")
            model.pagerFragmentViewModel.scrollToTop()
            onDismiss()
        },
    )

    // 一番下に移動
    list.addMenuByAction(
        MenuActionType2.ScrollToBottom,
        onClick = {
            MyLog.dd("一番下に移動: notification=${notification.id}")
            model.pagerFragmentViewModel.scrollToBottom()
            onDismiss()
        },
    )

    // (debug) デバッグ用メニュー
    if (TkConfig.debugMode) {
        // Added only in debug mode. It calls showNotificationDebugDialog, which closes this menu,
        // instead of calling onDismiss.
        list.addMenuByAction(
            MenuActionType2.Debug,
            onClick = {
                MyLog.dd("デバッグメニュー: notification=${notification.id}")
                presenter.showNotificationDebugDialog(notification, model)
            },
        )
    }

    return list
}

@Composable
internal fun NotificationDebugDialog(
    notification: Notification,
    viewModel: MkyTimelineViewModel,
    jsonViewerPresenter: SimpleJsonViewerPresenter,
    onDismiss: () -> Unit,
) {
    val theme = Theme.currentTheme
    val menuItems = ArrayList<MenuItem>()
    // The id and type rows only display information; their click handlers do nothing.
    menuItems.addSimpleMenuItem(TPIcons2.Info, "id: [${notification.id.toCommaSeparatedStringIfLong}]") {}
    menuItems.addSimpleMenuItem(TPIcons2.Info, "type: [${notification.notificationType}]") {}
    menuItems.addSimpleMenuItem(TPIcons2.Export, "JSONダンプ(DBから取得)") {

        // The load is launched on the view model's scope and the dialog closes at once, so the
        // viewer can appear after this dialog is gone.
        viewModel.viewModelScope.launch {
            tryToShowJsonDumpFromDb(notification.id, viewModel, jsonViewerPresenter)
        }

        onDismiss()
    }
    FennoRiaMenuDialog(
        title = {
        },
        items = menuItems,
        onDismiss = onDismiss,
        theme = theme,
        footer = { FennoRiaDialogSimpleFooterRow(onDismiss) },
    )
}

/**
 * Not a suspend function, so the repository read runs on the thread of its caller, which for the
 * launch above is the view model scope's dispatcher.
 */
private fun tryToShowJsonDumpFromDb(
    idStr: String,
    model: MkyTimelineViewModel,
    presenter: SimpleJsonViewerPresenter
) {
    try {
        val json = model.rawDataRepository.loadMkyNotificationJson(idStr)
        // A missing record shows a message and opens no viewer.
        if (json == null) {
            model.pagerFragmentViewModel.showSnackbarOrToast("JSONがありません")
            return
        }
        presenter.showJsonDump(json)
    } catch (e: Throwable) {
        // Any Throwable, errors included, goes to handleException instead of to the viewer.
        model.pagerFragmentViewModel.handleException(e)
    }
}
