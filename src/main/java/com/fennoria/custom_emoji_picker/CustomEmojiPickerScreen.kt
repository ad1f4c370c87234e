/*
 * Draws the custom emoji picker in Compose and wires its taps, drags and dialogs to
 * CustomEmojiPickerViewModel. CustomEmojiPickerScreen keeps one row list per tab, which coroutines
 * started for the model fill and keep up to date. The model's flows for search text, selection,
 * loading and deck edit mode drive recomposition. Each page's rows come from EmojiListItemContent,
 * which receives the click and long-click handlers. In deck edit mode the History page shows
 * DeckEditGrid instead: a local copy of the deck is reordered at once, and each move goes to the
 * model as an offset within the full deck.
 */
package com.fennoria.custom_emoji_picker

import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.fennoria.common.config.PrefUtil2
import com.fennoria.core.config.TPConfig2
import com.fennoria.core_compose.AnimatedEmojiImage
import com.fennoria.core_compose.getPainter
import com.fennoria.core_compose.iconTintColor
import com.fennoria.core_compose.toColor
import com.fennoria.custom_emoji_picker.adapter.RowRenderItem
import com.fennoria.custom_emoji_picker.generated.resources.Res
import com.fennoria.custom_emoji_picker.generated.resources.add
import com.fennoria.custom_emoji_picker.model.EmojiCategory
import com.fennoria.custom_emoji_picker.model.TabInfo
import com.fennoria.custom_emoji_picker.presenter.CustomEmojiLongClickMenuPresenter
import com.fennoria.domain.AccountId
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPEmoji
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import com.fennoria.unicode_emoji_picker.presenter.UnicodeEmojiPickerDialogPresenter
import fennoria.custom_emoji_picker.generated.resources.Res as DeckRes
import fennoria.custom_emoji_picker.generated.resources.deck_add_emoji_palette
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.stringResource
import sh.calvin.reorderable.ReorderableCollectionItemScope
import sh.calvin.reorderable.rememberReorderableLazyGridState
import resources.Res as CommonRes
import resources.common_cancel
import resources.removed_emoji
import resources.search_hint
import resources.unicode_emoji_picker_button_text

/**
 * Button content: a 20dp add icon, an 8dp gap and the add label, used as the import button's row
 * at the deck hint.
 */
private fun renderAddButton(): (@Composable RowScope.() -> Unit) = {
    Icon(TPIcons2.Add.getPainter(), null, Modifier.size(20.dp))
    Spacer(Modifier.width(8.dp))
    Text(stringResource(Res.string.add))
}

/**
 * Leading icon of the search field, 18dp and tinted like the other icons.
 */
private fun renderSearchIcon(): (@Composable () -> Unit) = {
    Icon(TPIcons2.Search.getPainter(), null, Modifier.size(18.dp), TPColor.iconTintColor)
}

