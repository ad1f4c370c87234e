/*
 * Builds the tab edit screen from a TabEditViewModel: the deck flow feeds the reorderable tab
 * list, and the uiState flags decide which menus and dialogs are layered over it. User actions
 * call the view model (show, hide, move, change, restore) or the TabEditListener (cancel, save,
 * add, guide). The view model's new state then recomposes the screen. Every per-tab dialog reads
 * the tab at uiState.selectedItemPosition and draws only when that index lies inside the deck.
 * Adding a tab goes through a remembered AddTabPresenter2 that is initialised each time its dialog
 * flag turns on.
 */
package com.fennoria.tab_edit.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.fennoria.domain.TPIcons2
import org.jetbrains.compose.resources.stringResource
import tab_edit.generated.resources.Res as TabEditRes
import tab_edit.generated.resources.dialog_confirm_button_label
import tab_edit.generated.resources.dialog_dismiss_button_label
import tab_edit.generated.resources.first_dialog_message
import tab_edit.generated.resources.first_dialog_title
import tab_edit.generated.resources.second_dialog_message
import tab_edit.generated.resources.second_dialog_title
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextButton
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fennoria.core_compose.MaterialColorPicker
import com.fennoria.core_compose.SimpleTextEditDialog
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.clickableNoRipple
import com.fennoria.core_compose.getPainter
import com.fennoria.core_compose.toColor
import com.fennoria.domain.Deck
import com.fennoria.domain.Theme
import com.fennoria.tab_edit.viewmodel.TabEditViewModel
import jp.quasatro.util.MyLog
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource
import resources.Res
import resources.add_tab
import resources.back
import resources.cancel
import resources.change_name
import resources.change_search_keyword
import resources.confirm
import resources.confirm_discard_changes
import resources.confirm_restore_default
import resources.ok
import resources.restore_default
import resources.tab_color
import resources.tab_edit
import sh.calvin.reorderable.ReorderableItem
import sh.calvin.reorderable.rememberReorderableLazyListState

internal val addTabIconContent: @Composable () -> Unit = {
    Icon(TPIcons2.Add.getPainter(), contentDescription = "\u30bf\u30d6\u3092\u8ffd\u52a0")
}

/**
 * These are content slots for two confirm/dismiss dialogs; both pairs use the same confirm and
 * dismiss label resources and differ only in their title and message resources.
 */
internal val firstDialogConfirmButtonContent: @Composable RowScope.() -> Unit = {
    Text(stringResource(TabEditRes.string.dialog_confirm_button_label))
}

internal val firstDialogDismissButtonContent: @Composable RowScope.() -> Unit = {
    Text(stringResource(TabEditRes.string.dialog_dismiss_button_label))
}

internal val firstDialogTitle: @Composable () -> Unit = {
    Text(stringResource(TabEditRes.string.first_dialog_title))
}

internal val firstDialogMessage: @Composable () -> Unit = {
    Text(stringResource(TabEditRes.string.first_dialog_message))
}

internal val secondDialogConfirmButtonContent: @Composable RowScope.() -> Unit = {
    Text(stringResource(TabEditRes.string.dialog_confirm_button_label))
}

internal val secondDialogDismissButtonContent: @Composable RowScope.() -> Unit = {
    Text(stringResource(TabEditRes.string.dialog_dismiss_button_label))
}

internal val secondDialogTitle: @Composable () -> Unit = {
    Text(stringResource(TabEditRes.string.second_dialog_title))
}

internal val secondDialogMessage: @Composable () -> Unit = {
    Text(stringResource(TabEditRes.string.second_dialog_message))
}

/**
 * The default model is remembered, so the same TabEditViewModel survives recomposition at this
 * call site; showMenu is forwarded to both the toolbar and the options menu, and showTitle=false
 * removes the header.
 */
