/*
 * Drives the long-press menu for a Misskey list and the dialogs that follow from it.
 * showListLongClickMenu stores the list and view model in a state flow, and
 * HandleListLongClickMenuDialog observes that flow and builds a menu whose items call back into
 * the view model. Choosing delete clears the menu state and fills a second state flow, which
 * HandleDeleteConfirmDialog turns into a confirmation before deleting. A debug item, added only in
 * debug mode, leads to a debug dialog with a JSON dump that is loaded in the view model's
 * coroutine scope. Both Handle composables must be in the composition for their dialogs to appear.
 */
package com.fennoria.pf_fediverse.mky_lists.presenter

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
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
import com.fennoria.pf_fediverse.mky_lists.MkyListsViewModel
import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkConfig
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.add_list_to_home_menu_label
import resources.delete_list_confirm_message
import resources.dialog_confirm_label
import resources.dialog_dismiss_label
import resources.list_edit_menu_label
import resources.list_members_menu_label

/**
 * Holds the state of two dialogs, the long-press menu and the delete confirmation. Each state is
 * null while its dialog is hidden, and a non-null value carries the list and view model that the
 * dialog's actions work on.
 */
class MkyListLongClickMenuPresenter(
    private val logger: MyLogger = MyLogger("MkyListLongClickMenuPresenter"),
) {
    /**
     * Owned here and passed into the menu so its debug item can ask for the debug dialog; its
     * Handle is composed from HandleListLongClickMenuDialog.
     */
    private val debugMenuPresenter = MkyListDebugMenuPresenter()

    private val _dialogState = MutableStateFlow<MkyListLongClickMenuDialogState?>(null)

    @Composable
    fun HandleListLongClickMenuDialog() {
        val theme = Theme.currentTheme
        val state = _dialogState.collectAsState().value
        state?.let {
            MkyListLongClickMenuDialog(
                list = it.list,
                model = it.viewModel,
                theme = theme,
                onDismiss = { dismissDialog() },
                onDelete = { list ->
                    dismissDialog()
                    showDeleteConfirmDialog(list, it.viewModel)
                },
                presenter = debugMenuPresenter,
            )
        }
        // Composed outside the null check so the debug presenter keeps handling its dialog after
        // this menu's state is cleared, because the debug item dismisses the menu right after
        // requesting the debug dialog.
        debugMenuPresenter.Handle()
    }

    fun dismissDialog() {
        _dialogState.value = null
    }

    /**
     * Calling this while a menu is already shown replaces the state, so the menu switches to the
     * new list.
     */
    fun showListLongClickMenu(
        list: misskey4j.entity.List,
        viewModel: MkyListsViewModel,
    ) {
        logger.dd { "showListLongClickMenu: list=${list.name}" }

        _dialogState.value = MkyListLongClickMenuDialogState(
            list = list,
            viewModel = viewModel,
        )
    }

    /**
     * Kept separate from the menu state so the confirmation can stay up after the menu has been
     * cleared.
     */
    private val _deleteConfirmDialogState = MutableStateFlow<MkyDeleteConfirmDialogState?>(null)

    private fun dismissDeleteConfirmDialog() {
        _deleteConfirmDialogState.value = null
    }

    /**
     * The delete path clears the state first, so the dialog is gone before deleteList runs;
     * cancelling only clears it.
     */
    @Composable
    fun HandleDeleteConfirmDialog() {
        val state = _deleteConfirmDialogState.collectAsState().value
        state?.let {
            MkyListDeleteConfirmDialog(
                list = it.list,
                onDismiss = ::dismissDeleteConfirmDialog,
                onDelete = { list ->
                    dismissDeleteConfirmDialog()
                    it.viewModel.deleteList(list)
                },
            )
        }
    }

    /**
     * Only reached through the menu's onDelete callback, after the menu has been dismissed.
     */
    private fun showDeleteConfirmDialog(
        list: misskey4j.entity.List,
        viewModel: MkyListsViewModel,
    ) {
        logger.dd { "showDeleteConfirmDialog: list=${list.name}" }

        _deleteConfirmDialogState.value = MkyDeleteConfirmDialogState(
            list = list,
            viewModel = viewModel,
        )
    }
}


/**
 * Stateless: shows the menu for the given list and leaves visibility to the caller, which must
 * clear its own state in onDismiss. A null list name gives an empty title.
 */
@Composable
fun MkyListLongClickMenuDialog(
    list: misskey4j.entity.List,
    model: MkyListsViewModel,
    theme: Theme,
    onDismiss: () -> Unit,
    onDelete: (misskey4j.entity.List) -> Unit,
    presenter: MkyListDebugMenuPresenter,
) {
    val items = createLongClickMenuItems(
        list = list,
        model = model,
        onDismiss = onDismiss,
        onDelete = onDelete,
        presenter = presenter,
    )

    FennoRiaMenuDialog(
        title = {
            MenuDialogTitleRow(
                list.name.orEmpty(),
                null,
                theme,
                Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 16.dp),
            )
        },
        items = items,
        onDismiss = onDismiss,
        footer = {
            FennoRiaDialogSimpleFooterRow(onDismiss)
        },
        theme = theme,
    )
}

/**
 * Composable only because the labels come from stringResource. Items are built in a fixed order:
 * open, members, edit, delete, add to home, then debug when TkConfig.debugMode is set. That gives
 * five items normally and six in debug mode. Every item dismisses the menu after its action except
 * delete, which leaves that to onDelete.
 */
