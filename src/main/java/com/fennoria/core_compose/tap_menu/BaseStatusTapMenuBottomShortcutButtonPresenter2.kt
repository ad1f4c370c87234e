/*
 * Shared base for each service's tap menu shortcut bar. Subclasses supply the repository, each
 * action's icon and label, the drawing of a button and the running of an action; this class
 * supplies the row, the edit dialogs and the reordering. Three Compose state fields drive editing:
 * editDialogViewModel opens it, while editMenuTarget and addMenuVisible pick which dialog
 * HandleShortcutEditDialog draws. Edits go to the repository first, and then
 * recreateTapMenuBottomShortcutButtonUIState refreshes the flow that the row and the edit list
 * collect. Every ViewModel must implement TapMenuShortcutButtonViewModelInterface.
 */
package com.fennoria.core_compose.tap_menu

import android.content.Context
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core.TapMenuButtonConfigRepository
import com.fennoria.core_compose.FennoRiaDialog
import com.fennoria.core_compose.colorFilter
import com.fennoria.core_compose.painter
import com.fennoria.core_compose.toColor
import com.fennoria.domain.DrawableResourceWithColor
import com.fennoria.domain.TPColor
import com.fennoria.domain.TapMenuShortcutButtonAction
import com.fennoria.domain.Theme
import jp.quasatro.util.MyLogger
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.delete
import resources.edit
import sh.calvin.reorderable.rememberReorderableLazyListState

/**
 * The row of shortcut buttons at the foot of a post's tap menu, and the dialog that edits it
 * (order by dragging, add, delete). Each service's presenter gives the buttons' icons, labels and
 * actions; the order is kept in the service's [TapMenuButtonConfigRepository].
 */
