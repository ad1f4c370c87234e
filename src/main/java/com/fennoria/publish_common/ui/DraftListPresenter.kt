/*
 * Holds the draft list dialog and its delete confirmation as two state flows that the composable
 * handlers collect, so each method changes the UI by replacing the state with a copy.
 * showDraftListDialog must run first: it loads the drafts, creates the DraftsDelegate used for
 * deleting and pinning, and sets the state without which the other methods return early. Selected
 * indices are positions in state.drafts, the stored list, which is why deletion and pinning pass
 * the whole list to the delegate. Account and user details are filled in afterwards by a coroutine
 * that HandleDraftListDialog starts.
 */
package com.fennoria.publish_common.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.confirm_button_label
import resources.dismiss_button_label
import resources.draft_list_title
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.TextButton
import resources.cancel
import resources.delete
import resources.delete_drafts_confirm_message
import resources.delete_drafts_title
import com.fennoria.core.config.TPConfig2
import com.fennoria.core.util.AccountLoader
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.Draft
import com.fennoria.domain.DraftFilter
import com.fennoria.domain.ServiceType
import com.fennoria.publish_common.draft.DraftRepository
import com.fennoria.publish_common.draft.DraftsDelegate
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue

@Composable
fun renderDraftListEmptyText() {
    Text(text = stringResource(Res.string.draft_list_title))
}

@Composable
fun RowScope.renderDraftListConfirmText() {
    Text(text = stringResource(Res.string.confirm_button_label))
}

@Composable
fun RowScope.renderDraftListDismissText() {
    Text(text = stringResource(Res.string.dismiss_button_label))
}

@Composable
internal fun DeleteConfirmDialog(
    selectedCount: Int,
    onDelete: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Zero and one both take the singular form: 0 gives "(0 item)", 1 gives "(1 item)" and 3 gives
    // "(3 items)". The suffix is fixed English added after the localised message.
    val itemText =
        if (selectedCount <= 1) {
            "($selectedCount item)"
        } else {
            "($selectedCount items)"
        }
    // An outside tap and the cancel button both call onDismiss; delete calls only onDelete, so
    // hiding the dialog is left to the caller.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onDelete) {
                Text(stringResource(Res.string.delete))
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text(stringResource(Res.string.cancel))
            }
        },
        title = {
            Text(stringResource(Res.string.delete_drafts_title))
        },
        text = {
            Text("${stringResource(Res.string.delete_drafts_confirm_message)}\n\n$itemText")
        },
    )
}

/**
 * 下書き一覧表示デリゲート
 * DraftListDialogStateを管理し、UIイベントを処理
 */