@Composable
fun TabEditScreen(
    model: TabEditViewModel = remember { TabEditViewModel() },
    listener: TabEditListener,
    showMenu: Boolean,
    showTitle: Boolean = true,
) {
    // collectAsState turns both flows into Compose state, so each emission re-runs this function
    // and re-evaluates every dialog condition below.
    val uiState by model.uiState.collectAsState()
    val deck by model.deck.collectAsState()

    Column(modifier = Modifier.fillMaxSize()) {
        // Header
        TabEditHeader(
            show = showTitle,
            title = stringResource(Res.string.tab_edit),
            onClick = listener::onCancel,
        )

        // weight(1f) gives this box all the height left after the header and the 48 dp toolbar;
        // while deck is null no list is drawn, but the add button still appears, and a tap or long
        // press on a row opens the same item menu for that index.
        Box(modifier = Modifier.weight(1f).fillMaxWidth()) {
            // Tab list
            deck?.let { deckValue ->
                TabEditList(
                    deck = deckValue,
                    onItemClick = { model.showItemMenu(it) },
                    onItemLongClick = { model.showItemMenu(it) },
                    onItemMove = { from, to -> model.moveItem(from, to) },
                )
            }

            // Add tab button (hidden while the options menu is open)
            if (!uiState.showOptionsMenu) {
                // The floating add button is dropped while the options menu card is open, because
                // the card shows its own add tab entry in the same bottom-end corner.
                FloatingActionButton(
                    onClick = { listener.onShowTabAddMenu() },
                    modifier = Modifier.align(Alignment.BottomEnd).padding(16.dp),
                    containerColor = MaterialTheme.colorScheme.primary,
                ) {
                    Icon(painterResource(TPIcons2.Add.icon.drawableResource), contentDescription = null)
                }
            }
        }

        // The arguments are positional: showMenu fills editMode, and the trailing lambda is
        // onDeleteClick, which here toggles the options menu.
        TabEditBottomToolbar(model, uiState, listener, showMenu, { model.toggleOptionsMenu() })
    }

    // Options menu
    if (uiState.showOptionsMenu) {
        // Each menu action does its own work first and then calls dismissMenus, so the card closes
        // after the listener or dialog flag has been triggered; a tap outside the card only
        // dismisses.
        TabEditOptionsMenu(
            onDismiss = { model.dismissMenus() },
            onShowGuide = {
                listener.onShowGuide()
                model.dismissMenus()
            },
            onAddTab = {
                listener.onShowTabAddMenu()
                model.dismissMenus()
            },
            onRestoreDefault = {
                model.showRestoreDefaultConfirmDialog()
                model.dismissMenus()
            },
            show = showMenu,
        )
    }

    // Item menu
    if (uiState.showItemMenu && uiState.selectedItemPosition >= 0) {
        // The position is checked against both bounds before deck1.value is indexed; for example,
        // with 3 tabs, position 3 fails the < size check and nothing is shown instead of reading
        // past the end.
        deck?.let { deck1 ->
            if (uiState.selectedItemPosition < deck1.size) {
                val info = deck1.value[uiState.selectedItemPosition]
                val position = uiState.selectedItemPosition
                TabEditItemTapMenu(
                    info = info,
                    index = position,
                    model = model,
                    listener = listener,
                    onDismiss = { model.dismissMenus() },
                )
            }
        }
    }

    // Tab color edit dialog
    if (uiState.showColorEditDialog && uiState.selectedItemPosition >= 0) {
        // This runs in the composition body, so it logs on every recomposition while the dialog is
        // open, not once per opening.
        MyLog.dd { "show color edit dialog: positon[${uiState.selectedItemPosition}]" }
        deck?.let { deck1 ->
            if (uiState.selectedItemPosition < deck1.size) {
                val info = deck1.value[uiState.selectedItemPosition]
                val initColor = info.param.color
                // The first lambda writes the picked color into the tab's param, the second only
                // closes the picker, and the last calls deleteColor; both changing paths report
                // the update before hiding the dialog.
                MaterialColorPicker(
                    stringResource(Res.string.tab_color),
                    { color ->
                        info.param.color = color
                        // The param is changed in place rather than through a view model call, so
                        // notifyDeckUpdated is what reports the change to the view model.
                        model.notifyDeckUpdated()
                        model.hideColorEditDialog()
                    },
                    { model.hideColorEditDialog() },
                    initColor,
                    initColor,
                    {
                        info.param.deleteColor()
                        model.notifyDeckUpdated()
                        model.hideColorEditDialog()
                    },
                )
            }
        }
    }

    // Cancel confirm dialog
    if (uiState.showCancelConfirmDialog) {
        // Confirming clears the dialog flag before listener.onCancel leaves the screen; the cancel
        // button or a tap outside only clears the flag and changes nothing else.
        AlertDialog(
            onDismissRequest = { model.dismissCancelConfirmDialog() },
            confirmButton = {
                TextButton(onClick = {
                    model.dismissCancelConfirmDialog()
                    listener.onCancel()
                }) {
                    Text(stringResource(Res.string.ok))
                }
            },
            dismissButton = {
                TextButton(onClick = { model.dismissCancelConfirmDialog() }) {
                    Text(stringResource(Res.string.cancel))
                }
            },
            title = { Text(stringResource(Res.string.confirm)) },
            text = { Text(stringResource(Res.string.confirm_discard_changes)) },
        )
    }

    // Restore default dialog
    if (uiState.showRestoreDefaultConfirmDialog) {
        // The dialog flag is cleared before restoreToDefault runs, and the cancel button or a tap
        // outside leaves the deck untouched.
        AlertDialog(
            onDismissRequest = { model.dismissRestoreDefaultConfirmDialog() },
            confirmButton = {
                TextButton(onClick = {
                    model.dismissRestoreDefaultConfirmDialog()
                    model.restoreToDefault()
                }) {
                    Text(stringResource(Res.string.ok))
                }
            },
            dismissButton = {
                TextButton(onClick = { model.dismissRestoreDefaultConfirmDialog() }) {
                    Text(stringResource(Res.string.cancel))
                }
            },
            title = { Text(stringResource(Res.string.confirm)) },
            text = { Text(stringResource(Res.string.confirm_restore_default)) },
        )
    }

    // List name edit dialog
    if (uiState.showChangeNameDialog && uiState.selectedItemPosition >= 0) {
        // The list name is changed through changeListName with the index, unlike the color picker,
        // which changes param directly; a null listName opens the field empty.
        deck?.let { deck1 ->
            if (uiState.selectedItemPosition < deck1.size) {
                val info = deck1.value[uiState.selectedItemPosition]
                SimpleTextEditDialog(
                    title = stringResource(Res.string.change_name),
                    initialText = info.param.listName ?: "",
                    onTextChange = { name ->
                        model.changeListName(uiState.selectedItemPosition, name)
                        model.hideChangeNameDialog()
                    },
                    onDismissRequest = { model.hideChangeNameDialog() },
                )
            }
        }
    }

    // Search keyword edit dialog
    if (uiState.showChangeSearchKeywordDialog && uiState.selectedItemPosition >= 0) {
        // This follows the same flow as the list name dialog, but it edits searchName through
        // changeSearchKeyword and hides its own flag.
        deck?.let { deck1 ->
            if (uiState.selectedItemPosition < deck1.size) {
                val info = deck1.value[uiState.selectedItemPosition]
                SimpleTextEditDialog(
                    title = stringResource(Res.string.change_search_keyword),
                    initialText = info.param.searchName ?: "",
                    onTextChange = { keyword ->
                        model.changeSearchKeyword(uiState.selectedItemPosition, keyword)
                        model.hideChangeSearchKeywordDialog()
                    },
                    onDismissRequest = { model.hideChangeSearchKeywordDialog() },
                )
            }
        }
    }

    // Tab name edit dialog
    if (uiState.showChangeTabNameDialog && uiState.selectedItemPosition >= 0) {
        // Edits customTabName through changeTabName; a null custom name opens the field empty, and
        // this dialog shares the change_name title with the list name dialog.
        deck?.let { deck1 ->
            if (uiState.selectedItemPosition < deck1.size) {
                val pane = deck1.value[uiState.selectedItemPosition]
                val initName = pane.param.customTabName ?: ""
                SimpleTextEditDialog(
                    title = stringResource(Res.string.change_name),
                    initialText = initName,
                    onTextChange = { name ->
                        model.changeTabName(uiState.selectedItemPosition, name)
                        model.hideChangeTabNameDialog()
                    },
                    onDismissRequest = { model.hideChangeTabNameDialog() },
                )
            }
        }
    }

    // Add tab menu
    val presenter by remember { mutableStateOf(AddTabPresenter2(model.logger)) }
    // The effect is keyed on the flag, so init runs on each false-to-true change of
    // showAddTabDialog and resets the one remembered presenter for every opening; at first
    // composition it runs but does nothing while the flag is false.
    LaunchedEffect(uiState.showAddTabDialog) {
        if (uiState.showAddTabDialog) {
            presenter.init()
        }
    }
    if (uiState.showAddTabDialog) {
        // deck is asserted non-null, so the add dialog needs the deck to be loaded before its flag
        // is set; both exits hide the dialog, and onSelect adds the chosen pane first.
        presenter.ShowAddTabMenu(
            deck = deck!!,
            onDone = { model.hideAddTabDialog() },
            onSelect = { pane ->
                model.addTab(pane)
                model.hideAddTabDialog()
            },
        )
    }
}

