/*
 * Builds the long-press menu for a Mastodon timeline status, plus its debug submenu.
 * MstTootLongClickMenuPresenter keeps the pressed status and view model in a StateFlow. Its
 * composable handler shows MstTootLongClickMenuDialog while that state is set, then chains to
 * MstStatusDebugMenuPresenter, whose state the Debug item sets. The menu items call into the view
 * model's presenters and the pager view model. The debug dialog's JSON dump items run suspend
 * helpers in the view model's scope; these read either the view model's json or the raw data
 * repository and show the result in a JSON viewer.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import com.fennoria.core.domain.MenuActionType2
import com.fennoria.core.menu_dialog.MenuItem
import com.fennoria.core.menu_dialog.addMenuByAction
import com.fennoria.core.menu_dialog.addSimpleMenuItem
import com.fennoria.core.snackbar.SnackbarEventBus
import com.fennoria.core_compose.FennoRiaDialogSimpleFooterRow
import com.fennoria.core_compose.FennoRiaMenuDialog
import com.fennoria.core_compose.SimpleJsonViewerPresenter
import com.fennoria.db_api.RawDataRepository
import com.fennoria.domain.RowType
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import com.fennoria.domain_fediverse.getBoostedStatusOrStatus
import com.fennoria.domain_fediverse.isBoost
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel
import com.fennoria.pf_fediverse.mst_timeline.compose.MstUserTitleRow
import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkConfig
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf
import torvanix.api.entity.Status

class MstTootLongClickMenuPresenter(
    private val logger: MyLogger = MyLogger("MstTootLongClickMenuPresenter"),
) {
    /**
     * A single debug presenter lives as long as this presenter, so the Debug item and the Handle
     * call below share its state.
     */
    private val debugMenuPresenter = MstStatusDebugMenuPresenter()
    private val _dialogState = MutableStateFlow<TootLongClickMenuDialogState?>(null)

    @Composable
    fun HandleStatusLongClickMenuDialog() {
        val dialogState = _dialogState.collectAsState().value
        val theme = Theme.currentTheme

        dialogState?.let {
            MstTootLongClickMenuDialog(
                status = it.status.getBoostedStatusOrStatus(),
                reloadStatus = it.status,
                model = it.viewModel,
                theme = theme,
                onDismiss = { dismissDialog() },
                presenter = debugMenuPresenter
            )
        }
        // Called on every composition, independent of the long-press dialog, so the debug menu
        // stays visible after the Debug item closes the long-press menu.
        debugMenuPresenter.Handle()
    }

    /**
     * Replaces any open state, so a second long press switches the dialog to the new status.
     */
    fun showStatusLongClickMenu(status: Status, vm: MstTimelineViewModel) {
        logger.dd { "showStatusLongClickMenu: status=${status.id}" }
        _dialogState.value = TootLongClickMenuDialogState(status, vm)
    }

    fun dismissDialog() {
        _dialogState.value = null
    }
}


@Composable
internal fun MstTootLongClickMenuDialog(
    status: Status,
    reloadStatus: Status,
    model: MstTimelineViewModel,
    theme: Theme,
    onDismiss: () -> Unit,
    presenter: MstStatusDebugMenuPresenter
) {
    // user may be null; the title slot then stays empty and the menu still opens.
    val user = status.account

    val menuItems = createLongClickMenuItems(status, reloadStatus, model, onDismiss, presenter)

    FennoRiaMenuDialog(
        title = {
            if (user != null) {
                MstUserTitleRow(
                    Modifier
                        .fillMaxWidth()
                        .padding(16.dp)
                        .clickable {
                            // Tapping the title opens the user through the timeline listener and
                            // closes the menu.
                            model.listener.onClickUserIcon(user)
                            onDismiss()
                        },
                    user = user,
                    theme = theme,
                )
            }
        },
        items = menuItems,
        onDismiss = onDismiss,
        theme = theme,
        footer = {
            FennoRiaDialogSimpleFooterRow(onDismiss)
        },
    )
}

