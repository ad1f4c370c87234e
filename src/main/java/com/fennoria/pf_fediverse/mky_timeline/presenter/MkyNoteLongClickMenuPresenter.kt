/*
 * Shows the long-click menu for a timeline note, driven by one state flow. showNoteLongClickMenu
 * stores the note, reload id and view model in the flow. HandleNoteLongClickMenuDialog collects
 * the flow and draws the dialog while the value is non-null, and dismissDialog clears it. Each
 * menu action hands its work to a presenter or method of MkyTimelineViewModel, and most then call
 * onDismiss. MkyNoteDebugMenuDialog is a separate menu that lists the note's ids and can show the
 * note's stored JSON read from RawDataRepository.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter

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
import com.fennoria.domain_fediverse.getRenotedNoteOrNote
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel
import com.fennoria.pf_fediverse.mky_timeline.compose.MkyUserTitleRow
import misskey4j.entity.Note
import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkConfig
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import misskey4j.entity.Note as MkyNote
import misskey4j.entity.User
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf

class MkyNoteLongClickMenuPresenter(
    private val logger: MyLogger = MyLogger("MkyNoteLongClickMenuPresenter")
) {
    private val debugMenuPresenter = MkyNoteDebugMenuPresenter()
    /**
     * Null means no long-click dialog is open. Any non-null value makes the next composition show
     * the dialog for that state.
     */
    private val _dialogState = MutableStateFlow<MkyNoteLongClickMenuDialogState?>(null)

    @Composable
    fun HandleNoteLongClickMenuDialog() {
        // collectAsState triggers a recomposition whenever showNoteLongClickMenu or dismissDialog
        // changes the flow.
        val dialogState = _dialogState.collectAsState().value
        val theme = Theme.currentTheme

        if (dialogState != null) {
            // Only the debug entry receives target. The title and every other action use the note
            // as it was long-clicked.
            val target = dialogState.note.getRenotedNoteOrNote()
            MkyNoteLongClickMenuDialog(
                note = dialogState.note,
                targetNote = target,
                viewName = dialogState.reloadTargetId,
                model = dialogState.viewModel,
                theme = theme,
                onDismiss = {
                    dismissDialog()
                },
                presenter = debugMenuPresenter,
            )
        }
        // This runs whether or not dialogState is null. The debug action opens the debug menu and
        // then dismisses this dialog, so the debug menu must stay composed after dialogState
        // becomes null.
        debugMenuPresenter.Handle()
    }

    fun dismissDialog() {
        _dialogState.value = null
    }

    /**
     * A later call simply replaces the stored state, so an open dialog switches to the new note.
     */
    fun showNoteLongClickMenu(note: Note, reloadTargetId: String, viewModel: MkyTimelineViewModel) {
        logger.dd { "showNoteLongClickMenu: note=${note.id}" }

        _dialogState.value = MkyNoteLongClickMenuDialogState(
            note = note,
            reloadTargetId = reloadTargetId,
            viewModel = viewModel,
        )
    }
}


@Composable
internal fun MkyNoteDebugMenuDialog(
    note: MkyNote,
    model: MkyTimelineViewModel,
    theme: Theme,
    onDismiss: () -> Unit,
    presenter: SimpleJsonViewerPresenter,
) {
    val dialogItems = arrayListOf<MenuItem>()

    val snackbarEventBus: SnackbarEventBus = koinInject()

    // These three entries have empty click handlers and only display the note's class, id and
    // renoteId.
    dialogItems.addSimpleMenuItem(TPIcons2.Info, "Type:[${note::class}]") {}
    dialogItems.addSimpleMenuItem(TPIcons2.Info, "id:[${note.id}]") {}
    dialogItems.addSimpleMenuItem(TPIcons2.Info, "renoteId:[${note.renoteId}]") {}

    // The repository is resolved with the model's logger as its injection parameter.
    val rawDataRepository: RawDataRepository = koinInject { parametersOf(model.logger) }

    fun showJsonDumpByDB() {
        // The load runs in viewModelScope, so it outlives this dialog's composition.
        model.viewModelScope.launch {
            tryToShowJsonDumpByDB(note, model, snackbarEventBus, presenter, rawDataRepository)
        }
    }
    dialogItems.addSimpleMenuItem(TPIcons2.DOC, "JSONダンプ(DB)", ::showJsonDumpByDB)

    val title: @Composable () -> Unit = {
        val modifier = Modifier.fillMaxWidth().padding(8.dp)
        MkyUserTitleRow(modifier, note.user, theme)
    }
    FennoRiaMenuDialog(
        title,
        dialogItems,
        onDismiss,
        theme = theme,
        footer = { FennoRiaDialogSimpleFooterRow(onDismiss = onDismiss) },
    )
}

@Composable
private fun MkyNoteLongClickMenuDialog(
    note: MkyNote,
    targetNote: MkyNote,
    viewName: String,
    model: MkyTimelineViewModel,
    theme: Theme,
    onDismiss: () -> Unit,
    presenter: MkyNoteDebugMenuPresenter,
) {
    // This holds the note's User object, not an id string.
    val userId = note.user

    val title: @Composable () -> Unit = {
        if (userId != null) {
            val modifier = Modifier.fillMaxWidth().padding(16.dp)
            fun clickUserIconAndRun(model: MkyTimelineViewModel) {
                model.listener.onClickUserIcon(userId)
                onDismiss()
            }

            // Tapping the title opens the user through the listener and then closes the menu.
            MkyUserTitleRow(modifier.clickable { clickUserIconAndRun(model) }, userId, theme)
        }

    }
    val dialogItems = createLongClickMenuItems(
        note,
        targetNote,
        viewName,
        model,
        onDismiss,
        presenter,
    )
    FennoRiaMenuDialog(
        title,
        dialogItems,
        onDismiss,
        theme = theme,
        footer = { FennoRiaDialogSimpleFooterRow(onDismiss = onDismiss) },
    )
}

