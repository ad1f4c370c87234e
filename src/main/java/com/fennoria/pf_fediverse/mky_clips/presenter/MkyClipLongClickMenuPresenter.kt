/*
 * Shows a long-press menu for a Misskey clip and sends its choices to the clips view model, to a
 * delete confirmation or to a debug menu. showClipLongClickMenu stores the clip and view model in
 * a state flow. The composable handlers collect that flow and draw the dialog while it is
 * non-null, and each dismiss sets it back to null. Deleting takes two steps: the menu item closes
 * the menu and fills a second state flow, which HandleDeleteConfirmDialog turns into a yes/no
 * dialog that calls deleteClip. The host has to compose both handlers for both dialogs to appear.
 */
package com.fennoria.pf_fediverse.mky_clips.presenter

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
import resources.confirmTitle
import resources.pinnedLabel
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
import com.fennoria.pf_fediverse.mky_clips.MkyClipsViewModel
import misskey4j.entity.Clip
import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkConfig
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.stringResource
import resources.Res.string as AppProviders
import resources.common_yes
import resources.common_no
import resources.settingsLabel
import resources.pages
import resources.Res.string as DialogLabelProviders

/**
 * Each nullable state flow holds at most one pending dialog: writing a new value replaces the
 * dialog on screen, and null hides it.
 */
class MkyClipLongClickMenuPresenter(private val logger: MyLogger = MyLogger("MkyClipLongClickMenuPresenter")) {
    /**
     * Owned here so that its Handle can be composed inside HandleClipLongClickMenuDialog, which
     * lets the debug dialog share this presenter's host.
     */
    private val debugMenuPresenter = MkyClipDebugMenuPresenter()
    private val _dialogState = MutableStateFlow<ClipLongClickMenuDialogState?>(null)
    private val _deleteConfirmDialogState = MutableStateFlow<DeleteClipConfirmDialogState?>(null)

    fun dismissDialog() {
        _dialogState.value = null
    }

    /**
     * Draws the menu only while a state is set. The delete callback closes the menu before it
     * fills the confirm state, so the two dialogs never show together. The debug handler is
     * composed unconditionally because the debug item closes this menu as it opens its own dialog.
     */
    @Composable
    fun HandleClipLongClickMenuDialog() {
        val dialogState by _dialogState.collectAsState()
        val theme = Theme.currentTheme
        (dialogState)?.let { state ->
            MkyClipLongClickMenuDialog(
                clip = state.clip,
                model = state.viewModel,
                theme = theme,
                onDismiss = { dismissDialog() },
                onDeleteRequest = { clip -> dismissDialog(); showDeleteConfirmDialog(clip, state.viewModel) },
                presenter = debugMenuPresenter,
            )
        }
        // デバッグメニュー
        debugMenuPresenter.Handle()
    }

    /**
     * Calling this while a menu is open swaps in the new clip instead of stacking a second dialog.
     */
    fun showClipLongClickMenu(clip: Clip, viewModel: MkyClipsViewModel) {
        logger.dd { "showClipLongClickMenu: clip=${clip.name}" }
        _dialogState.value = ClipLongClickMenuDialogState(clip, viewModel)
    }

    /**
     * Reached only through the menu's delete request, after the menu state has been cleared.
     */
    private fun showDeleteConfirmDialog(clip: Clip, viewModel: MkyClipsViewModel) {
        logger.dd { "showDeleteConfirmDialog: clip=${clip.name}" }
        _deleteConfirmDialogState.value = DeleteClipConfirmDialogState(clip, viewModel)
    }

    /**
     * The state is cleared before deleteClip is called, so the dialog is gone before the delete
     * starts.
     */
    @Composable
    fun HandleDeleteConfirmDialog() {
        val state by _deleteConfirmDialogState.collectAsState()
        (state)?.let { confirmState ->
            MkyClipDeleteConfirmDialog(
                clip = confirmState.clip,
                onDismiss = { dismissDeleteConfirmDialog() },
                onDeleteRequest = { clipData -> dismissDeleteConfirmDialog(); confirmState.viewModel.deleteClip(clipData) },
            )
        }
    }

    private fun dismissDeleteConfirmDialog() {
        _deleteConfirmDialogState.value = null
    }
}


/**
 * Lists the clip's fields as inert rows and adds one action that loads and shows the clip's JSON.
 * A null description is printed as "(null)" so the row never reads as empty.
 */
@Composable
fun MkyClipDebugMenuDialog(
        clip: Clip,
        viewModel: MkyClipsViewModel,
        theme: Theme,
        onDismiss: () -> Unit,
        jsonViewerPresenter: SimpleJsonViewerPresenter,
) {
    // The list is rebuilt on every recomposition, so each row always reflects the current clip.
    val menuItemList = ArrayList<MenuItem>()
    // Info-only items: tapping them does nothing
    menuItemList.addSimpleMenuItem(TPIcons2.Info, "id:[${clip.id}]") {}
    menuItemList.addSimpleMenuItem(TPIcons2.Info, "name:[${clip.name}]") {}
    menuItemList.addSimpleMenuItem(TPIcons2.Info, "isPublic:[${clip.isPublic}]") {}
    menuItemList.addSimpleMenuItem(TPIcons2.Info, "description:[${clip.description ?: "(null)"}]") {}
    menuItemList.addSimpleMenuItem(TPIcons2.Info, "createdAt:[${clip.createdAt}]") {}
    // The dump runs in viewModelScope, so closing the dialog does not cancel a load that is
    // already running.
    menuItemList.addSimpleMenuItem(TPIcons2.DOC, "JSONダンプ") {
        viewModel.viewModelScope.launch {
            tryToShowClipJsonDump(clip, viewModel, jsonViewerPresenter)
        }
    }

    FennoRiaMenuDialog(
        {
            MenuDialogTitleRow(
                "Debug: " + clip.name,
                null,
                theme,
                Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 16.dp),
            )
        },
        menuItemList,
        onDismiss,
        theme = theme,
        footer = {
            FennoRiaDialogSimpleFooterRow(onDismiss)
        },
    )
}

