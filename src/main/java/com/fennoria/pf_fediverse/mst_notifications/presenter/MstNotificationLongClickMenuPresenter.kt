/*
 * Builds the long-press menu for a notification on a timeline, and the debug chain behind it.
 * showNotificationLongClickMenu puts the notification and view model into a state flow, and
 * HandleNotificationLongClickMenuDialog shows the menu while that state is set and always hands
 * off to the owned debug presenter. The menu offers scroll-to-top, scroll-to-bottom and, in debug
 * mode only, an entry that opens the debug dialog. That dialog's JSON item closes it and launches
 * fetchAndShowJsonByAPI, which fetches the notification again from the API and shows its raw JSON
 * in the viewer, or a snackbar when none comes back.
 */
package com.fennoria.pf_fediverse.mst_notifications.presenter

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import com.fennoria.core.domain.MenuActionType2
import com.fennoria.core.menu_dialog.MenuItem
import com.fennoria.core.menu_dialog.addMenuByAction
import com.fennoria.core.menu_dialog.addMenuItem
import com.fennoria.core.menu_dialog.addSimpleMenuItem
import com.fennoria.core.snackbar.SnackbarEventBus
import com.fennoria.core.universal_post.IconResOrUrl
import com.fennoria.core_compose.FennoRiaDialogSimpleFooterRow
import com.fennoria.core_compose.FennoRiaMenuDialog
import com.fennoria.core_compose.SimpleJsonViewerPresenter
import com.fennoria.core_compose.menu_dialog.MenuDialogTitleRow
import com.fennoria.core_fediverse.TorvanixUtil2
import com.fennoria.core_fediverse.util.collectJsonToByString
import com.fennoria.domain.FuncColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel
import com.fennoria.ui_core.util.CoroutineUtil2
import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkConfig
import jp.quasatro.util.toCommaSeparatedStringIfLong
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject
import resources.Res.string as TPStrings
import resources.DebugMode
import torvanix.api.entity.Notification

class MstNotificationLongClickMenuPresenter(
    private val logger: MyLogger = MyLogger("MstNotificationLongClickMenuPresenter")
) {
    /**
     * Owned here, so the debug dialog's state lives as long as this presenter and is rendered from
     * HandleNotificationLongClickMenuDialog.
     */
    private val debugMenuPresenter = MstNotificationDebugMenuPresenter()
    private val _dialogState: MutableStateFlow<NotificationLongClickMenuDialogState?> =
        MutableStateFlow(null)

    fun dismissDialog() {
        _dialogState.value = null
    }

    fun showNotificationLongClickMenu(notification: Notification, viewModel: MstTimelineViewModel) {
        logger.dd { "showNotificationLongClickMenu: notification.id=${notification.id}" }
        _dialogState.value = NotificationLongClickMenuDialogState(notification, viewModel)
    }

    @Composable
    fun HandleNotificationLongClickMenuDialog() {
        //   タイムライン上での通知の長押しメニューのダイアログ表示
        val state by _dialogState.collectAsState()
        val currentTheme = Theme.currentTheme
        if (state != null) {
            val theState = state ?: return
            MstNotificationLongClickMenuDialog(
                theState.notification,
                theState.viewModel,
                currentTheme,
                { dismissDialog() },
                debugMenuPresenter
            )
        }
        // Called whether or not the long-click menu is showing. The debug entry dismisses this
        // menu right after opening the debug dialog, so rendering the debug dialog inside the if
        // block would hide it at once.
        debugMenuPresenter.Handle()
    }
}


@Composable
internal fun MstNotificationDebugMenuDialog(
    notification: Notification,
    viewModel: MstTimelineViewModel,
    theme: Theme,
    onDismiss: () -> Unit,
    jsonViewerPresenter: SimpleJsonViewerPresenter,
) {
    val items = ArrayList<MenuItem>()
    val snackbarEventBus = koinInject<SnackbarEventBus>()

    // Display-only rows with empty click handlers that show the notification's type and ID.
    items.addSimpleMenuItem(TPIcons2.Info, "Type:[${notification.type}]") {}
    items.addSimpleMenuItem(TPIcons2.Info, "ID:[${notification.id}]") {}

    // 通知のJSONをAPIから取得して表示する
    items.addSimpleMenuItem(TPIcons2.DOC, "JSONダンプ(API)") {
        // The dialog is closed first, and the fetch runs in viewModelScope, which belongs to the
        // view model rather than this composable, so the request keeps running after the dialog
        // leaves composition.
        onDismiss()
        viewModel.viewModelScope.launch {
            fetchAndShowJsonByAPI(notification, viewModel, snackbarEventBus, jsonViewerPresenter)
        }
    }

    FennoRiaMenuDialog(
        {
            // The title row is shown only when the notification carries an account; otherwise the
            // header slot stays empty.
            notification.account?.let { account ->
                MenuDialogTitleRow(
                    "Debug: @${account.acct}",
                    null,
                    theme,
                    Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 16.dp)
                )
            }
        },
        items,
        onDismiss,
        theme = theme,
    ) {
        FennoRiaDialogSimpleFooterRow(onDismiss)
    }
}