/**
 * Items are added in a fixed order: design, scroll, account actions, app source, reload, copy and,
 * when TkConfig.debugMode is on, debug. The account actions are left out for the virtual account.
 */
@Composable
private fun createLongClickMenuItems(
    status: Status,
    reloadStatus: Status,
    model: MstTimelineViewModel,
    onDismiss: () -> Unit,
    presenter: MstStatusDebugMenuPresenter
): List<MenuItem> {
    val logger = model.logger

    val menuItems = mutableListOf<MenuItem>()
    val user = status.account

    menuItems.addMenuByAction(MenuActionType2.DesignConfig) {
        logger.dd { "Design config action" }
        onDismiss()
        // Dismisses first, then opens the Mastodon design settings with a callback that refreshes
        // every tab through updateAllTabs.
        model.designConfigDialogPresenter.showDialog(ServiceType.Mastodon, true) {
            model.pagerFragmentViewModel.updateAllTabs()
        }
    }
    menuItems.addMenuByAction(MenuActionType2.ScrollToTop) {
        logger.dd { "Scroll to top action" }
        model.pagerFragmentViewModel.scrollToTop()
        onDismiss()
    }
    menuItems.addMenuByAction(MenuActionType2.ScrollToBottom) {
        logger.dd { "Scroll to bottom action" }
        model.pagerFragmentViewModel.scrollToBottom()
        onDismiss()
    }
    // Mute and block are offered only when the tab is not the Mastodon virtual account.
    if (!model.pagerFragmentViewModel.isMastodonVirtualAccount) {
        menuItems.addMenuByAction(MenuActionType2.MuteMenu) {
            logger.dd { "Mute action" }
            // The tab's instance name is passed to the mute menu as the instance URL.
            val instanceUrl = model.pagerFragmentViewModel.tabAccountInstanceName.rawValue
            model.muteTargetMenuPresenter.showMuteMenu(status, instanceUrl, model)
            onDismiss()
        }
        if (user != null) {
            // No block menu for the user's own posts
            if (user.id != model.accountIdWIN.accountId.rawValue) {
                menuItems.addMenuByAction(MenuActionType2.BlockUser) {
                    logger.dd { "Block user action" }
                    // The lambda handed to the confirm dialog removes the user's posts through
                    // removeUserTweetsPresenter2 and the view model.
                    model.blockUserPresenter2.showBlockConfirmDialog(user, model) {
                        model.removeUserTweetsPresenter2.remove(user, model)
                    }
                    onDismiss()
                }
            }
        }
    }

    val application = status.application
    val applicationWebsite = application?.website
    val appName = application?.name
    // The source item needs an application with both a non-empty name and a non-empty website; if
    // either is missing, the item is hidden. Unlike the other items, its click does not call
    // onDismiss.
    if (application != null && !appName.isNullOrEmpty() && !applicationWebsite.isNullOrEmpty()) {
        menuItems.addSimpleMenuItem(TPIcons2.Browser, "Source: $appName") {
            logger.dd { "Open source action: $appName" }
            model.dispatch(MstTimelineViewModel.Effect.OpenExternalBrowser(applicationWebsite))
        }
    }
    menuItems.addMenuByAction(MenuActionType2.Reload) {
        logger.dd("Reload action")
        // Reloads the status as it appears in the timeline (the boost itself, for a boost) and
        // asks for a snackbar once it has loaded.
        model.reloadStatus(reloadStatus, showLoadedSnackbar = true)
        onDismiss()
    }
    menuItems.addMenuByAction(MenuActionType2.Copy) {
        model.showCopySelectionDialog(status)
        onDismiss()
    }

    if (TkConfig.debugMode) {
        menuItems.addMenuByAction(MenuActionType2.Debug) {
            logger.dd { "Debug action" }
            // Passes reloadStatus, so isBoost in the debug menu reports on the timeline entry
            // rather than on its unwrapped original.
            presenter.showDebugMenu(reloadStatus, model)
            onDismiss()
        }
    }

    return menuItems
}

