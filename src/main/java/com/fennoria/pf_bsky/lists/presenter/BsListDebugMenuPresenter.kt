/*
 * Shows a debug menu for a Bluesky list and JSON dumps of the stored lists file. Callers set a
 * dialog state with showDebugMenu, Handle composes the menu while that state is non-null, and
 * dismissDialog clears it. The two dump items close the menu and then launch on the view model's
 * scope. They read the account's lists file through BsFileListsRepository and pass either the
 * whole text or the one matching list entry to a shared SimpleJsonViewerPresenter, whose own
 * dialog Handle keeps composed. Missing data is reported with a snackbar, and thrown errors go to
 * the pager view model's handleException.
 */
package com.fennoria.pf_bsky.lists.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.fennoria.core_compose.SimpleJsonViewerPresenter
import com.fennoria.domain.Theme
import com.fennoria.pf_bsky.lists.BsListsViewModel
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableStateFlow
import work.socialhub.kbsky.model.app.bsky.graph.GraphDefsListView
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import com.fennoria.core.menu_dialog.MenuItem
import com.fennoria.core.menu_dialog.addSimpleMenuItem
import com.fennoria.core.snackbar.SnackbarEventBus
import com.fennoria.core_bsky.repository.BsFileListsRepository
import com.fennoria.core_compose.FennoRiaDialogSimpleFooterRow
import com.fennoria.core_compose.FennoRiaMenuDialog
import com.fennoria.core_compose.menu_dialog.MenuDialogTitleRow
import com.fennoria.domain.TPIcons2
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.koin.compose.koinInject

class BsListDebugMenuPresenter(
    private val logger: MyLogger = MyLogger("BsListDebugMenuPresenter"),
) {

    /**
     * Null means no menu is shown; each new value recomposes Handle through collectAsState.
     */
    private val _dialogState = MutableStateFlow<BsListDebugMenuDialogState?>(null)

    @Composable
    fun Handle() {
        val dialogState by _dialogState.collectAsState()
        val currentTheme = Theme.currentTheme
        // Kept across recompositions so the dump coroutines and the viewer's Handle share one
        // instance after the menu closes.
        val presenter by remember { mutableStateOf(SimpleJsonViewerPresenter()) }

        // Copied to a local so the null check can smart-cast the delegated value.
        val state = dialogState
        if (state != null) {
            BsListDebugMenuDialog(
                list = state.list,
                viewModel = state.viewModel,
                themeName = currentTheme,
                onDismiss = { dismissDialog() },
                jsonViewerPresenter = presenter,
            )
        }

        // SimpleJsonViewerPresenterのダイアログHandle（常にComposeツリーに含める）
        presenter.Handle(onDismiss = {}, theme = currentTheme)
    }

    fun dismissDialog() {
        _dialogState.value = null
    }

    /**
     * Replaces any state already set, so a second call switches the open menu to the new list.
     */
    fun showDebugMenu(
        list: GraphDefsListView,
        viewModel: BsListsViewModel,
    ) {
        logger.dd { "showDebugMenu: list=${list.name}" }
        _dialogState.value = BsListDebugMenuDialogState(
            list = list,
            viewModel = viewModel,
        )
    }
}

/**
 * リストのデバッグメニューを表示
 */