abstract class BaseStatusTapMenuBottomShortcutButtonPresenter2<Status : Any, ViewModel : Any>(
    val logger: MyLogger,
) {
    /**
     * Holds the assigned actions and their plugin package names as two lists kept in the same
     * order, along with the assigned count.
     */
    abstract val repository: TapMenuButtonConfigRepository

    /** The view model whose shortcut edit dialog is open, or null while it is closed. */
    private var editDialogViewModel by mutableStateOf<ViewModel?>(null)

    /** The button (index and action) whose edit menu is open over the edit dialog. */
    private var editMenuTarget by mutableStateOf<Pair<Int, TapMenuShortcutButtonAction>?>(null)

    /**
     * Set to true by the edit dialog's add row, which shows the add menu in place of the edit
     * list.
     */
    private var addMenuVisible by mutableStateOf(false)

    /**
     * Returns null for an action this service has no button for. AddMenuDialog calls it with a
     * null status and model and skips such actions.
     */
    @Composable
    abstract fun getButtonIconAndText(
        action: TapMenuShortcutButtonAction,
        status: Status?,
        model: ViewModel?,
    ): Pair<DrawableResourceWithColor, String>?

    /**
     * Draws the button of one action; onClick runs after the action, onLongClick on a long tap.
     */
    @Composable
    abstract fun RenderFunctionButton(
        action: TapMenuShortcutButtonAction,
        status: Status,
        model: ViewModel,
        theme: Theme,
        modifier: Modifier,
        onClick: () -> Unit,
        onLongClick: () -> Unit,
    )

    abstract fun executeAction(
        action: TapMenuShortcutButtonAction,
        status: Status,
        model: ViewModel,
        context: Context,
        tapMenuContext: UriHandler,
    )

    /**
     * The shortcut buttons of the model's current layout, side by side. A tap runs the action and
     * closes the tap menu; a long tap closes it and opens the shortcut edit dialog.
     */
    @Composable
    fun BottomShortcutButtonRow(
        status: Status,
        model: ViewModel,
        onDismiss: () -> Unit,
        theme: Theme,
    ) {
        // The cast throws ClassCastException when the model does not implement
        // TapMenuShortcutButtonViewModelInterface.
        val viewModel = model as TapMenuShortcutButtonViewModelInterface
        val uiState by viewModel.getTapMenuBottomShortcutButtonUIState().collectAsState()
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 4.dp, vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Each button gets an equal share of the width through weight(1f), and onDismiss is
            // passed as the callback that runs after a tap.
            uiState.functions.forEach { action ->
                RenderFunctionButton(
                    action, status, model, theme, Modifier.weight(1f), onDismiss,
                    {
                        onDismiss()
                        showEditDialog(model)
                    },
                )
            }
        }
    }

    /**
     * One shortcut button: the icon over its label. The icon takes overrideColor when colored (an
     * action that is on, such as a repost of one's own), else its own colour.
     */
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    fun ShortcutButton(
        drawable: DrawableResourceWithColor,
        text: String,
        clickCallback: () -> Unit,
        longTapMenuCallback: (() -> Unit)?,
        theme: Theme,
        enabled: Boolean,
        colored: Boolean,
        overrideColor: TPColor?,
        modifier: Modifier = Modifier,
    ) {
        // For example, colored true with a non-null overrideColor tints the icon with that colour,
        // while colored true with a null overrideColor keeps the drawable's own filter.
        val colorFilter = if (colored && overrideColor != null) {
            ColorFilter.tint(overrideColor.toColor)
        } else {
            drawable.colorFilter
        }
        // A disabled button is drawn at 40% opacity and ignores taps; with a null
        // longTapMenuCallback, no long tap is handled.
        Column(
            modifier = modifier
                .alpha(if (enabled) 1f else 0.4f)
                .combinedClickable(
                    enabled = enabled,
                    onClick = clickCallback,
                    onLongClick = longTapMenuCallback,
                )
                .padding(vertical = 6.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(
                painter = drawable.painter,
                contentDescription = text,
                modifier = Modifier.size(24.dp),
                colorFilter = colorFilter,
            )
            Text(
                text = text,
                fontSize = 10.sp,
                color = theme.bodyTextColor.toColor,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }

    fun showEditDialog(model: ViewModel) {
        editDialogViewModel = model
    }

    /**
     * Opens the edit dialog for the model and sets the per-button menu at the same time, so
     * HandleShortcutEditDialog draws EditMenuDialog instead of the list.
     */
    fun showEditMenu(index: Int, action: TapMenuShortcutButtonAction, model: ViewModel) {
        logger.dd { "edit menu: [$index] $action" }
        editDialogViewModel = model
        editMenuTarget = index to action
    }

    /**
     * Clearing editDialogViewModel closes every edit dialog, because HandleShortcutEditDialog
     * returns early without it.
     */
    private fun hideEditMenu() {
        editMenuTarget = null
        addMenuVisible = false
        editDialogViewModel = null
    }

    /**
     * Moves the assigned button at from to to (positions of the edit dialog's list) and saves.
     */
    fun moveButtonFromTo(from: Int, to: Int) {
        // The bounds come from the assigned count, not from the list size, so only assigned
        // positions move. Equal or out-of-range positions return without saving.
        val count = repository.getTapMenuAssignedButtonCount()
        if (from == to || from !in 0 until count || to !in 0 until count) {
            return
        }
        val functions = repository.functions.toMutableList()
        val packageNames = repository.twiccaPluginPackageNames.toMutableList()
        // Removing and then inserting at the target shifts the items in between: moving 0 to 2 in
        // [A, B, C, D] gives [B, C, A, D]. The package names move the same way so that the two
        // lists stay paired.
        functions.add(to, functions.removeAt(from))
        packageNames.add(to, packageNames.removeAt(from))
        // The values are written back by index into the repository's own lists, and they reach
        // storage only through saveTapMenuButtonConfig.
        functions.forEachIndexed { i, action -> repository.functions[i] = action }
        packageNames.forEachIndexed { i, name -> repository.twiccaPluginPackageNames[i] = name }
        repository.saveTapMenuButtonConfig()
    }

    /**
     * Shows the shortcut edit dialog while one is open; the screen that hosts the tap menu calls
     * it once.
     */
    @Composable
    fun HandleShortcutEditDialog() {
        // Nothing is drawn until showEditDialog or showEditMenu sets the model.
        val model = editDialogViewModel ?: return
        val viewModel = model as TapMenuShortcutButtonViewModelInterface
        val target = editMenuTarget
        // The edit menu takes priority over the add menu, and either one replaces the list dialog
        // instead of stacking on top of it.
        when {
            target != null -> EditMenuDialog(target.first, viewModel)
            addMenuVisible -> AddMenuDialog(viewModel)
            else -> BottomShortcutEditDialog(viewModel)
        }
    }

    @Composable
    private fun BottomShortcutEditDialog(viewModel: TapMenuShortcutButtonViewModelInterface) {
        val theme = Theme.currentTheme
        val uiState by viewModel.getTapMenuBottomShortcutButtonUIState().collectAsState()
        val items: List<Any> = uiState.functions
        val lazyListState = rememberLazyListState()
        val reorderableState = rememberReorderableLazyListState(lazyListState) { from, to ->
            onReorderableStateMove(this@BaseStatusTapMenuBottomShortcutButtonPresenter2, viewModel, from, to)
        }
        FennoRiaDialog(
            titleContent = { shortcutTitleRow() },
            content = {
                Column {
                    val column = this
                    LazyColumn(
                        state = lazyListState,
                        modifier = Modifier.heightIn(max = 400.dp),
                    ) {
                        // Each item is keyed by its action's rawValue so the reorder state follows
                        // the item as it moves; the cast requires every item to be a
                        // TapMenuShortcutButtonAction.
                        itemsIndexed(items, key = { _, item -> (item as TapMenuShortcutButtonAction).rawValue }) { index, _ ->
                            BottomShortcutEditDialogItemContent(
                                this@BaseStatusTapMenuBottomShortcutButtonPresenter2,
                                items, reorderableState, viewModel, theme, column,
                            )(this, index)
                        }
                    }
                    // The add row appears only while fewer than TAP_MENU_BUTTON_COUNT buttons are
                    // assigned.
                    if (repository.getTapMenuAssignedButtonCount() < TapMenuButtonConfigRepository.TAP_MENU_BUTTON_COUNT) {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable { addMenuVisible = true }
                                .padding(top = 8.dp),
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            addIconContent()
                        }
                    }
                }
            },
            onDismiss = { hideEditMenu() },
            cancelable = true,
        )
    }

    @Composable
    private fun EditMenuDialog(index: Int, viewModel: TapMenuShortcutButtonViewModelInterface) {
        FennoRiaDialog(
            titleContent = { settingsTitleRow() },
            content = {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            // Removes the button at the index recorded when the menu opened and
                            // rebuilds the UI state so the list shows the change. It then clears
                            // only editMenuTarget, which returns to the edit list.
                            repository.removeFunction(index)
                            viewModel.recreateTapMenuBottomShortcutButtonUIState()
                            editMenuTarget = null
                        }
                        .padding(vertical = 8.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    deleteIconContent()
                    Text(text = stringResource(Res.string.delete))
                }
            },
            onDismiss = { editMenuTarget = null },
            cancelable = true,
        )
    }

    /**
     * The actions that this service has a button for and that are not yet assigned; a tap adds
     * one at the end.
     */
    @Composable
    private fun AddMenuDialog(viewModel: TapMenuShortcutButtonViewModelInterface) {
        val theme = Theme.currentTheme
        // The assigned actions are collected into a set so that they can be left out of the add
        // list.
        val assigned = repository.functions.toSet()
        FennoRiaDialog(
            title = stringResource(Res.string.edit),
            content = {
                LazyColumn(modifier = Modifier.heightIn(max = 400.dp)) {
                    TapMenuShortcutButtonAction.entries.filter { it !in assigned }.forEach { action ->
                        item(key = action.rawValue) {
                            // An action without a button for this service is skipped through
                            // return@item, which leaves that item empty.
                            val (icon, title) = getButtonIconAndText(action, null, null) ?: return@item
                            // A pick appends the action, rebuilds the UI state and hides the add
                            // menu, which returns HandleShortcutEditDialog to the edit list.
                            ShortcutButton(
                                drawable = icon,
                                text = title,
                                clickCallback = {
                                    repository.addFunction(action)
                                    viewModel.recreateTapMenuBottomShortcutButtonUIState()
                                    addMenuVisible = false
                                },
                                longTapMenuCallback = null,
                                theme = theme,
                                enabled = true,
                                colored = false,
                                overrideColor = null,
                                modifier = Modifier.fillMaxWidth(),
                            )
                        }
                    }
                }
            },
            onDismiss = { addMenuVisible = false },
            cancelable = true,
        )
    }
}