@Composable
private fun createLongClickMenuItems(
    list: misskey4j.entity.List,
    model: MkyListsViewModel,
    onDismiss: () -> Unit,
    onDelete: (misskey4j.entity.List) -> Unit,
    presenter: MkyListDebugMenuPresenter,
): List<MenuItem> {
    // Used only by the debug item below.
    val logger = model.logger
    val items = mutableListOf<MenuItem>()
    // リストを開く
    items.addMenuItem(
        icon = IconResOrUrl.IconRes.from(TPIcons2.List, FuncColor.view),
        text = list.name.orEmpty(),
        onClick = {
            model.listener.onClick(list)
            onDismiss()
        },
    )

    // メンバー一覧の表示
    items.addMenuItem(
        icon = IconResOrUrl.IconRes.from(TPIcons2.Group, FuncColor.view),
        text = stringResource(Res.string.list_members_menu_label),
        onClick = {
            model.dispatch(MkyListsViewModel.Effect.ShowListMembers(list))
            onDismiss()
        },
    )

    // リストの編集
    items.addMenuItem(
        icon = IconResOrUrl.IconRes.from(TPIcons2.Settings, FuncColor.action),
        text = stringResource(Res.string.list_edit_menu_label),
        onClick = {
            model.listEditPresenter.showListEditDialog(
                list,
                model,
                model.pagerFragmentViewModel.tabAccountIdWIN,
            )
            onDismiss()
        },
    )

    // 削除
    items.addMenuByAction(MenuActionType2.DeleteList) {
        // No onDismiss here, because the presenter's onDelete closes the menu itself before asking
        // for confirmation.
        onDelete(list)
    }

    // ホームに追加
    items.addMenuItem(
        icon = IconResOrUrl.IconRes.from(TPIcons2.Pinned, FuncColor.config),
        text = stringResource(Res.string.add_list_to_home_menu_label),
        onClick = {
            model.addListToHomeTab(list)
            onDismiss()
        },
    )

    // debugMode: 詳細メニュー
    if (TkConfig.debugMode) {
        // Requests the debug dialog first and then closes this menu; the debug dialog does not
        // depend on the menu state.
        items.addMenuByAction(MenuActionType2.Debug) {
            logger.dd { "Debug action" }
            presenter.showDebugMenu(list, model)
            onDismiss()
        }
    }

    return items
}

/**
 * Shows read-only fields of the list as items with empty click handlers, plus a JSON dump item. A
 * null name or createdAt prints as (null), and null userIds count as 0, so a list with three user
 * ids shows a count of 3.
 */
@Composable
fun MkyListDebugMenuDialog(
    list: misskey4j.entity.List,
    viewModel: MkyListsViewModel,
    theme: Theme,
    onDismiss: () -> Unit,
    jsonViewerPresenter: SimpleJsonViewerPresenter,
) {
    val items = mutableListOf<MenuItem>()

    // 表示: id
    items.addSimpleMenuItem(TPIcons2.Info, "id:[${list.id}]") { }
    // 表示: name
    items.addSimpleMenuItem(TPIcons2.Info, "name:[${list.name ?: "(null)"}]") { }
    // 表示: createdAt
    items.addSimpleMenuItem(TPIcons2.Info, "createdAt:[${list.createdAt ?: "(null)"}]") { }
    // 表示: userIds
    items.addSimpleMenuItem(TPIcons2.Info, "userIds:[${list.userIds?.size ?: 0}件]") { }
    // JSONダンプ: リストデータのJSON表示
    items.addSimpleMenuItem(TPIcons2.DOC, "JSONダンプ") {
        // The click handler is not a coroutine, so the load is launched in viewModelScope, which
        // outlives this dialog. This item does not close the debug dialog.
        viewModel.viewModelScope.launch {
            tryToShowListJsonDump(list, viewModel, jsonViewerPresenter)
        }
    }

    FennoRiaMenuDialog(
        title = {
            MenuDialogTitleRow(
                "Debug: ${list.name.orEmpty()}",
                null,
                theme,
                Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 16.dp),
            )
        },
        items = items,
        onDismiss = onDismiss,
        footer = {
            FennoRiaDialogSimpleFooterRow(onDismiss)
        },
        theme = theme,
    )
}

@Composable
fun MkyListDeleteConfirmDialog(
    list: misskey4j.entity.List,
    onDismiss: () -> Unit,
    onDelete: (misskey4j.entity.List) -> Unit,
) {
    // The dialog is always visible while composed, so the caller hides it by leaving it out of
    // composition. The cancel button goes to negativeAction, which the presenter wires to clearing
    // its state.
    FennoRiaDialog(
        visible = true,
        content = AnnotatedString(stringResource(Res.string.delete_list_confirm_message)),
        onDismiss = { onDelete(list) },
        positiveText = stringResource(Res.string.dialog_confirm_label),
        cancelable = true,
        negativeText = stringResource(Res.string.dialog_dismiss_label),
        negativeAction = onDismiss,
    )
}

/**
 * Suspends while loading the list JSON and never throws to its caller, except on cancellation.
 */
private suspend fun tryToShowListJsonDump(
    list: misskey4j.entity.List,
    model: MkyListsViewModel,
    presenter: SimpleJsonViewerPresenter,
) {
    try {
        // A null result means no data was found. It is reported with a message instead of opening
        // an empty viewer.
        val jsonStr = model.loadListJson(list.id.toString())
        if (jsonStr != null) {
            presenter.showJsonDump(jsonStr)
        } else {
            model.pagerFragmentViewModel.showSnackbarOrToast("リストのJSONデータが見つかりません")
        }
    } catch (e: CancellationException) {
        // Rethrown so that cancelling viewModelScope stops the coroutine instead of being logged
        // and shown as an error.
        throw e
    } catch (e: Throwable) {
        // Any other failure is logged and handed to the pager view model, so nothing escapes into
        // the launching coroutine.
        model.logger.ee("showListJsonDump error", e)
        model.pagerFragmentViewModel.handleException(e)
    }
}