@Composable
private fun BsListDebugMenuDialog(
    list: GraphDefsListView,
    viewModel: BsListsViewModel,
    themeName: Theme,
    onDismiss: () -> Unit,
    jsonViewerPresenter: SimpleJsonViewerPresenter,
) {
    // Rebuilt on every recomposition; the three Info rows only display values and do nothing when
    // tapped.
    val menuItemList = mutableListOf<MenuItem>()
    val snackbarEventBus = koinInject<SnackbarEventBus>()
    menuItemList.run {
        addSimpleMenuItem(TPIcons2.Info, "URI:[${list.uri}]") { }
        // Shows the declared class name, not the runtime class of list.
        addSimpleMenuItem(TPIcons2.Info, "Type:[${GraphDefsListView::class.simpleName}]") { }
        addSimpleMenuItem(TPIcons2.Info, "toString:[${list.description}]") { }

        addSimpleMenuItem(TPIcons2.DOC, "JSONダンプ(ファイル全体)") {
            onDismiss()
            // Launched on viewModelScope rather than a composition scope because onDismiss removes
            // this dialog from composition while the file read may still be running.
            viewModel.viewModelScope.launch {
                fetchAndShowJsonDumpAll(viewModel, snackbarEventBus, jsonViewerPresenter)
            }
        }
        addSimpleMenuItem(TPIcons2.DOC, "JSONダンプ(該当リストのみ)") {
            onDismiss()
            viewModel.viewModelScope.launch {
                fetchAndShowJsonDumpSingle(list, viewModel, snackbarEventBus, jsonViewerPresenter)
            }
        }
    }
    FennoRiaMenuDialog(
        title = {
            MenuDialogTitleRow(
                title = "Debug: ${list.name}",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 16.dp),
                theme = themeName,
            )
        },
        items = menuItemList,
        onDismiss = onDismiss,
        footer = {
            FennoRiaDialogSimpleFooterRow(onClick = onDismiss)
        },
        theme = themeName,
    )
}

/**
 * Shows the whole lists file text; when loadJsonFromFile gives null, a snackbar says there is no
 * JSON file.
 */
private suspend fun fetchAndShowJsonDumpAll(
    viewModel: BsListsViewModel,
    snackbarEventBus: SnackbarEventBus,
    jsonViewerPresenter: SimpleJsonViewerPresenter,
) {
    try {
        val tabAccountIdWIN = viewModel.pagerFragmentViewModel.tabAccountIdWIN
        val fileRepository = BsFileListsRepository(
            tabAccountIdWIN,
            tabAccountIdWIN.accountId.rawValue,
            viewModel.logger
        )
        fileRepository
            .loadJsonFromFile()
            ?.let {
                jsonViewerPresenter.showJsonDump(it)
            }
            ?: snackbarEventBus.showSnackbar("JSONファイルがありません")
    } catch (ex: Throwable) {
        // Any throwable from building the repository, reading or showing is handed here instead of
        // reaching the launching coroutine.
        viewModel.pagerFragmentViewModel.handleException(ex)
    }
}

/**
 * Shows only the entry of the top-level "lists" array whose "uri" equals list.uri, with a snackbar
 * for each way the lookup can come up empty.
 */
private suspend fun fetchAndShowJsonDumpSingle(
    list: GraphDefsListView,
    viewModel: BsListsViewModel,
    snackbarEventBus: SnackbarEventBus,
    jsonViewerPresenter: SimpleJsonViewerPresenter,
) {
    try {
        val tabAccountIdWIN = viewModel.pagerFragmentViewModel.tabAccountIdWIN
        val fileRepository = BsFileListsRepository(
            tabAccountIdWIN,
            tabAccountIdWIN.accountId.rawValue,
            viewModel.logger,
        )
        val jsonString = fileRepository.loadJsonFromFile()
        if (jsonString == null) {
            snackbarEventBus.showSnackbar("JSONファイルがありません")
            return
        }

        // jsonObject and jsonArray throw if the root is not an object or "lists" is not an array,
        // and the catch routes that to handleException; only a missing "lists" key gives null.
        val lists = Json { ignoreUnknownKeys = true }.parseToJsonElement(jsonString)
            .jsonObject["lists"]
            ?.jsonArray
        if (lists == null) {
            snackbarEventBus.showSnackbar("listsがありません")
            return
        }

        // URI が一致するリストのみを表示
        val item = lists.find { item ->
            item.jsonObject["uri"]?.jsonPrimitive?.content == list.uri
        }
        if (item != null) {
            // toString renders the element back to compact JSON text for the viewer.
            jsonViewerPresenter.showJsonDump(item.toString())
        } else {
            snackbarEventBus.showSnackbar("該当するリストがありません")
        }
    } catch (ex: Throwable) {
        viewModel.pagerFragmentViewModel.handleException(ex)
    }
}
