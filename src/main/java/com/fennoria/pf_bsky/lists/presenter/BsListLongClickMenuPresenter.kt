/*
 * Keeps at most one pending long-click menu request for a Bluesky list in a state flow and renders
 * it as a menu dialog. showListLongClickMenu stores the list, view model and pin flag.
 * HandleListLongClickMenuDialog must sit in the composition: it collects that state and draws the
 * dialog while the state is non-null. createLongClickMenuItems builds the entries in a fixed
 * order: open, members and pin toggle, then edit and delete for the list's creator, a browser link
 * when a URL can be built, and debug in debug mode. Each entry calls onDismiss after its action,
 * and from the presenter that clears the state.
 */
package com.fennoria.pf_bsky.lists.presenter

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.unit.dp

import resources.Res.string as ServiceRegistry2
import resources.listMembersLabel
import resources.unpinLabel
import resources.pinLabel
import resources.Res.string as ServiceRegistry3

import com.fennoria.core.domain.MenuActionType2
import com.fennoria.core.menu_dialog.MenuItem
import com.fennoria.core.menu_dialog.addMenuByAction
import com.fennoria.core.menu_dialog.addMenuItem
import com.fennoria.core.universal_post.IconResOrUrl
import com.fennoria.core_bsky.Bsky4JUtil2
import com.fennoria.core_compose.FennoRiaDialogSimpleFooterRow
import com.fennoria.core_compose.FennoRiaMenuDialog
import com.fennoria.core_compose.menu_dialog.MenuDialogTitleRow
import com.fennoria.domain.FuncColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import com.fennoria.pf_bsky.lists.BsListsViewModel

import org.jetbrains.compose.resources.stringResource

import work.socialhub.kbsky.model.app.bsky.graph.GraphDefsListView

import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkConfig
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Shows BsListLongClickMenuDialog for the list that showListLongClickMenu names, with its debug
 * menu, in the form of MkyListLongClickMenuPresenter.
 */
class BsListLongClickMenuPresenter(
    private val logger: MyLogger = MyLogger("BsListLongClickMenuPresenter"),
) {
    /**
     * One instance is shared with every dialog so that the debug entry can open its menu, which is
     * drawn by this presenter's own composition.
     */
    private val debugMenuPresenter = BsListDebugMenuPresenter()

    /**
     * Null means no menu is shown.
     */
    private val _dialogState = MutableStateFlow<BsListLongClickMenuDialogState?>(null)

    @Composable
    fun HandleListLongClickMenuDialog() {
        val theme = Theme.currentTheme
        // Reading the state through collectAsState makes this recompose whenever
        // showListLongClickMenu or dismissDialog changes the value.
        val state = _dialogState.collectAsState().value
        state?.let {
            BsListLongClickMenuDialog(
                list = it.list,
                viewModel = it.viewModel,
                isPinned = it.isPinned,
                theme = theme,
                onDismiss = { dismissDialog() },
                debugMenuPresenter = debugMenuPresenter,
            )
        }
        // This is called outside the let, so the debug menu stays on screen after the long-click
        // dialog closes, which the debug entry does right after opening it.
        debugMenuPresenter.Handle()
    }

    fun dismissDialog() {
        // Setting null removes the dialog on the next recomposition.
        _dialogState.value = null
    }

    fun showListLongClickMenu(
        list: GraphDefsListView,
        viewModel: BsListsViewModel,
        isPinned: Boolean,
    ) {
        logger.dd { "showListLongClickMenu: list=${list.name}" }
        // A second call replaces the earlier state, so only the latest list's menu is shown.
        _dialogState.value = BsListLongClickMenuDialogState(list, viewModel, isPinned)
    }
}

/**
 * This is a snapshot of one request: isPinned is captured at call time and is not read again while
 * the dialog is open.
 */
private data class BsListLongClickMenuDialogState(
    val list: GraphDefsListView,
    val viewModel: BsListsViewModel,
    val isPinned: Boolean,
)

