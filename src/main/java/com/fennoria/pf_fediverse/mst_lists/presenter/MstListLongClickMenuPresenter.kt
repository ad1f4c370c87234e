/*
 * Drives the long-press menu for a list and the delete confirmation that can follow it. Each
 * dialog is held in its own nullable state flow, where null means hidden. Callers fill the menu
 * state through showListLongClickMenu, and both HandleListLongClickMenuDialog and
 * HandleDeleteConfirmDialog must be composed for anything to appear. Choosing delete in the menu
 * clears the menu state and then fills the confirmation state with the same list and view model;
 * only confirming there calls deleteList. A debug item, added only when TkConfig.debugMode is
 * true, hands off to a separate debug presenter.
 */
package com.fennoria.pf_fediverse.mst_lists.presenter

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import resources.Res.string as AppProviders2
import resources.common_yes
import resources.common_no
import resources.groupLabel
import resources.settingsLabel
import resources.pinnedLabel
import resources.Res.string as ServiceRegistry
import resources.Res.string as ServiceRegistry2
import resources.Res.string as ServiceRegistry3
import com.fennoria.core.domain.MenuActionType2
import com.fennoria.core.menu_dialog.MenuItem
import com.fennoria.core.menu_dialog.addMenuByAction
import com.fennoria.core.menu_dialog.addMenuItem
import com.fennoria.core.menu_dialog.addSimpleMenuItem
import com.fennoria.core.universal_post.IconResOrUrl
import com.fennoria.core_compose.FennoRiaDialog
import com.fennoria.core_compose.FennoRiaDialogSimpleFooterRow
import com.fennoria.core_compose.FennoRiaMenuDialog
import com.fennoria.core_compose.SimpleJsonViewerPresenter
import com.fennoria.core_compose.menu_dialog.MenuDialogTitleRow
import com.fennoria.domain.FuncColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import com.fennoria.pf_fediverse.mst_lists.MstListsViewModel
import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkConfig
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.stringResource
import resources.Res.string as SortLogMessage
import resources.deleteTitleKey
import torvanix.api.entity.MstList

class MstListLongClickMenuPresenter(
    private val logger: MyLogger = MyLogger("MstListLongClickMenuPresenter")
) {
    /**
     * Null hides the menu; a value carries the list and the view model whose actions the menu
     * items call.
     */
    private val _dialogState = MutableStateFlow<ListLongClickMenuDialogState?>(null)
    /**
     * Set only from the menu's delete callback, so the confirmation appears only after a
     * long-press menu has been shown.
     */
    private val _deleteConfirmDialogState = MutableStateFlow<DeleteConfirmDialogState?>(null)
    private val debugMenuPresenter = MstListDebugMenuPresenter()

    fun showListLongClickMenu(
        list: MstList,
        viewModel: MstListsViewModel
    ) {
        logger.dd { "showListLongClickMenu: list=${list.title}" }
        // Assigning a new state replaces any menu already showing with the new list.
        _dialogState.value = ListLongClickMenuDialogState(list, viewModel)
    }

    fun dismissDialog() {
        _dialogState.value = null
    }

    @Composable
    fun HandleListLongClickMenuDialog() {
        val theme = Theme.currentTheme
        val dialogState by _dialogState.collectAsState()
        // The delete callback clears the menu before filling the confirmation state, so this path
        // never leaves both dialogs filled at once.
        dialogState?.let { state ->
            MstListLongClickMenuDialog(
                list = state.list,
                model = state.viewModel,
                theme = theme,
                onDismiss = ::dismissDialog,
                onDelete = { list ->
                    dismissDialog()
                    showDeleteConfirmDialog(list, state.viewModel)
                },
                presenter = debugMenuPresenter,
            )
        }
        // Called outside the let, so it keeps running after the menu state is cleared. The Debug
        // item calls showDebugMenu and then immediately dismisses this menu.
        debugMenuPresenter.Handle()
    }

    private fun showDeleteConfirmDialog(
        list: MstList,
        viewModel: MstListsViewModel
    ) {
        logger.dd { "showDeleteConfirmDialog: list=${list.title}" }
        _deleteConfirmDialogState.value = DeleteConfirmDialogState(list, viewModel)
    }

    private fun dismissDeleteConfirmDialog() {
        _deleteConfirmDialogState.value = null
    }

    @Composable
    fun HandleDeleteConfirmDialog() {
        val theme = Theme.currentTheme
        val dialogState by _deleteConfirmDialogState.collectAsState()
        // Confirming clears the state before deleteList is called, so the dialog closes whatever
        // the delete's outcome.
        dialogState?.let { state ->
            MstListDeleteConfirmDialog(
                list = state.list,
                onDismiss = ::dismissDeleteConfirmDialog,
                onDelete = { list ->
                    dismissDeleteConfirmDialog()
                    state.viewModel.deleteList(list)
                },
            )
        }
    }
}


/**
 * Shows id, title, repliesPolicy and exclusive as rows whose clicks do nothing. The JSON row
 * launches tryToShowListJsonDump in the view model's scope rather than a composition scope, so the
 * load is not cancelled when this dialog leaves composition.
 */
