/*
 * Renders a screen for reordering pinned hashtags by dragging. HashtagReorderScreen collects the
 * view model's uiState and, when pinnedHashtags is non-empty, passes it to HashtagReorderList.
 * That list wraps each entry in a ReorderableItem and reports each drag move to the view model's
 * moveHashtag as a pair of indices. Every row is drawn by HashtagReorderItem, whose drag icon is
 * the only part that starts a drag. An empty list shows a hint and a single close button instead.
 */
package com.fennoria.core_compose.hashtag_reorder

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core_compose.FennoRiaDialogFooterRow
import com.fennoria.core_compose.FennoRiaTitleRow
import com.fennoria.core_compose.painter
import com.fennoria.core_compose.toColor
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import org.jetbrains.compose.resources.stringResource
import resources.Res.string as PaneProviders
import resources.titleResource
import resources.emptyHintResource
import resources.common_close
import resources.listHintResource
import resources.common_ok
import resources.common_cancel
import resources.Res.string as AppProviders2
import sh.calvin.reorderable.ReorderableCollectionItemScope
import sh.calvin.reorderable.rememberReorderableLazyListState
import sh.calvin.reorderable.ReorderableItem

/**
 * Draws one hashtag row, given the reorderable scope of the ReorderableItem that contains it.
 */
@Composable
fun HashtagReorderItem(scope: ReorderableCollectionItemScope, hashtag: String, modifier: Modifier = Modifier) {
    val theme = Theme.currentTheme
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(theme.systemBackgroundColor.toColor)
            .padding(start = 16.dp, top = 0.dp, end = 8.dp, bottom = 0.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The hashtag is shown with a leading "#", so "kotlin" appears as "#kotlin". The weight
        // makes the text take all width the icon and spacers leave.
        Text(
            text = "#$hashtag",
            modifier = Modifier
                .padding(vertical = 12.dp)
                .weight(1f),
            color = theme.systemTextColor.toColor,
            fontSize = 16.sp
        )
        Spacer(modifier = Modifier.width(12.dp))
        Box(
            modifier = Modifier.size(24.dp),
            contentAlignment = Alignment.Center
        ) {
            // draggableHandle is an extension inside ReorderableCollectionItemScope, so it needs
            // with(scope). Only this icon, not the whole row, starts a drag.
            Icon(
                painter = TPIcons2.DragIndicator.painter,
                contentDescription = "ドラッグ",
                modifier = with(scope) { Modifier.size(24.dp).draggableHandle() },
                tint = TPColor.ICON_DEFAULT_COLOR.toColor
            )
        }
        Spacer(modifier = Modifier.size(8.dp))
    }
}


@Composable
private fun HashtagReorderList(
    state: HashtagReorderUiState,
    onItemMove: (Int, Int) -> Unit,
    modifier: Modifier = Modifier
) {
    // The same LazyListState must back both the LazyColumn and the reorderable state, or drag
    // positions would not match the list that is drawn.
    val lazyListState = rememberLazyListState()
    // The list holds only hashtag items, so from.index and to.index are positions in
    // pinnedHashtags. For example, dragging the row at index 2 over the row at index 1 passes (2,
    // 1).
    val reorderableLazyListState = rememberReorderableLazyListState(lazyListState) { from, to ->
        onItemMove(from.index, to.index)
    }

    // Keys must be unique. LazyColumn rejects duplicate keys, so two equal hashtags in
    // pinnedHashtags would fail here.
    LazyColumn(
        state = lazyListState,
        modifier = modifier
    ) {
        // Each row is keyed by its hashtag so the drag state follows the item
        itemsIndexed(
            items = state.pinnedHashtags,
            key = { _, hashtag -> hashtag }
        ) { _, hashtag ->
            ReorderableItem(
                reorderableLazyListState,
                key = hashtag
            ) { isDragging ->
                HashtagReorderItem(
                    scope = this,
                    hashtag = hashtag
                )
            }
        }
    }
}

@Composable
fun HashtagReorderScreen(
    modifier: Modifier = Modifier,
    model: HashtagReorderViewModel,
    onBack: () -> Unit,
    onDone: () -> Unit
) {
    // collectAsState recomposes the screen each time uiState emits, so a reordered list is redrawn
    // from the new state.
    val uiState by model.uiState.collectAsState()
    val theme = Theme.currentTheme

    Column(
        modifier = modifier
            .background(theme.systemBackgroundColor.toColor),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        FennoRiaTitleRow(
            text = stringResource(PaneProviders.titleResource),
        )
        // Chooses the layout: an empty list gets an empty hint and one close button, and any other
        // list gets the reorder list with OK and Cancel buttons.
        if (uiState.pinnedHashtags.isEmpty()) {
            Text(
                text = stringResource(PaneProviders.emptyHintResource),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .padding(bottom = 8.dp),
                color = theme.dateTextColor.toColor,
                fontSize = 13.sp
            )
            HorizontalDivider(color = theme.listDividerColor.toColor)
            // In the empty case the only button calls onDone.
            FennoRiaDialogFooterRow(
                firstText = stringResource(AppProviders2.common_close),
                onFirstClick = onDone,
                firstPadding = PaddingValues(start = 32.dp, top = 8.dp, end = 32.dp, bottom = 8.dp)
            )
        } else {
            Text(
                text = stringResource(PaneProviders.listHintResource),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .padding(bottom = 8.dp),
                color = theme.dateTextColor.toColor,
                fontSize = 13.sp
            )

            // weight with fill = false lets the list shrink to its content and take no more than
            // the height left over, so the divider and footer below stay on screen.
            HashtagReorderList(
                state = uiState,
                onItemMove = { from, to -> model.moveHashtag(from, to) },
                modifier = Modifier.weight(1f, fill = false)
            )

            HorizontalDivider(color = theme.listDividerColor.toColor)

            // OK calls onBack and Cancel calls onDone. Neither passes the reordered list.
            FennoRiaDialogFooterRow(
                firstText = stringResource(AppProviders2.common_ok),
                onFirstClick = onBack,
                secondText = stringResource(AppProviders2.common_cancel),
                onSecondClick = onDone,
                firstPadding = PaddingValues(start = 32.dp, top = 12.dp, end = 32.dp, bottom = 12.dp),
                secondPadding = PaddingValues(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 8.dp)
            )
        }
    }
}
