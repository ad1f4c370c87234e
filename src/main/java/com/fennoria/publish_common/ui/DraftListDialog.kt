/*
 * Renders the draft list dialog. filterDrafts filters and reverses the stored list, each row is
 * keyed by its draftKey, and every user action goes out through a callback, so the dialog itself
 * keeps only whether its filter menu is open. Every row callback receives the draft's position in
 * the stored list, not its row number on screen, because the presenter's selection set and
 * deletion expect that position. dialogState.isMultiSelectMode decides whether rows show
 * checkboxes or pin buttons and what back and cancel do.
 */
package com.fennoria.publish_common.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import com.fennoria.core_compose.painter
import com.fennoria.core_compose.toColor
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons2
import com.fennoria.core_compose.getPainter
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.filter_icon_description
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Checkbox
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.IconButton
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.fennoria.domain.DraftFilter
import com.fennoria.domain.DraftType
import com.fennoria.publish_common.draft.DraftList
import com.fennoria.publish_common.draft.DraftWithOriginalIndex
import kotlinx.coroutines.launch
import resources.cancel
import resources.draft_list_title
import resources.drafts_and_post_history
import resources.drafts_only
import resources.post_history_only

/**
 * Red trash icon shown in the title bar while multi-select mode is on; its content description is
 * a fixed string, not a resource.
 */
@Composable
fun RowScope.renderDeleteAction() {
    Icon(
        painter = TPIcons2.Delete.getPainter(),
        contentDescription = "削除",
        tint = TPColor.COLOR_RED1.toColor,
    )
}

/**
 * Filter icon in the default icon colour, with its accessibility label taken from the string
 * resources.
 */
@Composable
fun renderFilterIcon() {
    Icon(
        painter = TPIcons2.FilterAlt.painter,
        contentDescription = stringResource(Res.string.filter_icon_description),
        tint = TPColor.ICON_DEFAULT_COLOR.toColor,
    )
}

/**
 * Newest first: the last draft of the stored list is shown at the top, and each row keeps its
 * position in the stored list, so selection, restore and pin address the stored list.
 */
internal fun filterDrafts(drafts: DraftList, filter: DraftFilter): List<DraftWithOriginalIndex> =
    drafts.indices.reversed().mapNotNull { index ->
        val draft = drafts[index]
        // Example: for a stored list of Draft, AutoSave and Pinned, DraftOnly walks indices 2, 1
        // and 0, drops the AutoSave at 1, and yields (Pinned, 2) then (Draft, 0). PostHistoryOnly
        // drops index 0 instead. Each filter only excludes one type, so every other type passes.
        val shown = when (filter) {
            DraftFilter.DraftAndPostHistory -> true
            DraftFilter.DraftOnly -> draft.type != DraftType.AutoSave
            DraftFilter.PostHistoryOnly -> draft.type != DraftType.Draft
        }
        if (shown) DraftWithOriginalIndex(draft, index) else null
    }

/**
 * The position from itemsIndexed is ignored, so a key stays with its draft when filtering or
 * deletion moves its row. draftKey must therefore be unique within the list, because LazyColumn
 * rejects duplicate keys.
 */
internal fun draftItemKey(index: Int, item: DraftWithOriginalIndex): Any = item.draft.draftKey

