/*
 * Draws one entry of the shortcut edit dialog as a draggable item of a reorderable lazy list. An
 * instance holds the item list, drag state, view model, theme and enclosing column, and it is
 * invoked once per index from a lazy item scope. Each call reads the action at that index and asks
 * the presenter for its icon and title. It then renders a shortcut button that opens the edit menu
 * when clicked and can be dragged by its whole surface.
 */
package com.fennoria.core_compose.tap_menu

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fennoria.core_compose.toColor
import com.fennoria.domain.FuncColor
import com.fennoria.domain.TPColor
import com.fennoria.domain.TapMenuShortcutButtonAction
import com.fennoria.domain.Theme
import sh.calvin.reorderable.ReorderableItem
import sh.calvin.reorderable.ReorderableLazyListState

class BottomShortcutEditDialogItemContent<Status : Any, ViewModel : Any> (
    val presenter: BaseStatusTapMenuBottomShortcutButtonPresenter2<Status, ViewModel>,
    val items: List<Any>,
    val reorderableState: ReorderableLazyListState,
    val viewModel: TapMenuShortcutButtonViewModelInterface,
    val theme: Theme,
    val thisColumn: ColumnScope,
) {
    @Composable
    operator fun invoke(
        thisLazyItem: LazyItemScope,
        index: Int,
    ) {
        // Only a null entry makes the call return without drawing. An entry of any other type
        // fails the cast and throws.
        val item = items[index] as TapMenuShortcutButtonAction? ?: return
        // The key is the action's rawValue. The drag state matches items by key, so keys have to
        // be unique in the list.
        thisLazyItem.ReorderableItem(
            state = reorderableState,
            key = item.rawValue,
        ) { isDragging ->
            val (icon, title) = presenter.getButtonIconAndText(
                item,
                null,
                null,
            ) ?: return@ReorderableItem
            // A click passes this index and action to showEditMenu, casting the view model to the
            // presenter's ViewModel type.
            presenter.ShortcutButton(
                drawable = icon,
                text = title,
                clickCallback = {
                    presenter.showEditMenu(index, item, viewModel as ViewModel)
                },
                longTapMenuCallback = null,
                theme = theme,
                enabled = true,
                colored = false,
                overrideColor = null,
                modifier = with(thisColumn) {
                    // The border is 2 dp in the action color while dragging and 0.5 dp gray
                    // otherwise. The draggableHandle makes the whole button a drag handle, and
                    // weight(1f) comes from the column scope.
                    Modifier
                        .padding(horizontal = 2.dp)
                        .border(
                            width = if (isDragging) 2.dp else 0.5.dp,
                            color = if (isDragging) FuncColor.action.toColor else TPColor.COLOR_GRAY2.toColor,
                            shape = RoundedCornerShape(4),
                        )
                        .draggableHandle()
                        .weight(1f)
                },
            )
        }
    }
}