/**
 * The custom emoji picker: a search field, the History / Emojis / New tabs as pages, the rows of
 * each tab (EmojiListItemContent), and at the bottom the selected emojis with their buttons.
 * A tapped emoji is added to the selection and to the history before onEmojiSelected runs, so the
 * dialog can read the selection at once; the Unicode emoji picker's result goes to
 * onConfirmSelectionWithText.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CustomEmojiPickerScreen(
    model: CustomEmojiPickerViewModel,
    accountId: AccountId,
    emojiReactionSelectMode: Boolean,
    onEmojiSelected: (TPEmoji) -> Unit,
    onDismiss: () -> Unit,
    onConfirmSelection: () -> Unit,
    onConfirmSelectionWithText: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    val logger = model.logger
    val theme = Theme.currentTheme
    val scope = rememberCoroutineScope()
    val snackbarHostState = remember { SnackbarHostState() }
    // One list per tab, kept across recompositions; all three start empty and are filled only by
    // the coroutines launched in the LaunchedEffect below.
    val mainRenderItems = remember { mutableStateOf<List<RowRenderItem>>(emptyList()) }
    val historyRenderItems = remember { mutableStateOf<List<RowRenderItem>>(emptyList()) }
    val newRenderItems = remember { mutableStateOf<List<RowRenderItem>>(emptyList()) }
    // Written only by RefreshingCollector from model.pullToRefreshing; it drives the spinner of
    // every page's PullToRefreshBox.
    val isRefreshing = remember { mutableStateOf(false) }
    // Both presenters are remembered so their dialog state survives recomposition; their dialogs
    // are composed at the end of this function.
    val longClickMenuPresenter = remember { CustomEmojiLongClickMenuPresenter(logger) }
    val unicodeEmojiPickerDialogPresenter = remember { UnicodeEmojiPickerDialogPresenter() }
    // Each collectAsState makes the screen recompose whenever that flow emits.
    val uiConfig by model.customEmojiPickerUIConfig.collectAsState()
    val isLoading by model.isLoading.collectAsState()
    val searchText by model.searchTextFlow.collectAsState()
    val selectedItems by model.selectedItemsFlow.collectAsState()
    val isDeckEditMode by model.isDeckEditMode.collectAsState()
    val tabs = model.getTabInfoArray()
    // The last tab shown is kept in the preferences (CC.PREF_KEY_LAST_TAB_INDEX)
    val pagerState = rememberPagerState(
        initialPage = PrefUtil2.current.getInt(CC.PREF_KEY_LAST_TAB_INDEX, 1).coerceIn(0, tabs.size - 1),
    ) { tabs.size }

    // Keyed on model, so all collectors are cancelled and restarted only if a different model is
    // passed. The five launches must come before the final collect, because collect suspends the
    // effect's own coroutine for as long as the flow lives.
    LaunchedEffect(model) {
        launch { LoadEmojisOnStart(model, logger, mainRenderItems, historyRenderItems, newRenderItems).load() }
        launch { CollectHistoryTabUpdates(model, historyRenderItems).run() }
        launch { CollectCustomEmojiTabUpdates(model, mainRenderItems).run() }
        launch { CollectNewEmojiTabUpdates(model, newRenderItems).run() }
        launch { model.snackbarEvent.collect(SnackbarEventCollector(snackbarHostState, model)) }
        model.pullToRefreshing.collect(RefreshingCollector(isRefreshing))
    }
    // Runs for the initial page too, so the stored index is rewritten each time the page changes,
    // whether by swipe, tab tap or search.
    LaunchedEffect(pagerState.currentPage) {
        PrefUtil2.current.edit { it.putInt(CC.PREF_KEY_LAST_TAB_INDEX, pagerState.currentPage) }
    }

    // The same handler is given to every row of every page through EmojiListItemContent.
    val onClick: (TPEmoji) -> Unit = { emoji ->
        model.addToSelectedItems(emoji)
        model.onEmojiSelected(emoji)
        onEmojiSelected(emoji)
    }
    // The menu's trailing lambda opens the property dialog for this single emoji. Pinned means
    // present in the deck's shortcodes, and toggling goes through model.togglePinned.
    val onLongClick: (TPEmoji, EmojiCategory) -> Unit = { emoji, category ->
        longClickMenuPresenter.showEmojiMenu(emoji, category, model) {
            model.emojiPropertyPresenter.showEmojiPropertyDialog(
                initialIndex = 0,
                emojis = listOf(emoji),
                category = category.rawValue,
                onTogglePinned = { shortcode -> model.togglePinned(shortcode) },
                isPinned = { shortcode -> model.mDeckRepository.shortcodes.contains(shortcode) },
            )
        }
    }
    // The dialog receives the instance host and the Misskey flavour. An import adds the shortcodes
    // to the deck and reports the added count in a snackbar; an error message is shown the same
    // way. Both snackbars are launched in the screen's scope.
    val onImportClick: () -> Unit = {
        model.emojiPaletteImportDialogPresenter.showDialog(
            host = model.mInstanceName.rawValue,
            isNewMisskey = model.isNewMisskey(),
            onImport = { shortcodes ->
                val addedCount = model.importEmojiPaletteToDeck(shortcodes)
                scope.launch { ShowImportedCountSnackbar(snackbarHostState, addedCount)() }
            },
            onError = { message -> scope.launch { ShowErrorSnackbar(snackbarHostState, message)() } },
        )
    }
    // Resolved here because stringResource needs a composable context, which the remove callback
    // of the deck editor does not have.
    val removedMessage = stringResource(CommonRes.string.removed_emoji)
    val undoLabel = stringResource(CommonRes.string.common_cancel)
    // 48dp at 100%
    val boxSizeDp = 48f * uiConfig.customEmojiSizeOnCustomEmojiPicker / 100f

    Box(modifier = modifier.fillMaxSize()) {
        Column(modifier = Modifier.fillMaxSize()) {
            OutlinedTextField(
                value = searchText,
                onValueChange = { text ->
                    model.setSearchText(text)
                    // The filter is applied when the tabs are rebuilt; the result is on the Emojis tab
                    model.triggerCustomEmojisReload()
                    scope.launch { PagerScrollToPage(pagerState, tabs.indexOfFirst { it.category == TabInfo.Category.Emojis })() }
                },
                leadingIcon = renderSearchIcon(),
                placeholder = { Text(stringResource(CommonRes.string.search_hint)) },
                singleLine = true,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp),
            )
            // The selected tab follows the pager's current page, so swipes and tab taps stay in
            // step.
            TabRow(selectedTabIndex = pagerState.currentPage) {
                tabs.forEachIndexed { index, tabInfo ->
                    Tab(
                        selected = pagerState.currentPage == index,
                        onClick = { scope.launch { PagerScrollToPage(pagerState, index)() } },
                        text = { Text(tabInfo.titleString) },
                        icon = tabInfo.iconResource?.let { icon -> { Icon(icon.getPainter(), null, Modifier.size(18.dp)) } },
                    )
                }
            }
            if (isLoading) {
                LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
            }
            // Takes the height left between the tab row and the bottom bar.
            HorizontalPager(state = pagerState, modifier = Modifier.weight(1f)) { page ->
                val items = when (tabs[page].category) {
                    TabInfo.Category.History -> historyRenderItems.value
                    TabInfo.Category.Emojis -> mainRenderItems.value
                    TabInfo.Category.New -> newRenderItems.value
                }
                // Returns a per-index item renderer that the LazyColumn below calls with its item
                // scope.
                val content = EmojiListItemContent(
                    items = items,
                    theme = theme,
                    viewModel = model,
                    isDeckEmpty = model.mDeckRepository.shortcodes.isEmpty(),
                    isMisskey = model.mServiceType.isMisskey,
                    onImportClick = onImportClick,
                    boxSizeDp = boxSizeDp,
                    customEmojiPickerUIConfig = uiConfig,
                    onClick = onClick,
                    onLongClick = onLongClick,
                )
                // Only the History page is replaced while the deck is being edited; the other
                // pages keep their normal lists.
                if (isDeckEditMode && tabs[page].category == TabInfo.Category.History) {
                    // デッキの編集モード: the deck's emojis are dragged into order or removed
                    val deckEmojis = remember(historyRenderItems.value) {
                        model.filteredCategoryToEmojis[EmojiCategory.deck].orEmpty().toList()
                    }
                    DeckEditGrid(model, deckEmojis, uiConfig, boxSizeDp) { emoji ->
                        model.removeDeckEmoji(emoji, removedMessage, undoLabel)
                    }
                    // Leaves the page without the pull-to-refresh list.
                    return@HorizontalPager
                }
                // A pull starts PullRefreshLoader; the spinner then follows isRefreshing, not the
                // end of this call.
                PullToRefreshBox(
                    isRefreshing = isRefreshing.value,
                    onRefresh = { scope.launch { PullRefreshLoader(model)() } },
                    modifier = Modifier.fillMaxSize(),
                ) {
                    LazyColumn(modifier = Modifier.fillMaxSize()) {
                        items(items.size) { index -> content(this, index) }
                    }
                }
            }
            // 選択中の絵文字と確定ボタン (the reaction mode closes on the first tap)
            if (!emojiReactionSelectMode) {
                Row(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The selected emojis take all the width left of the three buttons.
                    Row(modifier = Modifier.weight(1f), verticalAlignment = Alignment.CenterVertically) {
                        for (item in selectedItems) {
                            SelectedEmojiImage(item.emoji)
                        }
                    }
                    // Removes only the most recently selected emoji; it is disabled while nothing
                    // is selected.
                    IconButton(onClick = { model.removeLastSelectedItem() }, enabled = selectedItems.isNotEmpty()) {
                        Icon(TPIcons2.ArrowBack.getPainter(), null, tint = TPColor.iconTintColor)
                    }
                    // Always enabled: the Unicode picker's result is confirmed directly as text,
                    // whatever the current selection.
                    IconButton(onClick = {
                        unicodeEmojiPickerDialogPresenter.showDialog(accountId) { emoji -> onConfirmSelectionWithText(emoji) }
                    }) {
                        Icon(TPIcons2.EmojiSmile.getPainter(), stringResource(CommonRes.string.unicode_emoji_picker_button_text), tint = TPColor.iconTintColor)
                    }
                    // Confirms the selection held in the model; it is disabled while nothing is
                    // selected.
                    IconButton(onClick = onConfirmSelection, enabled = selectedItems.isNotEmpty()) {
                        Icon(TPIcons2.Check.getPainter(), null, tint = TPColor.iconTintColor)
                    }
                }
            }
        }
        // Placed in the outer Box so snackbars overlay the bottom of the column instead of taking
        // layout space.
        SnackbarHost(snackbarHostState, modifier = Modifier.align(Alignment.BottomCenter))
    }

    // Composes the dialogs of the four presenters whose show calls are made in the handlers above.
    longClickMenuPresenter.HandleEmojiLongClickMenuDialog()
    model.emojiPropertyPresenter.HandleEmojiPropertyDialog()
    model.emojiPaletteImportDialogPresenter.HandleEmojiPaletteImportDialog()
    unicodeEmojiPickerDialogPresenter.HandleDialog()
}

@Composable
private fun SelectedEmojiImage(emoji: TPEmoji) {
    // An emoji with neither URL is drawn as its shortcode text. Otherwise the static image is
    // preferred, falling back to url, and it is never animated in the selection bar.
    if (emoji.url.isEmpty() && emoji.staticUrl.isEmpty()) {
        // 組み込み絵文字
        Text(emoji.shortcode, modifier = Modifier.padding(2.dp))
    } else {
        AnimatedEmojiImage(
            url = emoji.staticUrl.ifEmpty { emoji.url },
            isAnimated = false,
            contentDescription = emoji.shortcode,
            modifier = Modifier.size(28.dp).padding(2.dp),
        )
    }
}

/**
 * One emoji of a row: its image (or, for a built-in emoji, its text), tapped to pick and pressed
 * long for the menu. With isFavoriteBadge a small badge in the corner calls onAddClick (the deck
 * editor's remove button).
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun CustomEmojiItem(
    emoji: TPEmoji,
    enableAnimation: Boolean,
    onClick: (TPEmoji) -> Unit,
    onLongClick: ((TPEmoji) -> Unit)?,
    modifier: Modifier = Modifier,
    elevationEnabled: Boolean = false,
    onAddClick: (TPEmoji) -> Unit = {},
    isFavoriteBadge: Boolean = false,
) {
    // The 2dp padding comes before combinedClickable, so the touch area is the inner box. With a
    // null onLongClick no long press is handled.
    Box(
        modifier = modifier
            .padding(2.dp)
            .combinedClickable(
                onClick = { onClick(emoji) },
                onLongClick = onLongClick?.let { longClick -> { longClick(emoji) } },
            ),
        contentAlignment = Alignment.Center,
    ) {
        if (emoji.url.isEmpty() && emoji.staticUrl.isEmpty()) {
            // 組み込み絵文字
            Text(emoji.shortcode)
        } else {
            // With animation on, url is used and staticUrl only if url is empty; with it off it is
            // the reverse. So an emoji with only one of the two URLs is still shown.
            AnimatedEmojiImage(
                url = if (enableAnimation) emoji.url.ifEmpty { emoji.staticUrl } else emoji.staticUrl.ifEmpty { emoji.url },
                isAnimated = enableAnimation,
                contentDescription = emoji.shortcode,
                modifier = Modifier.fillMaxSize(),
            )
        }
        // The badge has its own clickable, so a tap on it calls onAddClick and does not select the
        // emoji.
        if (isFavoriteBadge) {
            Icon(
                TPIcons2.Remove.getPainter(),
                null,
                modifier = Modifier.align(Alignment.TopEnd).size(16.dp).clickable { onAddClick(emoji) },
                tint = TPColor.iconTintColor,
            )
        }
    }
}

/**
 * A category's name; tapping it opens or closes the category (onClick gets the row's category).
 */