/**
 * 下書き一覧ダイアログ
 *
 * A tap reports the row's original index; a long tap enters multi-select mode (or, when already
 * selecting, toggles the row). The pin button toggles a draft between pinned and unpinned.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun DraftListDialog(
    dialogState: DraftListDialogState,
    onItemSelected: (Int) -> Unit,
    onDismiss: () -> Unit,
    onFilterChanged: (DraftFilter) -> Unit,
    onEnterMultiSelectMode: () -> Unit,
    onExitMultiSelectMode: () -> Unit,
    onDeleteSelectedDrafts: () -> Unit,
    onPostHistory: suspend (Int) -> Unit,
) {
    // This scope is tied to the composition, so a pending onPostHistory call is cancelled when the
    // dialog leaves the composition.
    val scope = rememberCoroutineScope()
    // The flag lives only in this composition, so the filter menu starts closed each time the
    // dialog is shown again.
    var showFilterMenu by remember { mutableStateOf(false) }
    // Recomputed on every recomposition, so a new filter or a new drafts list appears at once.
    val items = filterDrafts(dialogState.drafts, dialogState.filter)
    // A back press or an outside tap first leaves multi-select mode and closes the dialog only
    // when no selection is in progress.
    AlertDialog(
        onDismissRequest = {
            if (dialogState.isMultiSelectMode) onExitMultiSelectMode() else onDismiss()
        },
        title = {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Weight 1 gives the title all the free width, which pushes the delete and filter
                // buttons to the end.
                Text(stringResource(Res.string.draft_list_title), modifier = Modifier.weight(1f))
                if (dialogState.isMultiSelectMode) {
                    // This button only asks for confirmation through onDeleteSelectedDrafts;
                    // nothing is removed at this point.
                    IconButton(onClick = onDeleteSelectedDrafts) {
                        renderDeleteAction()
                    }
                }
                Box {
                    IconButton(onClick = { showFilterMenu = true }) {
                        renderFilterIcon()
                    }
                    DropdownMenu(expanded = showFilterMenu, onDismissRequest = { showFilterMenu = false }) {
                        // The menu has one entry per filter. The radio button marks the entry
                        // equal to the current filter, and choosing an entry closes the menu
                        // before reporting the choice.
                        for ((filter, label) in listOf(
                            DraftFilter.DraftAndPostHistory to Res.string.drafts_and_post_history,
                            DraftFilter.DraftOnly to Res.string.drafts_only,
                            DraftFilter.PostHistoryOnly to Res.string.post_history_only,
                        )) {
                            DropdownMenuItem(
                                text = { Text(stringResource(label)) },
                                leadingIcon = { RadioButton(selected = filter == dialogState.filter, onClick = null) },
                                onClick = {
                                    showFilterMenu = false
                                    onFilterChanged(filter)
                                },
                            )
                        }
                    }
                }
            }
        },
        text = {
            LazyColumn {
                itemsIndexed(items, key = ::draftItemKey) { _, item ->
                    val index = item.originalIndex
                    // A tap always reports the original index, and the caller decides whether that
                    // opens the draft or toggles it. Outside multi-select mode, a long press
                    // enters the mode first and then reports the index, so a handler that reads
                    // the current mode treats it as a selection.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .combinedClickable(
                                onClick = { onItemSelected(index) },
                                onLongClick = {
                                    if (dialogState.isMultiSelectMode) {
                                        onItemSelected(index)
                                    } else {
                                        onEnterMultiSelectMode()
                                        onItemSelected(index)
                                    }
                                },
                            )
                            .padding(vertical = 8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        if (dialogState.isMultiSelectMode) {
                            // onCheckedChange ignores the new checked value and just reports the
                            // index, so the box works as a toggle whose ticked state comes from
                            // selectedIndices.
                            Checkbox(checked = index in dialogState.selectedIndices, onCheckedChange = { onItemSelected(index) })
                        }
                        Text(
                            text = item.draft.body,
                            modifier = Modifier.weight(1f),
                            maxLines = 3,
                            overflow = TextOverflow.Ellipsis,
                        )
                        // Pin buttons are hidden in multi-select mode, which leaves selection as
                        // the only action on a row there.
                        if (!dialogState.isMultiSelectMode) {
                            // Launched on the composition scope because onPostHistory suspends; it
                            // receives the stored-list index.
                            IconButton(onClick = { scope.launch { onPostHistory(index) } }) {
                                // A red tint marks a draft whose type is Pinned; every other type
                                // uses the default icon colour.
                                Icon(
                                    painter = TPIcons2.Pinned.painter,
                                    contentDescription = null,
                                    tint = if (item.draft.type == DraftType.Pinned) {
                                        TPColor.COLOR_RED1.toColor
                                    } else {
                                        TPColor.ICON_DEFAULT_COLOR.toColor
                                    },
                                )
                            }
                        }
                    }
                }
            }
        },
        confirmButton = {
            TextButton(onClick = if (dialogState.isMultiSelectMode) onExitMultiSelectMode else onDismiss) {
                // Like the dismiss request, this button first leaves multi-select mode and closes
                // the dialog only when no selection is in progress.
                Text(stringResource(Res.string.cancel))
            }
        },
    )
}
