/*
 * Shows the dialog that opens when a tab in the tab edit list is tapped once, titled with the
 * tab's default page title and listing the actions that apply to it. The builder picks entries
 * from the tab's flags, its pane type and its position in the deck. Each entry calls the view
 * model and closes the dialog. The title is filled in after the first composition, so it starts
 * empty.
 */
package com.fennoria.tab_edit.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.fennoria.core.domain.MenuActionType2
import com.fennoria.core.menu_dialog.MenuItem
import com.fennoria.core.menu_dialog.addMenuByAction
import com.fennoria.core_compose.FennoRiaDialogSimpleFooterRow
import com.fennoria.core_compose.FennoRiaMenuDialog
import com.fennoria.core_compose.FennoRiaTitleRow
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneType
import com.fennoria.domain.TPColor
import com.fennoria.domain.Theme
import com.fennoria.tab_edit.viewmodel.TabEditViewModel
import com.fennoria.ui_core.getDefaultPageTitle2
import jp.quasatro.util.MyLog

// シングルタップしたときのメニュー
@Composable
internal fun TabEditItemTapMenu(
    info: PaneInfo,
    index: Int,
    model: TabEditViewModel,
    listener: TabEditListener,
    onDismiss: () -> Unit,
) {
    // Starts as an empty string and is set by the effect below, which runs again whenever info
    // changes.
    val tabTitle = remember { mutableStateOf("") }
    LaunchedEffect(info) {
        tabTitle.value = info.getDefaultPageTitle2()
    }
    val currentTheme = Theme.currentTheme
    // The list is built again on every recomposition; only the click lambdas are kept by remember.
    val menuItemList = createTabEditMenuItems(info, index, model, listener, onDismiss)
    FennoRiaMenuDialog(
        title = { FennoRiaTitleRow(null, tabTitle.value, true) },
        items = menuItemList,
        onDismiss = onDismiss,
        theme = currentTheme,
        footer = { FennoRiaDialogSimpleFooterRow(onClick = onDismiss) },
    )
}

/**
 * The entry order is fixed: delete, type-specific entries, colour, startup, move to top, move to
 * bottom. It is composable only so each click lambda can be remembered with the values it captures
 * as keys.
 */
@Composable
private fun createTabEditMenuItems(
    info: PaneInfo,
    index: Int,
    model: TabEditViewModel,
    listener: TabEditListener,
    onDismiss: () -> Unit
): List<MenuItem> {
    val itemList = ArrayList<MenuItem>()
    // The default account home tab gets no delete entry; every other tab does.
    if (info.isDefaultAccountHomeTab) {
        MyLog.dd("デフォルトのタイムラインは削除不可")
    } else {
        // Deletes by index first, then closes the menu.
        val onDelete = remember(model, index, onDismiss) {
            {
                MyLog.dd("Delete tab action")
                model.deleteItem(index)
                onDismiss.invoke()
            }
        }
        addMenuByAction(
            itemList,
            MenuActionType2.DeleteTab,
            subOnClick = onDelete
        )
    }
    when (info.type) {
        PaneType.BS_LIST,
        PaneType.TW_LIST,
        PaneType.MST_LIST,
        PaneType.MKY_LIST,
        -> {
            // Closes this menu before asking the view model to open the rename dialog.
            val onChangeName = remember(onDismiss, model, index) {
                {
                    MyLog.dd("Change list name action")
                    onDismiss.invoke()
                    model.showChangeNameDialog(index)
                }
            }
            addMenuByAction(
                itemList,
                MenuActionType2.ChangeTabName,
                subOnClick = onChangeName
            )
        }
        PaneType.BS_SEARCH,
        PaneType.TW_SEARCH,
        PaneType.MST_SEARCH,
        PaneType.MKY_SEARCH,
        -> {
            // A search tab gets keyword and tab-name entries only when it has a search name.
            // Otherwise it falls through to the common entries alone.
            if (info.param.searchName != null) {
                    val onSearch = remember(onDismiss, model, index) {
                        {
                            MyLog.dd("Change search keyword action")
                            onDismiss.invoke()
                            model.showChangeSearchKeywordDialog(index)
                        }
                    }
                    addMenuByAction(
                    itemList,
                    MenuActionType2.ChangeSearchKeyword,
                    subOnClick = onSearch
                )
                val onTabName = remember(onDismiss, model, index) {
                    {
                        MyLog.dd("Change tab name action")
                        onDismiss.invoke()
                        model.showChangeTabNameDialog(index)
                    }
                }
                addMenuByAction(
                    itemList,
                    MenuActionType2.ChangeTabName,
                    subOnClick = onTabName
                )
            }
        }
        else -> {
            // その他のタイプタブは特に設定なし
        }
    }

    val onColor = remember(onDismiss, model, index) {
        {
            MyLog.dd("Change tab color action")
            onDismiss.invoke()
            model.showColorEditDialog(index)
        }
    }
    // takeIf passes null when the tab's colour equals SELECTABLE_COLOR_INVALID, and passes the
    // colour otherwise.
    addMenuByAction(
        itemList,
        MenuActionType2.ChangeTabColor,
        leftLabelColor = info.param.color.takeIf { it != TPColor.SELECTABLE_COLOR_INVALID },
        subOnClick = onColor
    )

    // Hidden for the tab that is already the startup pane. The lambda is keyed on info because
    // setStartupPane takes the pane itself, not its index.
    if (!info.isStartupPane) {
        val onStartup = remember(model, info, onDismiss) {
            {
                MyLog.dd("Set startup tab action")
                model.setStartupPane(info)
                onDismiss.invoke()
            }
        }
        addMenuByAction(
            itemList,
            MenuActionType2.SetStartupPane,
            subOnClick = onStartup
        )
    }

    // Index 0 is already the top, so the entry is skipped there.
    if (index != 0) {
        val onTop = remember(model, index, onDismiss) {
            {
                model.moveToTopOrBottom(index, moveToTop = true)
                onDismiss.invoke()
            }
        }
        addMenuByAction(
            itemList,
            MenuActionType2.MoveToTop,
            subOnClick = onTop
        )
    }
    // The last index is size minus one. For example, with five tabs, index 4 hides this entry. If
    // the deck is null, the size counts as 0, so the comparison is with -1 and the entry shows for
    // every index.
    if (index != (model.deck.value?.size ?: 0) - 1) {
        val onBottom = remember(model, index, onDismiss) {
            {
                model.moveToTopOrBottom(index, moveToTop = false)
                onDismiss.invoke()
            }
        }
        addMenuByAction(
            itemList,
            MenuActionType2.MoveToBottom,
            subOnClick = onBottom
        )
    }
    return itemList
}
