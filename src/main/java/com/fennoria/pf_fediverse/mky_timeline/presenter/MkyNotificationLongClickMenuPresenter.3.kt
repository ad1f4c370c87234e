package com.fennoria.pf_fediverse.mky_timeline.presenter

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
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
import com.fennoria.core_fediverse.notificationType
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import com.fennoria.domain_fediverse.screenNameWithHost
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel
import fw.x_2
import iw.b_2
import jp.quasatro.util.MyLog
import jp.quasatro.util.TkConfig
import jp.quasatro.util.toCommaSeparatedStringIfLong
import kotlinx.coroutines.launch

@Composable
fun MkyNotificationLongClickMenuDialog(
    notification: x_2,
    user: b_2?,
    model: MkyTimelineViewModel,
    presenter: MkyNotificationLongClickMenuPresenter,
    onDismiss: () -> Unit,
) {
    val theme = Theme.currentTheme
    // The header stays empty when user is null, so the dialog still opens for notifications
    // without a user.
    FennoRiaMenuDialog(
        headerContent = {
            if (user != null) {
                Text(
                    text = "@${user.screenNameWithHost}",
                    modifier = Modifier
                        .fillMaxWidth(1F)
                        .padding(8.dp)
                )
            }
        },
        menuItems = createNotificationLongClickMenuItems(notification, model, presenter, onDismiss),
        onDismiss = onDismiss,
        useScrollable = false,
        theme = theme,
        footerContent = { FennoRiaDialogSimpleFooterRow(onDismiss) },
    )
}

@Composable
private fun createNotificationLongClickMenuItems(
    notification: x_2,
    model: MkyTimelineViewModel,
    presenter: MkyNotificationLongClickMenuPresenter,
    onDismiss: () -> Unit,
): List<MenuItem> {
    val list = ArrayList<MenuItem>()

    list.addMenuByAction(
        MenuActionType2.ScrollToTop,
        action = {
            MyLog.dd("一番上に移動: notification=${notification.a()}")
            model.pagerFragmentViewModel.scrollToTop()
            onDismiss()
        },
    )

    // 一番下に移動
    list.addMenuByAction(
        MenuActionType2.ScrollToBottom,
        action = {
            MyLog.dd("一番下に移動: notification=${notification.a()}")
            model.pagerFragmentViewModel.scrollToBottom()
            onDismiss()
        },
    )

    // (debug) デバッグ用メニュー
    if (TkConfig.debugMode) {
        list.addMenuByAction(
            MenuActionType2.Debug,
            action = {
                MyLog.dd("デバッグメニュー: notification=${notification.a()}")
                presenter.showNotificationDebugDialog(notification, model)
            },
        )
    }

    return list
}

@Composable
internal fun NotificationDebugDialog(
    notification: x_2,
    viewModel: MkyTimelineViewModel,
    jsonViewerPresenter: SimpleJsonViewerPresenter,
    onDismiss: () -> Unit,
) {
    val theme = Theme.currentTheme
    val menuItems = ArrayList<MenuItem>()
    // Both info rows take a no-op action: they exist only to display the id and type.
    menuItems.addSimpleMenuItem(TPIcons2.Info, "id: [${notification.a().toCommaSeparatedStringIfLong}]") {}
    menuItems.addSimpleMenuItem(TPIcons2.Info, "type: [${notification.notificationType}]") {}
    menuItems.addSimpleMenuItem(TPIcons2.Export, "JSONダンプ(DBから取得)") {

        // The coroutine is launched before onDismiss runs, so the dump continues on viewModelScope
        // after this dialog and its composition are gone.
        viewModel.viewModelScope.launch {
            tryToShowJsonDumpFromDb(notification.a(), viewModel, jsonViewerPresenter)
        }

        onDismiss()
    }
    FennoRiaMenuDialog(
        headerContent = {
        },
        menuItems = menuItems,
        onDismiss = onDismiss,
        useScrollable = false,
        theme = theme,
        footerContent = { FennoRiaDialogSimpleFooterRow(onDismiss) },
    )
}

private fun tryToShowJsonDumpFromDb(
    idStr: String,
    model: MkyTimelineViewModel,
    presenter: SimpleJsonViewerPresenter
) {
    try {
        // The dump is read from the stored raw data, not rebuilt from the notification object, so
        // it shows exactly what was saved for this id.
        val json = model.rawDataRepository.loadMkyNotificationJson(idStr)
        // A null result means nothing is stored for this id; a message is shown instead of opening
        // an empty viewer.
        if (json == null) {
            model.pagerFragmentViewModel.showSnackbarOrToast("JSONがありません")
            return
        }
        presenter.showJsonDump(json)
    } catch (e: Throwable) {
        model.pagerFragmentViewModel.handleException(e)
    }
}