/**
 * お知らせロングクリック時の共通処理
 */
@Composable
internal fun MstNotificationLongClickMenuDialog(
    notification: Notification,
    viewModel: MstTimelineViewModel,
    theme: Theme,
    onDismiss: () -> Unit,
    debugMenuPresenter: MstNotificationDebugMenuPresenter,
) {
    val account = notification.account
    // Built during composition, since the debug entry's title reads a string resource.
    val items = createLongClickMenuItems(notification, viewModel, onDismiss, debugMenuPresenter)

    FennoRiaMenuDialog(
        {
            // Same header rule as the debug dialog: with no account there is no title row.
            if (account != null) {
                MenuDialogTitleRow(
                    "@${account.acct}",
                    null,
                    theme,
                    Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 16.dp)
                )
            }
        },
        items,
        onDismiss,
        theme = theme,
    ) {
        FennoRiaDialogSimpleFooterRow(onDismiss)
    }
}

@Composable
private fun createLongClickMenuItems(
    notification: Notification,
    model: MstTimelineViewModel,
    onDismiss: () -> Unit,
    presenter: MstNotificationDebugMenuPresenter,
): List<MenuItem> {
    val list = ArrayList<MenuItem>()

    // ScrollToTop
    list.addMenuByAction(MenuActionType2.ScrollToTop) {
        model.pagerFragmentViewModel.scrollToTop()
        onDismiss()
    }

    // ScrollToBottom
    list.addMenuByAction(MenuActionType2.ScrollToBottom) {
        model.pagerFragmentViewModel.scrollToBottom()
        onDismiss()
    }

    // DebugMode
    if (TkConfig.debugMode) {
        val title = "${stringResource(TPStrings.DebugMode)}:id=${notification.id.toCommaSeparatedStringIfLong}, type=${notification.typeValue}"
        list.addMenuItem(
            IconResOrUrl.IconRes.from(TPIcons2.Info, FuncColor.view),
            title = title,
            onClick = {
                presenter.showDebugMenu(notification, model)
                onDismiss()
            }
        )
    }

    return list
}

/**
 * Errors are handled in two layers. Failures inside the network block are logged and turned into
 * null, which leads to the snackbar; these include the client lookup, the request itself, or an ID
 * that toLong cannot parse. Anything thrown outside that block goes to the pager's
 * handleException.
 */
internal suspend fun fetchAndShowJsonByAPI(
    notification: Notification,
    viewModel: MstTimelineViewModel,
    snackbarEventBus: SnackbarEventBus,
    jsonViewerPresenter: SimpleJsonViewerPresenter,
) {
    try {
        val notificationJson = viewModel.pagerFragmentViewModel.progressDialog("Loading...") {
            CoroutineUtil2.withNetworkContext {
                try {
                    val tabAccountIdWIN = viewModel.pagerFragmentViewModel.tabAccountIdWIN
                    val mastodonClient = TorvanixUtil2.getMastodonClient(tabAccountIdWIN, viewModel.logger)
                    // The request is given this map to collect JSON into. After it runs, the entry
                    // under the notification's ID is the result, and a missing entry gives null.
                    val map = HashMap<String, String>()
                    mastodonClient.notifications
                        .getNotification(notification.id.toLong())
                        .collectJsonToByString(map)
                        .executeAndGetValue()
                    map[notification.id]
                } catch (e: Exception) {
                    viewModel.logger.ee("fetchAndShowJsonByAPI: ${notification.id}", e)
                    null
                }
            }
        }

        // Non-null JSON opens the viewer; null, from a failed or empty lookup, shows a snackbar
        // instead.
        if (notificationJson != null) {
            jsonViewerPresenter.showJsonDump(notificationJson)
        } else {
            snackbarEventBus.showSnackbar("該当する通知がありません")
        }
    } catch (t: Throwable) {
        viewModel.pagerFragmentViewModel.handleException(t)
    }
}