@Composable
@Suppress("LongMethod")
internal fun MstListDebugMenuDialog(
    list: MstList,
    viewModel: MstListsViewModel,
    theme: Theme,
    onDismiss: () -> Unit,
    jsonViewerPresenter: SimpleJsonViewerPresenter,
) {
    // Rebuilt on every recomposition; the items are not remembered.
    val menuItems = ArrayList<MenuItem>()
    menuItems.addSimpleMenuItem(TPIcons2.Info, "id:[${list.id}]") {}
    menuItems.addSimpleMenuItem(TPIcons2.Info, "title:[${list.title}]") {}
    menuItems.addSimpleMenuItem(TPIcons2.Info, "repliesPolicy:[${list.repliesPolicy}]") {}
    menuItems.addSimpleMenuItem(TPIcons2.Info, "exclusive:[${list.exclusive}]") {}
    menuItems.addSimpleMenuItem(TPIcons2.DOC, "JSONダンプ") {
        viewModel.viewModelScope.launch {
            tryToShowListJsonDump(list, viewModel, jsonViewerPresenter)
        }
    }

    FennoRiaMenuDialog(
        title = {
            MenuDialogTitleRow(
                "Debug: ${list.title}",
                null,
                theme,
                Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 16.dp),
            )
        },
        items = menuItems,
        onDismiss = onDismiss,
        theme = theme,
    ) {
        FennoRiaDialogSimpleFooterRow(onDismiss)
    }
}

@Composable
internal fun MstListDeleteConfirmDialog(
    list: MstList,
    onDismiss: () -> Unit,
    onDelete: (MstList) -> Unit,
) {
    // The dialog's onDismiss slot carries the delete, next to the yes text. The caller's onDismiss
    // is passed as the negative action, next to the no text.
    FennoRiaDialog(
        true,
        content = AnnotatedString(stringResource(SortLogMessage.deleteTitleKey)),
        onDismiss = { onDelete(list) },
        positiveText = stringResource(AppProviders2.common_yes),
        cancelable = true,
        negativeText = stringResource(AppProviders2.common_no),
        negativeAction = onDismiss,
    )
}

@Composable
internal fun MstListLongClickMenuDialog(
    list: MstList,
    model: MstListsViewModel,
    theme: Theme,
    onDismiss: () -> Unit,
    onDelete: (MstList) -> Unit,
    presenter: MstListDebugMenuPresenter,
) {
    val menuItems =
        createLongClickMenuItems(
            list = list,
            model = model,
            onDismiss = onDismiss,
            onDelete = onDelete,
            presenter = presenter,
        )

    FennoRiaMenuDialog(
        title = {
            MenuDialogTitleRow(
                list.title,
                null,
                theme,
                Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 16.dp),
            )
        },
        items = menuItems,
        onDismiss = onDismiss,
        theme = theme,
    ) {
        FennoRiaDialogSimpleFooterRow(onDismiss)
    }
}

/**
 * Items are added in this order: open list, members, settings, delete, pin to home tab, and debug
 * only in debug mode. Every item except delete calls onDismiss after its action. Delete leaves
 * closing the menu to onDelete, which in the presenter clears the menu state itself before opening
 * the confirmation.
 */
@Composable
private fun createLongClickMenuItems(
    list: MstList,
    model: MstListsViewModel,
    onDismiss: () -> Unit,
    onDelete: (MstList) -> Unit,
    presenter: MstListDebugMenuPresenter,
): List<MenuItem> {
    // The view model's logger is used only by the debug item.
    val logger = model.logger
    val menuItems = ArrayList<MenuItem>()

    menuItems.addMenuItem(
        IconResOrUrl.IconRes.from(TPIcons2.List, FuncColor.view),
        text = list.title,
        onClick = {
            model.listener.onClick(list)
            onDismiss()
        },
    )
    menuItems.addMenuItem(
        IconResOrUrl.IconRes.from(TPIcons2.Group, FuncColor.view),
        text = stringResource(ServiceRegistry3.groupLabel),
        onClick = {
            model.dispatch(MstListsViewModel.Effect.ShowListMembers(list))
            onDismiss()
        },
    )
    menuItems.addMenuItem(
        IconResOrUrl.IconRes.from(TPIcons2.Settings, FuncColor.action),
        text = stringResource(ServiceRegistry2.settingsLabel),
        onClick = {
            model.listEditPresenter.showListEditDialog(list, model, model.pagerFragmentViewModel.tabAccountIdWIN)
            onDismiss()
        },
    )
    menuItems.addMenuByAction(MenuActionType2.DeleteList) {
        onDelete(list)
    }
    menuItems.addMenuItem(
        IconResOrUrl.IconRes.from(TPIcons2.Pinned, FuncColor.config),
        text = stringResource(ServiceRegistry.pinnedLabel),
        onClick = {
            model.addListToHomeTab(list)
            onDismiss()
        },
    )
    if (TkConfig.debugMode) {
        menuItems.addMenuByAction(MenuActionType2.Debug) {
            logger.dd { "Debug action" }
            presenter.showDebugMenu(list, model)
            onDismiss()
        }
    }
    return menuItems
}

private suspend fun tryToShowListJsonDump(
    list: MstList,
    model: MstListsViewModel,
    presenter: SimpleJsonViewerPresenter,
) {
    // Every failure but cancellation while loading or showing the dump is caught, including Error
    // subclasses, so it is logged and reported through the pager view model and never escapes the
    // launched coroutine.
    try {
        val json = model.loadListJson(list.id)
        // A missing dump is reported to the user and ends here, before the viewer is touched.
        if (json == null) {
            model.pagerFragmentViewModel.showSnackbarOrToast("リストのJSONデータが見つかりません")
            return
        }
        presenter.showJsonDump(json)
    } catch (e: CancellationException) {
        // Rethrown so coroutine cancellation still propagates instead of being reported as an
        // error.
        throw e
    } catch (e: Throwable) {
        model.logger.ee("showListJsonDump error", e)
        model.pagerFragmentViewModel.handleException(e)
    }
}