class DraftListPresenter(
    private val logger: MyLogger,
) {
    /**
     * Null means the list dialog is closed; internal visibility lets other code in the module read
     * or set it directly.
     */
    internal val _dialogState = MutableStateFlow<DraftListDialogState?>(null)
    /**
     * Kept separate from the list state, so the confirmation can open and close without touching
     * the selection.
     */
    private val _showDeleteConfirmDialog = MutableStateFlow(false)

    /**
     * Set by showDraftListDialog; until then deleteDrafts and pinOrUnpinDraft do nothing.
     */
    private var delegate: DraftsDelegate? = null

    /**
     * 下書き一覧ダイアログを表示
     */
    fun showDraftListDialog(
        repository: DraftRepository,
        type: ServiceType,
        win: AccountIdWIN,
        filter: DraftFilter = TPConfig2.getDraftFilter(),
    ) {
        delegate = DraftsDelegate(logger, repository)
        val drafts = repository.load()
        logger.dd { "showDraftListDialog: drafts.size=${drafts.size}" }

        // Fields not passed here, such as the mode and the selection, take the state class's
        // defaults. accountUserMap starts as null so that HandleDraftListDialog begins loading
        // accounts.
        _dialogState.value = DraftListDialogState(
            drafts = drafts,
            accountIdWIN = win,
            serviceType = type,
            filter = filter,
            accountUserMap = null,
        )
    }

    /**
     * 下書き一覧ダイアログを閉じる
     */
    fun dismissDialog() {
        _dialogState.value = null
    }

    /**
     * フィルタ変更時の処理
     */
    fun updateFilter(filter: DraftFilter) {
        // When the dialog is closed this does nothing, not even saving the setting. Otherwise the
        // filter is stored before the state changes, so the next opening uses it as its default.
        val state = _dialogState.value ?: return
        TPConfig2.saveDraftFilter(filter)
        _dialogState.value = state.copy(filter = filter)
    }

    /**
     * 複数選択モードに入る
     */
    fun enterMultiSelectMode() {
        val state = _dialogState.value ?: return
        // Entering and leaving the mode both clear the selection, so no indices carry over from
        // one selection session to the next.
        _dialogState.value = state.copy(isMultiSelectMode = true, selectedIndices = emptySet())
    }

    /**
     * 複数選択モードを終了
     */
    fun exitMultiSelectMode() {
        val state = _dialogState.value ?: return
        _dialogState.value = state.copy(isMultiSelectMode = false, selectedIndices = emptySet())
    }

    /**
     * アイテムの選択状態を反選択
     */
    fun toggleSelection(index: Int) {
        val state = _dialogState.value ?: return
        // Set toggle: with {1, 4}, index 4 gives {1} and index 2 gives {1, 2, 4}.
        val newSelected = if (index in state.selectedIndices) {
            state.selectedIndices - index
        } else {
            state.selectedIndices + index
        }
        _dialogState.value = state.copy(selectedIndices = newSelected)
    }

    /**
     * 削除確認ダイアログを表示
     */
    fun showDeleteConfirmDialog() {
        val state = _dialogState.value ?: return
        // An empty selection is only logged, so the confirmation never opens with nothing to
        // delete.
        if (state.selectedIndices.isEmpty()) {
            logger.ww { "No drafts selected for deletion" }
            return
        }
        _showDeleteConfirmDialog.value = true
    }

    /**
     * 削除確認ダイアログを非表示
     */
    fun dismissDeleteConfirmDialog() {
        _showDeleteConfirmDialog.value = false
    }

    /**
     * 選択された下書きを削除
     */
    fun deleteDrafts(): Boolean {
        // Returns false without changing anything when the dialog is closed, no delegate exists or
        // nothing is selected.
        val state = _dialogState.value ?: return false
        val del = delegate ?: return false
        if (state.selectedIndices.isEmpty()) {
            logger.ww { "No drafts selected for deletion" }
            return false
        }
        return try {
            // The selection holds stored-list positions, so it is passed together with the full
            // stored list rather than the filtered rows.
            val selectedArray = state.selectedIndices.toIntArray()
            val deletedDrafts = del.deleteDraftsAtPositions(
                state.drafts,
                selectedArray,
            )
            // The returned list replaces the drafts, and the dialog goes back to normal mode with
            // an empty selection.
            _dialogState.value = state.copy(
                drafts = deletedDrafts,
                isMultiSelectMode = false,
                selectedIndices = emptySet(),
            )
            logger.ii { "Deleted ${selectedArray.size} drafts" }
            true
        } catch (e: Exception) {
            // Any exception leaves the state as it was and is reported as false.
            logger.e(e.message ?: "Failed to delete drafts")
            false
        }
    }

    /**
     * 下書きのピン状態をトグル
     */
    suspend fun pinOrUnpinDraft(index: Int) {
        val state = _dialogState.value ?: return
        val del = delegate ?: return
        try {
            // The toggle's result is not used; the list is reloaded from the repository so the
            // state matches what was stored.
            del.pinOrUnpinDraft(state.drafts, index)
            val updatedDrafts = del.repository.load()
            _dialogState.value = state.copy(drafts = updatedDrafts)
            logger.ii { "Toggled pin status for draft at index $index" }
        } catch (e: Exception) {
            logger.e(e.message ?: "Failed to toggle pin status")
        }
    }

    /**
     * 下書き一覧ダイアログの表示処理
     */
    @Composable
    fun HandleDraftListDialog(
        onDraftSelected: (Draft) -> Unit,
        onPostHistory: suspend (Int) -> Unit,
    ) {
        val dialogState = _dialogState.collectAsState().value

        if (dialogState != null) {
            // アカウント・ユーザー情報の読み込み
            LaunchedEffect(dialogState.serviceType) {
                // The effect is keyed on serviceType, so it runs when the dialog appears and again
                // when the service type changes, and it is cancelled when the state becomes null.
                // The null check skips the load once the map exists.
                if (dialogState.accountUserMap == null) {
                    loadAccountUserMaps(dialogState)
                }
            }

            DraftListDialog(
                dialogState = dialogState,
                onItemSelected = { index ->
                    // The live state, not this composition's snapshot: a long press enters
                    // multi-select and selects its item before the dialog recomposes.
                    if (_dialogState.value?.isMultiSelectMode == true) {
                        toggleSelection(index)
                    } else {
                        // index is a stored-list position, so it indexes drafts directly; the
                        // dialog closes after the draft is handed on.
                        onDraftSelected(dialogState.drafts[index])
                        dismissDialog()
                    }
                },
                onDismiss = { dismissDialog() },
                onFilterChanged = { updateFilter(it) },
                onEnterMultiSelectMode = { enterMultiSelectMode() },
                onExitMultiSelectMode = { exitMultiSelectMode() },
                onDeleteSelectedDrafts = { showDeleteConfirmDialog() },
                onPostHistory = onPostHistory,
            )
        }
    }

    /**
     * 削除確認ダイアログの表示処理
     */
    @Composable
    fun HandleDeleteConfirmDialog(
        onConfirm: () -> Unit,
    ) {
        val showDialog by _showDeleteConfirmDialog.collectAsState()
        val dialogState by _dialogState.collectAsState()

        // Drawn only while the flag is set and the list dialog is open; if the flag is set but
        // there is no list state, nothing is drawn.
        if (showDialog) {
            dialogState?.let { state ->
                DeleteConfirmDialog(
                    selectedCount = state.selectedIndices.size,
                    onDelete = {
                        dismissDeleteConfirmDialog()
                        onConfirm()
                    },
                    onDismiss = { dismissDeleteConfirmDialog() },
                )
            }
        }
    }

    /**
     * アカウント情報とユーザー情報マップを読み込む
     */
    private suspend fun loadAccountUserMaps(state: DraftListDialogState) {
        val accountLoader = AccountLoader(logger, null)
        // A set holds each distinct account id of the drafts, so each account is matched once.
        val accountIds = mutableSetOf<Any?>()
        for (i in 0 until state.drafts.size) {
            accountIds.add(state.drafts[i].accountId)
        }
        // Keeps only the accounts of the dialog's service type whose raw id appears among the
        // drafts.
        val accounts = accountLoader.getAccounts(listOf(state.serviceType))
            .filter { it.accountId.rawValue in accountIds }
        // Accounts are published first with an empty user map, so they can be shown before any
        // user loads. The update works on the current state, so a dialog closed in the meantime
        // stays null.
        _dialogState.update { currentState ->
            currentState?.copy(
                accountUserMap = AccountLoader.AccountUserMap(
                    accounts = accounts,
                    userWrapMap = HashMap(),
                )
            )
        }

        // ユーザー情報はアカウントごとに並列で読み込む
        coroutineScope {
            // One IO coroutine is started per account, and coroutineScope returns only after every
            // one of them has finished.
            for (account in accounts) {
                launch(Dispatchers.IO) {
                    val userWrap = accountLoader.loadUserWrapOrNull(
                        accountIdWIN = account.accountIdWIN,
                        screenNameWIN = account.screenNameWIN,
                        serviceType = account.serviceType,
                    )
                    if (userWrap != null) {
                        // Each result is merged into a fresh copy of the latest map inside update,
                        // which retries when another load changes the state at the same moment, so
                        // no parallel result is lost. A null user leaves no entry for its account.
                        _dialogState.update { currentState ->
                            currentState?.copy(
                                accountUserMap = AccountLoader.AccountUserMap(
                                    accounts = accounts,
                                    userWrapMap = HashMap(currentState.accountUserMap?.userWrapMap ?: HashMap())
                                        .apply { put(account.accountId.rawValue, userWrap) }
                                )
                            )
                        }
                    }
                }
            }
        }
    }

}