/**
 * The clip is deleted through the dialog's onDismiss callback, while the negative action only
 * calls the caller's onDismiss and leaves the clip in place.
 */
@Composable
internal fun MkyClipDeleteConfirmDialog(
        clip: Clip,
        onDismiss: () -> Unit,
        onDeleteRequest: (Clip) -> Unit,
) {
    FennoRiaDialog(
        visible = true,
        content = AnnotatedString(stringResource(AppProviders2.confirmTitle)),
        onDismiss = { onDeleteRequest(clip) },
        positiveText = stringResource(DialogLabelProviders.common_yes),
        cancelable = true,
        negativeText = stringResource(DialogLabelProviders.common_no),
        negativeAction = onDismiss,
    )
}

/**
 * The title row shows the clip name, and the items come from createLongClickMenuItems.
 */
@Composable
internal fun MkyClipLongClickMenuDialog(
        clip: Clip,
        model: MkyClipsViewModel,
        theme: Theme,
        onDismiss: () -> Unit,
        onDeleteRequest: (Clip) -> Unit,
        presenter: MkyClipDebugMenuPresenter,
) {
    val menuItemList = createLongClickMenuItems(clip, model, onDismiss, onDeleteRequest, presenter)

    FennoRiaMenuDialog(
        title = {
            MenuDialogTitleRow(
                    clip.name,
                    null,
                    theme,
                    Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 16.dp),
            )
        },
        items = menuItemList,
        onDismiss = onDismiss,
        theme = theme,
        footer = { FennoRiaDialogSimpleFooterRow(onDismiss) },
    )
}

/**
 * Marked Composable because the labels come from stringResource. The items appear in this order:
 * open, settings, delete, pin to home, and debug when debugMode is set. The delete item does not
 * call onDismiss itself, because the caller's onDeleteRequest closes the menu.
 */
@Composable
private fun createLongClickMenuItems(
        clip: Clip,
        model: MkyClipsViewModel,
        onDismiss: () -> Unit,
        onDeleteRequest: (Clip) -> Unit,
        presenter: MkyClipDebugMenuPresenter,
): List<MenuItem> {
    val logger = model.logger
    val menuItemList = ArrayList<MenuItem>()

    // Opens the clip through the view model's listener, then closes the menu.
    menuItemList.addMenuItem(
        icon = IconResOrUrl.IconRes.from(TPIcons2.Clip, FuncColor.view),
        text = clip.name,
        onClick = {
            model.listener.onClick(clip)
            onDismiss()
        },
    )

    // The edit dialog is given the account id of the current tab from the pager view model, so the
    // edit runs against that account.
    menuItemList.addMenuItem(
        icon = IconResOrUrl.IconRes.from(TPIcons2.Settings, FuncColor.action),
        text = stringResource(AppProviders.settingsLabel),
        onClick = {
            model.clipEditPresenter.showClipEditDialog(
                clip,
                model,
                model.pagerFragmentViewModel.tabAccountIdWIN,
            )
            onDismiss()
        },
    )

    menuItemList.addMenuItem(
        icon = IconResOrUrl.IconRes.from(TPIcons2.Trash, FuncColor.deleteAction),
        text = stringResource(AppProviders.pages),
        onClick = { onDeleteRequest(clip) },
    )

    // Adds the clip to the home tab, then closes the menu.
    menuItemList.addMenuItem(
        icon = IconResOrUrl.IconRes.from(TPIcons2.Pinned, FuncColor.config),
        text = stringResource(AppProviders2.pinnedLabel),
        onClick = {
            model.addClipToHomeTab(clip)
            onDismiss()
        },
    )

    // Debug-only item
    if (TkConfig.debugMode) {
        // Opens the debug menu first and then closes this one. The debug dialog stays visible
        // because its handler is composed separately.
        menuItemList.addMenuByAction(
            menu = MenuActionType2.Debug,
            onClick = {
                logger.dd { "Debug action" }
                presenter.showDebugMenu(clip, model)
                onDismiss()
            },
        )
    }

    return menuItemList
}

private suspend fun tryToShowClipJsonDump(
        clip: Clip,
        model: MkyClipsViewModel,
        presenter: SimpleJsonViewerPresenter,
) {
    // Any Throwable but cancellation from the load or the viewer is logged and passed to
    // handleException, so a failed dump never escapes the launched coroutine.
    try {
        val clipJson = model.loadClipJson(clip.id)
        // A null result means the clip has no stored JSON, so the user gets a message and the
        // viewer is not opened.
        if (clipJson == null) {
            model.pagerFragmentViewModel.showSnackbarOrToast("クリップのJSONデータが見つかりません")
            return
        }
        presenter.showJsonDump(clipJson)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        model.logger.ee("showClipJsonDump error", e)
        model.pagerFragmentViewModel.handleException(e)
    }
}
