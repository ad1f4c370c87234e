package com.fennoria.core_compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import com.fennoria.core.snackbar.SnackbarEventBus
import com.fennoria.core_compose.hashtag_reorder.HashtagReorderPresenter
import com.fennoria.domain.Theme
import com.fennoria.ui_core.repository.RecentHashtagsRepository
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableStateFlow
import org.koin.compose.koinInject

/**
 * Drives a chain of dialogs (list, multi-select, delete confirm, reorder), at most one visible at
 * a time; every path except dismissing the list returns to the list menu.
 */
class HashtagListMenuPresenter(
    private val logger: MyLogger = MyLogger("HashtagListMenuPresenter"),
) {
    /**
     * Called only when the list dialog itself is dismissed, not when it is swapped for another
     * dialog in the chain.
     */
    var onAllDismissed: (() -> Unit)? = null

    // State to control hashtag list menu dialog
    private val _dialogState = MutableStateFlow<HashtagListDialogState?>(null)

    // State to control hashtag long-press multi-select dialog
    private val _multiChoiceDialogState = MutableStateFlow<MultiChoiceDialogState?>(null)

    // State to control hashtag delete confirmation dialog
    private val _deleteConfirmDialogState = MutableStateFlow<DeleteConfirmDialogState?>(null)

    // メニュー再表示のために選択時コールバックを保持する
    private var currentOnHashtagSelected: ((String) -> Unit)? = null

    private val reorderPresenter = HashtagReorderPresenter()

    // ------------------------------------------------------------------
    // Private dialog control helpers
    // ------------------------------------------------------------------

    private fun dismissDeleteConfirmDialog() {
        _deleteConfirmDialogState.value = null
    }

    private fun dismissDialog() {
        _dialogState.value = null
        // Clearing this stops later restartHashtagMenu calls from reopening the menu after the
        // user closed it.
        currentOnHashtagSelected = null
        onAllDismissed?.invoke()
    }

    private fun dismissMultiChoiceDialog() {
        _multiChoiceDialogState.value = null
    }

    private fun restartHashtagMenu() {
        // No-op once the menu has been fully dismissed, because the stored callback is cleared
        // then.
        currentOnHashtagSelected?.let { showHashtagMenu(it) }
    }

    // ------------------------------------------------------------------
    // Navigation flows
    // ------------------------------------------------------------------

    // 削除ボタン → 確認ダイアログへ遷移
    private fun showDeleteConfirmDialog(allHashtags: List<String>) {
        // Closes the multi-select dialog so only the confirm dialog is shown.
        _multiChoiceDialogState.value = null
        _deleteConfirmDialogState.value = DeleteConfirmDialogState(
            deleteTargets = allHashtags,
            onConfirm = {
                RecentHashtagsRepository(logger).delete(allHashtags)
                dismissDeleteConfirmDialog()
                restartHashtagMenu()
            },
            onDismiss = {
                dismissDeleteConfirmDialog()
                restartHashtagMenu()
            }
        )
    }

    // アイテム長押し → 単一選択ダイアログを閉じて複数選択ダイアログを開く
    private fun showMultiChoiceDialog(allHashtags: List<String>) {
        // Hides the list dialog without calling dismissDialog, so the stored callback survives and
        // the menu can be reopened.
        _dialogState.value = null
        _multiChoiceDialogState.value = MultiChoiceDialogState(
            allHashtags = allHashtags,
            onDelete = { selectedHashtags -> showDeleteConfirmDialog(selectedHashtags) },
            onDismiss = {
                dismissMultiChoiceDialog()
                restartHashtagMenu()
            }
        )
    }

    @Composable
    fun HandleHashtagListDialog() {
        // Each state is collected separately; whichever is non-null is drawn, and the show methods
        // keep all but one null.
        val dialogState = _dialogState.collectAsState().value
        val multiChoiceState = _multiChoiceDialogState.collectAsState().value
        val deleteConfirmState = _deleteConfirmDialogState.collectAsState().value
        val theme = Theme.currentTheme
        // Resolved from Koin on every composition of this handler.
        val snackbarEventBus = koinInject<SnackbarEventBus>()

        // ハッシュタグ選択ダイアログ
        dialogState?.let {
            val onHashtagSelected = it.onHashtagSelected
            HashtagListDialog(
                theme = theme,
                onHashtagSelected = onHashtagSelected,
                onDismiss = { dismissDialog() },
                onLongClickItem = { hashtags -> showMultiChoiceDialog(hashtags) },
                onEditClick = {
                    // メニューを閉じて並び替えダイアログを開く
                    _dialogState.value = null
                    reorderPresenter.show()
                },
                logger = logger,
                snackbarEventBus = snackbarEventBus,
            )
        }

        // ハッシュタグ複数選択ダイアログ
        multiChoiceState?.let {
            HashtagMultiChoiceDialog(
                theme = theme,
                allHashtags = it.allHashtags,
                onDelete = it.onDelete,
                onDismiss = it.onDismiss,
            )
        }

        // ハッシュタグ削除確認ダイアログ
        deleteConfirmState?.let {
            // These are only the hashtags picked in the multi-select dialog, not the full list.
            val deleteTargets = it.deleteTargets
            HashtagDeleteConfirmDialog(
                theme = theme,
                deleteTargets = deleteTargets,
                onConfirm = it.onConfirm,
                onDismiss = it.onDismiss,
            )
        }

        // ハッシュタグ手動並び替えダイアログ
        reorderPresenter.HandleHashtagReorderDialog(
            onReorderConfirmed = {
                // 並び替え確定後、メニューを再表示して変更を反映する
                restartHashtagMenu()
            },
            onReorderDismissed = {
                // キャンセル後もメニューを再表示
                restartHashtagMenu()
            }
        )
    }

    /**
     * Stores the callback so the menu can be reopened with it after the delete or reorder dialogs
     * close.
     */
    fun showHashtagMenu(onHashtagSelected: (String) -> Unit) {
        logger.dd { "showHashtagMenu" }
        currentOnHashtagSelected = onHashtagSelected
        _dialogState.value = HashtagListDialogState(onHashtagSelected)
    }
}