/**
 * The list is rebuilt on every composition, and entries are appended in the order the addMenuBy
 * calls run.
 */
@Composable
private fun createLongClickMenuItems(
    note: MkyNote,
    targetNote: MkyNote,
    viewName: String,
    model: MkyTimelineViewModel,
    onDismiss: () -> Unit,
    presenter: MkyNoteDebugMenuPresenter,
): List<MenuItem> {
    val logger = model.logger
    val dialogItems = arrayListOf<MenuItem>()
    val userId: User = note.user

    // デザイン設定
    fun designConfigAction() {
        logger.dd { "Design config action" }
        onDismiss()
        model.designConfigDialogPresenter.showDialog(
            initialServiceType = ServiceType.Misskey,
            isTwidere = true,
            onDismiss = { model.pagerFragmentViewModel.updateAllTabs() },
        )
    }

    dialogItems.addMenuByAction(MenuActionType2.DesignConfig, onClick = ::designConfigAction)

    fun scrollToTopAction() {
        logger.dd { "Scroll to top action" }
        model.pagerFragmentViewModel.scrollToTop()
        onDismiss()
    }
    // 先頭へ移動
    dialogItems.addMenuByAction(MenuActionType2.ScrollToTop, onClick = ::scrollToTopAction)

    fun scrollToBottomAction() {
        logger.dd { "Scroll to bottom action" }
        model.pagerFragmentViewModel.scrollToBottom()
        onDismiss()
    }
    // リスト最後のツイートを表示
    dialogItems.addMenuByAction(MenuActionType2.ScrollToBottom, onClick = ::scrollToBottomAction)

    fun muteAction() {
        logger.dd { "Mute action" }
        val tabAccountInstanceName = model.pagerFragmentViewModel.tabAccountInstanceName
        model.muteTargetMenuPresenter.showMuteMenu(
            note = note,
            instanceName = tabAccountInstanceName.rawValue,
            model = model,
        )
        onDismiss()
    }
    // ミュートメニュー表示
    dialogItems.addMenuByAction(MenuActionType2.MuteMenu, onClick = ::muteAction)

    // ユーザをブロック/ブロック解除
    if (userId.id != model.accountIdWIN.accountId.rawValue) {
        if (false) { // 無効化中
            fun unblockUserAction() {
                logger.dd { "Unblock user action" }
                val tabAccountInstanceName = model.pagerFragmentViewModel.tabAccountInstanceName.rawValue
                model.blockUserPresenter.showUnblockConfirmDialog(userId, model.accountIdWIN, tabAccountInstanceName)
                onDismiss()
            }
            dialogItems.addMenuByAction(MenuActionType2.UnblockUser, onClick = ::unblockUserAction)
        } else {
            fun blockUserAction() {
                logger.dd { "Block user action" }
                val tabAccountInstanceName = model.pagerFragmentViewModel.tabAccountInstanceName.rawValue
                model.blockUserPresenter.showBlockConfirmDialog(userId, model.accountIdWIN, tabAccountInstanceName)
                onDismiss()
            }
            dialogItems.addMenuByAction(MenuActionType2.BlockUser, onClick = ::blockUserAction)
        }
    }

    fun reloadEmojiAction() {
        logger.dd { "Reload with new emojis action" }
        // The original note is reloaded, not the renote target used by the debug entry.
        model.reloadNoteAndEmojis(note)
        onDismiss()
    }
    // 絵文字を更新して再表示
    dialogItems.addMenuByAction(MenuActionType2.ReloadWithNewEmojis, onClick = ::reloadEmojiAction)

    fun copyAction() {
        model.showCopySelectionDialog(note)
        onDismiss()
    }
    // テキストコピーメニュー表示
    dialogItems.addMenuByAction(MenuActionType2.Copy, onClick = ::copyAction)

    // The debug entry exists only when TkConfig.debugMode is true.
    if (TkConfig.debugMode) {
        // デバッグ：メニュー表示
        fun debugAction() {
            logger.dd { "Debug action" }
            presenter.showDebugMenu(targetNote, model)
            // Dismissing clears this dialog's state, but the debug menu stays open because Handle
            // is composed outside the null check.
            onDismiss()
        }
        dialogItems.addMenuByAction(MenuActionType2.Debug, onClick = ::debugAction)
    }

    return dialogItems
}

/**
 * Looks up stored JSON by note id under RowType.MKY_NOTE. If a row is found, the JSON viewer shows
 * it. A null result shows a "no matching note" snackbar instead of an error.
 */
private suspend fun tryToShowJsonDumpByDB(
    note: MkyNote,
    model: MkyTimelineViewModel,
    snackbarEventBus: SnackbarEventBus,
    presenter: SimpleJsonViewerPresenter,
    rawDataRepository: RawDataRepository,
) {
    val logger = model.logger
    try {
        val json = rawDataRepository.loadJsonOf(note.id, RowType.MKY_NOTE)
        if (json != null) {
            presenter.showJsonDump(json)
        } else {
            snackbarEventBus.showSnackbar("該当するnoteがありません")
        }
    } catch (e: Throwable) {
        logger.ee("showJsonDumpByDB error", e)
        model.pagerFragmentViewModel.handleException(e)
    }
}