@Composable
fun BsListLongClickMenuDialog(
    list: GraphDefsListView,
    viewModel: BsListsViewModel,
    isPinned: Boolean,
    theme: Theme,
    onDismiss: () -> Unit,
    debugMenuPresenter: BsListDebugMenuPresenter,
) {
    /**
     * The items are rebuilt on each recomposition, because the helper is composable and reads
     * string resources and the URI handler.
     */
    val menuItemList = createLongClickMenuItems(
        list,
        viewModel,
        isPinned,
        onDismiss,
        debugMenuPresenter,
    )
    /**
     * A list with no name gets an empty title.
     */
    FennoRiaMenuDialog(
        title = {
            MenuDialogTitleRow(
                list.name ?: "",
                null,
                theme,
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 16.dp),
            )
        },
        items = menuItemList,
        onDismiss = onDismiss,
        theme = theme,
        footer = {
            FennoRiaDialogSimpleFooterRow(
                onClick = onDismiss,
            )
        },
    )
}

/**
 * メニュー表示項目リスト
 */
@Composable
private fun createLongClickMenuItems(
    list: GraphDefsListView,
    viewModel: BsListsViewModel,
    isPinned: Boolean,
    onDismiss: () -> Unit,
    debugMenuPresenter: BsListDebugMenuPresenter,
): MutableList<MenuItem> {
    val menuItemList = mutableListOf<MenuItem>()

    // Edit and delete are offered only when this is true, for example when the list creator's DID
    // equals the tab account's raw id.
    val isOwner = list.creator?.did == viewModel.pagerFragmentViewModel.tabAccountIdWIN.accountId.rawValue

    // リストを開く/メンバー表示/ピン留め or 解除
    // リスト開く
    menuItemList.addMenuByAction(MenuActionType2.OpenList) {
        MyLog.dd("Open list action")
        viewModel.showDetail(list)
        onDismiss()
    }

    // リストメンバー表示
    menuItemList.addMenuItem(
        icon = IconResOrUrl.IconRes.from(
            TPIcons2.Group,
            FuncColor.view
        ),
        title = stringResource(ServiceRegistry3.listMembersLabel),
        onClick = {
            MyLog.dd("Show added users action")
            viewModel.showListMembers(list)
            onDismiss()
        },
    )

    // リストピン留め/解除
    menuItemList.addMenuItem(
        icon = IconResOrUrl.IconRes.from(
            if (isPinned) {
                // The icon and title show the action a tap will take, so a pinned list shows
                // unpin.
                TPIcons2.Unpinned
            } else {
                TPIcons2.Pinned
            },
            FuncColor.action
        ),
        title = if (isPinned) {
            stringResource(ServiceRegistry3.unpinLabel)
        } else {
            // ServiceRegistry2 and ServiceRegistry3 both alias Res.string, so either one reaches
            // the same labels.
            stringResource(ServiceRegistry2.pinLabel)
        },
        onClick = {
            MyLog.dd("Toggle pin action")
            viewModel.toggleListPinnedDirect(list)
            onDismiss()
        },
    )

    if (isOwner) {
        // リスト編集
        menuItemList.addMenuByAction(MenuActionType2.EditList) {
            MyLog.dd("Edit list action")
            viewModel.editList(list)
            onDismiss()
        }

        // リスト削除
        menuItemList.addMenuByAction(MenuActionType2.DeleteList) {
            MyLog.dd("Delete list action")
            // Delete only opens a confirmation dialog; nothing is removed here.
            viewModel.showDeleteConfirmDialog(list)
            onDismiss()
        }
    }

    // open in browser
    Bsky4JUtil2.makeListUrl(list.uri)?.let { listUrl ->
        val uriHandler = LocalUriHandler.current
        // This entry is added only when makeListUrl returns a URL for the list URI. The handler is
        // captured above during composition, because a CompositionLocal can't be read inside the
        // click lambda.
        menuItemList.addMenuByAction(MenuActionType2.OpenInBrowser) {
            MyLog.dd("Open browser action: $listUrl")
            uriHandler.openUri(listUrl)
            onDismiss()
        }
    }

    // Debugメニュー（デバッグモード時のみ）
    if (TkConfig.debugMode) {
        menuItemList.addMenuByAction(MenuActionType2.Debug) {
            MyLog.dd("Debug info: $list")
            // The debug menu opens before onDismiss, and it survives because its Handle is called
            // independently of the dialog state.
            debugMenuPresenter.showDebugMenu(list, viewModel)
            onDismiss()
        }
    }

    // The order in which items were added is the display order.
    return menuItemList
}
