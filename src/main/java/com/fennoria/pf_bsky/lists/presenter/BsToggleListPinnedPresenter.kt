/*
 * Lets a Bluesky list be pinned as a home deck tab or unpinned, scoped to the tab account this
 * presenter was built with. toggleListPinned checks the deck for a matching list pane. If there is
 * none, it pins right away. Otherwise it stores the list in _dialogState, so the composable
 * HandleToggleListPinnedConfirmDialog shows a confirmation, and confirming clears that state and
 * then unpins. Pin and unpin both run in the supplied coroutine scope and report success, a false
 * result or an exception through mainViewModel snackbars. HandleToggleListPinnedConfirmDialog must
 * be in composition for an unpin to be confirmable.
 */
package com.fennoria.pf_bsky.lists.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.ViewModel
import com.fennoria.core.api.MainViewModel
import com.fennoria.core_bsky.usecase.BsRemoveListTabUseCase
import com.fennoria.core_compose.FennoRiaDialog
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.PaneType
import com.fennoria.main_usecase_api.MainUseCaseProvider2
import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger
import androidx.compose.ui.text.AnnotatedString
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.getString
import org.jetbrains.compose.resources.stringResource
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import resources.Res.string as AppProviders2
import resources.listPinned
import resources.operationFailed
import resources.listUnpinned
import resources.positiveLabel
import resources.negativeLabel
import resources.Res.string as ListDialogStrings
import resources.unpinConfirmMessage
import resources.Res.string as ServiceRegistry
import work.socialhub.kbsky.model.app.bsky.graph.GraphDefsListView

internal class BsToggleListPinnedPresenter(
    private val coroutineScope: CoroutineScope,
    private val mainViewModel: MainViewModel,
    private val tabAccountIdWIN: AccountIdWIN,
    private val logger: MyLogger = MyLogger("ToggleListPinnedPresenter2"),
) : KoinComponent {
    /**
     * Resolved lazily from Koin on first access; only pinList uses it.
     */
    private val mainUseCaseProvider2: MainUseCaseProvider2 by inject()

    // Compose用のダイアログ状態
    private val _dialogState = MutableStateFlow<BsToggleListPinnedDialogState?>(null)

    @Composable
    fun HandleToggleListPinnedConfirmDialog() {
        // Collecting the flow makes this recompose whenever toggleListPinned sets the state or
        // dismissDialog clears it.
        val state = _dialogState.collectAsState().value
        if (state != null) {
            // Confirming closes the dialog first, then starts the unpin for the list captured in
            // this state.
            BsToggleListPinnedConfirmDialog(
                listName = state.listName,
                onDismiss = { dismissDialog() },
                onConfirm = {
                    dismissDialog()
                    unpinList(state.list)
                },
            )
        }
    }

    private fun dismissDialog() {
        _dialogState.value = null
    }

    fun toggleListPinned(list: GraphDefsListView) {
        // A list without a URI is ignored: nothing is pinned, unpinned or shown.
        val listUri = list.uri ?: return
        val listName = list.name ?: ""
        // A list counts as pinned only if a BS_LIST pane has the same URI and this tab account;
        // the same list pinned under another account counts as unpinned, so this path pins it
        // again.
        val isPinned = mainViewModel.deckValue.any {
            it.type == PaneType.BS_LIST &&
                it.param.listUri == listUri &&
                it.accountIdWIN == tabAccountIdWIN
        }
        logger.dd { "listUri=$listUri, isPinned=$isPinned, name=$listName" }

        if (isPinned) {
            // タブ解除
            logger.dd { "showToggleListPinnedConfirmDialog: list=${list.name}" }
            // Unpinning waits for user confirmation, while pinning does not.
            _dialogState.value = BsToggleListPinnedDialogState(list, listName)
        } else {
            // タブ追加
            pinList(list)
        }
    }

    private fun pinList(list: GraphDefsListView) {
        coroutineScope.launch {
            val listUri = list.uri ?: return@launch
            val listName = list.name ?: ""
            try {
                // The tab gets AccountIdWIN.DEFAULT as owner and this presenter's account as the
                // tab account; a false result shows the generic failure message instead of the
                // list name.
                val added = mainUseCaseProvider2
                    .getAddHomeTabUseCase(mainViewModel as ViewModel)
                    .addBsListToHomeWithoutMessage(
                        listId = listUri,
                        name = listName,
                        ownerAccountIdWIN = AccountIdWIN.DEFAULT,
                        accountIdWIN = tabAccountIdWIN,
                    )
                if (added) {
                    mainViewModel.showSnackbar(
                        "${getString(ServiceRegistry.listPinned)}: $listName",
                    )
                } else {
                    mainViewModel.showSnackbar(
                        getString(AppProviders2.operationFailed),
                    )
                }
            } catch (e: Exception) {
                // Exceptions are logged and shown with their message rather than escaping the
                // launched coroutine.
                MyLog.ee("リストピン留め処理でエラーが発生しました: $e", e)
                mainViewModel.showSnackbar("エラーが発生しました: ${e.message}")
            }
        }
    }

    private fun unpinList(list: GraphDefsListView) {
        coroutineScope.launch {
            val listUri = list.uri ?: return@launch
            val listName = list.name ?: ""
            try {
                // A new use case instance is built for each unpin and given the list URI and this
                // tab account; false means the failure snackbar is shown.
                val removed = BsRemoveListTabUseCase(mainViewModel, logger)
                    .execute(listUri, tabAccountIdWIN)
                if (removed) {
                    mainViewModel.showSnackbar(
                        "${getString(ServiceRegistry.listUnpinned)}: $listName",
                    )
                } else {
                    mainViewModel.showSnackbar(
                        getString(AppProviders2.operationFailed),
                    )
                }
            } catch (e: Exception) {
                MyLog.ee("リストピン留め解除処理でエラーが発生しました: $e", e)
                mainViewModel.showSnackbar("エラーが発生しました: ${e.message}")
            }
        }
    }
}

@Composable
private fun BsToggleListPinnedConfirmDialog(
    listName: String,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    // The dialog's onDismiss callback runs onConfirm, so the unpin starts from it, while
    // negativeAction only closes. ListDialogStrings, AppProviders2 and ServiceRegistry are all
    // aliases of the same Res.string object.
    FennoRiaDialog(
        true,
        content = AnnotatedString(stringResource(ListDialogStrings.unpinConfirmMessage, listName)),
        onDismiss = { onConfirm() },
        positiveText = stringResource(AppProviders2.positiveLabel),
        cancelable = true,
        negativeText = stringResource(AppProviders2.negativeLabel),
        negativeAction = onDismiss,
    )
}