@Composable
internal fun MstStatusDebugMenuDialog(
    status: Status,
    model: MstTimelineViewModel,
    theme: Theme,
    onDismiss: () -> Unit,
    presenter: SimpleJsonViewerPresenter
) {
    // The first three items only display the status class, id and boost flag; their clicks do
    // nothing.
    val menuItems = mutableListOf<MenuItem>().apply {
        // koinInject is composable and cannot be called from a click lambda, so both dependencies
        // are resolved here during composition and captured by the items.
        val snackbarEventBus = koinInject<SnackbarEventBus>()
        addSimpleMenuItem(
            TPIcons2.Info,
            "Type:[" + status::class + "]",
            {
                // 何もしない(文字列表示のみ)
            })
        addSimpleMenuItem(
            TPIcons2.Info,
            "id:[" + status.id + "]",
            {
                // 何もしない(文字列表示のみ)
            })
        addSimpleMenuItem(
            TPIcons2.Info,
            "isBoost:[" + isBoost(status) + "]",
            {
                // 何もしない(文字列表示のみ)
            })
        addSimpleMenuItem(
            TPIcons2.DOC,
            "JSONダンプ(ファイル全体)",
            {
                // The dump helpers are suspend functions, so each click launches them in the view
                // model's scope.
                model.viewModelScope.launch {
                    tryToShowJsonDumpByFile(model, null, snackbarEventBus, presenter)
                }
            })
        addSimpleMenuItem(TPIcons2.DOC, "JSONダンプ(ファイル)") {
            model.viewModelScope.launch {
                tryToShowJsonDumpByFile(model, status, snackbarEventBus, presenter)
            }
        }
        // The repository is created with the view model's logger as its Koin parameter.
        val rawDataRepository = koinInject<RawDataRepository>(parameters = { parametersOf(model.logger) })
        addSimpleMenuItem(TPIcons2.DOC, "JSONダンプ(DB)") {
            model.viewModelScope.launch {
                tryToShowJsonDumpByDB(
                    status,
                    model,
                    snackbarEventBus,
                    presenter,
                    rawDataRepository,
                )
            }
        }
    }
    FennoRiaMenuDialog(
        title = {
            MstUserTitleRow(
                Modifier
                    .fillMaxWidth()
                    .padding(8.dp),
                user = status.account,
                theme = theme,
            )
        },
        items = menuItems,
        onDismiss = onDismiss,
        theme = theme,
        footer = {
            FennoRiaDialogSimpleFooterRow(onDismiss)
        },
    )
}

/**
 * Shows the view model's json text in the viewer, or a snackbar when it is null. Any throwable
 * goes to the pager view model's handleException instead of escaping the coroutine.
 */
private suspend fun tryToShowJsonDumpByFile(
    model: MstTimelineViewModel,
    tmpStatus: Status?,
    snackbarEventBus: SnackbarEventBus,
    presenter: SimpleJsonViewerPresenter
) {
    try {
        val json = model.json
        if (json != null) {
            if (tmpStatus == null) {
                // ファイル全体
                presenter.showJsonDump(json)
            } else {
                presenter.showJsonDump(json)
            }
        } else {
            snackbarEventBus.showSnackbar("JSONがありません")
        }
    } catch (e: Throwable) {
        model.pagerFragmentViewModel.handleException(e)
    }
}

/**
 * Looks up the raw JSON stored for the status id under RowType.MST_STATUS and shows it. If no row
 * is stored, a snackbar appears instead; a failure is logged and passed to handleException.
 */
private suspend fun tryToShowJsonDumpByDB(
    status: Status,
    model: MstTimelineViewModel,
    snackbarEventBus: SnackbarEventBus,
    presenter: SimpleJsonViewerPresenter,
    rawDataRepository: RawDataRepository
) {
    val logger = model.logger
    try {
        val rawJson = rawDataRepository.loadJsonOf(status.id, RowType.MST_STATUS)
        if (rawJson != null) {
            presenter.showJsonDump(rawJson)
        } else {
            snackbarEventBus.showSnackbar("該当するpostがありません")
        }
    } catch (e: Throwable) {
        logger.ee("showJsonDumpByDB error", e)
        model.pagerFragmentViewModel.handleException(e)
    }
}