/**
 * Draws nothing when show is false; otherwise it draws an action-bar-colored row holding a back
 * button that calls onClick, followed by the title.
 */
@Composable
fun TabEditHeader(
    show: Boolean,
    title: String,
    onClick: () -> Unit,
) {
    if (show) {
        val theme = Theme.currentTheme
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(theme.actionBarColor.toColor)
                .padding(horizontal = 16.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconButton(onClick = onClick) {
                TPComposeUtil2.IconByTPIcon2(
                    TPIcons2.ArrowBack,
                    stringResource(Res.string.back),
                    tint = theme.systemTextColor.toColor,
                )
            }
            Text(
                title,
                color = theme.systemTextColor.toColor,
                style = MaterialTheme.typography.titleLarge,
            )
            // Keeps the title centered against the back button
            Spacer(modifier = Modifier.size(48.dp))
        }
    }
}

/**
 * Each row is keyed by paneInfo.hashCode(), and ReorderableItem uses the same key so the drag
 * state can match the row. The reorder callback passes list indices to onItemMove; for example,
 * dragging the first tab below the second reports 0 to 1. The 80 dp bottom padding leaves room for
 * the floating add button, and the click handlers capture the index from the current composition.
 */
@Composable
fun TabEditList(
    deck: Deck,
    onItemClick: (Int) -> Unit,
    onItemLongClick: (Int) -> Unit,
    onItemMove: (Int, Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    val lazyListState = rememberLazyListState()
    val reorderableLazyListState = rememberReorderableLazyListState(lazyListState) { from, to ->
        MyLog.dd("Item moved from ${from.index} to ${to.index}")
        onItemMove(from.index, to.index)
    }

    LazyColumn(
        modifier = modifier,
        state = lazyListState,
        contentPadding = PaddingValues(bottom = 80.dp),
    ) {
        itemsIndexed(deck.value, key = { _, paneInfo -> paneInfo.hashCode() }) { index, paneInfo ->
            ReorderableItem(reorderableLazyListState, key = paneInfo.hashCode()) { _ ->
                TabEditListItem(
                    paneInfo,
                    deck.startupPaneIndex,
                    { onItemClick(index) },
                    { onItemLongClick(index) },
                )
            }
        }
    }
}

/**
 * A full-screen box catches taps outside the card and calls onDismiss with no ripple. The card
 * sits at the bottom end, lifted 48 dp to clear the toolbar, and lists the add tab and restore
 * default entries.
 */
@Composable
fun TabEditOptionsMenu(
    onDismiss: () -> Unit,
    onShowGuide: () -> Unit,
    onAddTab: () -> Unit,
    onRestoreDefault: () -> Unit,
    show: Boolean,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .clickableNoRipple { onDismiss() },
    ) {
        Card(
            modifier = Modifier
                .padding(bottom = 48.dp)
                .width(300.dp)
                .align(Alignment.BottomEnd)
                .padding(16.dp),
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
            elevation = CardDefaults.cardElevation(defaultElevation = 8.dp),
        ) {
            Column(modifier = Modifier.padding(8.dp)) {
                OptionMenuItem(
                    stringResource(Res.string.add_tab),
                    TPIcons2.Add.icon.drawableResource,
                    onAddTab,
                )
                OptionMenuItem(
                    stringResource(Res.string.restore_default),
                    TPIcons2.Refresh.icon.drawableResource,
                    onRestoreDefault,
                )
            }
        }
    }
}

/**
 * One full-width tappable row with a 24 dp icon and its label; the label text also serves as the
 * icon's content description.
 */
@Composable
private fun OptionMenuItem(
    text: String,
    icon: DrawableResource,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() }
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painterResource(icon),
            contentDescription = text,
            modifier = Modifier.size(24.dp),
        )
        Text(
            text,
            modifier = Modifier.padding(start = 16.dp),
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}