@Composable
fun CategoryNameRow(
    item: RowRenderItem,
    theme: Theme,
    onClick: (EmojiCategory) -> Unit,
) {
    // The whole row is the tap target; the padding is applied after clickable, so the ripple
    // covers the padded area too.
    Row(
        modifier = Modifier.fillMaxWidth().clickable { onClick(item.category) }.padding(horizontal = 8.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A closed value of null is shown like an open category, with the drop-down arrow.
        Icon(
            (if (item.closed == true) TPIcons2.ArrowRight else TPIcons2.ArrowDropDown).getPainter(),
            null,
            modifier = Modifier.size(20.dp),
            tint = TPColor.iconTintColor,
        )
        Spacer(Modifier.width(4.dp))
        Text(item.category.rawValue, color = theme.systemTextColor.toColor, fontWeight = FontWeight.Bold)
    }
}

/**
 * Shown under the deck's header while the deck is empty; Misskey's emoji palette can be imported
 * into it.
 */
@Composable
fun DeckEmptyHintWithImportButton(
    theme: Theme,
    isMisskey: Boolean,
    onImportClick: () -> Unit,
) {
    // On services other than Misskey nothing is drawn, since the import only exists there.
    if (isMisskey) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(stringResource(DeckRes.string.deck_add_emoji_palette), color = theme.systemTextColorMild.toColor, modifier = Modifier.weight(1f))
            OutlinedButton(onClick = onImportClick, content = renderAddButton())
        }
    }
}

/**
 * The deck editor grid: a long press drags an emoji, the badge removes it, and the check button
 * leaves edit mode.
 */
@Composable
private fun DeckEditGrid(
    model: CustomEmojiPickerViewModel,
    deckEmojis: List<TPEmoji>,
    customEmojiPickerUIConfig: CustomEmojiPickerUIConfig,
    boxSizeDp: Float,
    onRemoveDeckEmoji: (TPEmoji) -> Unit,
) {
    // A local copy so a drag moves the item at once; a new deckEmojis list replaces it and drops
    // any local order.
    val items = remember(deckEmojis) { deckEmojis.toMutableStateList() }
    val gridState = rememberLazyGridState()
    // The offset is computed before the local list changes, because afterwards items[to.index]
    // would be the dragged emoji itself. For example, with deck [a, b, c, d] and a search showing
    // [a, c], dragging a onto c gives 2 − 0 = 2, so the model moves a two places while the grid
    // shows [c, a].
    val reorderableLazyGridState = rememberReorderableLazyGridState(gridState) { from, to ->
        val emoji = items[from.index]
        // The move is counted in the full deck, of which a search shows only a part.
        val deck = model.mDeckRepository.shortcodes
        val diff = deck.indexOf(items[to.index].shortcode) - deck.indexOf(emoji.shortcode)
        items.add(to.index, items.removeAt(from.index))
        model.moveDeckEmoji(emoji, diff)
    }
    Column(modifier = Modifier.fillMaxSize()) {
        Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(EmojiCategory.deckRenderItem.rawValue, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
            IconButton(onClick = { model.toggleDeckEditMode() }) {
                Icon(TPIcons2.Check.getPainter(), null, tint = TPColor.iconTintColor)
            }
        }
        // The column count is the same per-line emoji count setting as the normal picker uses.
        LazyVerticalGrid(
            columns = GridCells.Fixed(TPConfig2.emojiCountPerLineOnCustomEmojiPicker.value),
            state = gridState,
            modifier = Modifier.fillMaxSize(),
        ) {
            // Keys are the shortcodes, which lets the reorder state follow items across moves; the
            // lazy grid requires each shortcode to occur only once.
            items(
                count = items.size,
                key = { index -> items[index].shortcode },
                span = DeckEditGridItemsSpan({ scope, it ->
                    GridItemSpan(minOf((it as TPEmoji).getCustomEmojiPickerBoxSize(), scope.maxLineSpan))
                }, items),
                contentType = DeckEditGridItemsContentType({ 0 }, items),
            ) { index ->
                DeckEditGridItemsContent(items, reorderableLazyGridState, customEmojiPickerUIConfig, boxSizeDp, onRemoveDeckEmoji)(this, index)
            }
        }
    }
}

/**
 * One deck emoji in the deck editor: dragged by a long press, removed by its badge.
 */
@Composable
fun ReorderableCollectionItemScope.DeckEditGridContentEmojiContent(
    emoji: TPEmoji,
    customEmojiPickerUIConfig: CustomEmojiPickerUIConfig,
    boxSizeDp: Float,
    onRemoveDeckEmoji: (TPEmoji) -> Unit,
) {
    // The whole box is the drag handle, so a long press anywhere on the emoji starts the drag.
    Box(modifier = Modifier.longPressDraggableHandle()) {
        DeckEmojiItemContent(emoji, customEmojiPickerUIConfig, boxSizeDp, onRemoveDeckEmoji, this, true)
    }
}
