/*
 * Builds a dialog for picking a Unicode emoji from categories loaded by
 * UnicodeEmojiPickerDialogViewModel. UnicodeEmojiPickerDialog creates the view model, starts its
 * loading and listens to two flows. Reported exceptions open an error dialog. For each effect, the
 * dialog passes on any selected emoji and then calls onDismiss. UnicodeEmojiPickerDialogScreen
 * reads uiState and shows a spinner while loading. Once loaded, it shows a row of category tabs
 * above one lazy grid that holds every category. The selected tab follows the grid's scroll
 * position, and tapping a tab scrolls the grid to that category. A tap sends an emoji to the view
 * model, and a long press opens a dialog of skin-tone variations whose choice also goes back to
 * the view model.
 */
package com.fennoria.unicode_emoji_picker

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.fennoria.core_compose.TPComposeFontProvider
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.FennoRiaErrorDialog
import com.fennoria.core_compose.FennoRiaWideDialog
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import com.fennoria.core_compose.toColor
import com.fennoria.domain.AccountId
import com.fennoria.domain.FontSize
import com.fennoria.domain.TPColor
import com.fennoria.domain.Theme
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.close
import resources.emoji_picker_title

/**
 * Hosts the picker screen in a wide dialog and connects the view model's exceptions and effects to
 * the error dialog and to the caller's two callbacks.
 */
@Composable
fun UnicodeEmojiPickerDialog(
    accountId: AccountId,
    onEmojiSelected: (String) -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The view model is remembered for as long as this composable stays in composition, and both
    // LaunchedEffects below are keyed on it, so each runs once per view model instance.
    val viewModel = remember { UnicodeEmojiPickerDialogViewModel() }
    val logger = viewModel.logger

    var showErrorDialog by remember { mutableStateOf(false) }
    var currentException: Throwable? by remember { mutableStateOf(null) }
    LaunchedEffect(viewModel) {
        // The two collectors are children of the same effect, so both are cancelled together when
        // the dialog leaves composition.
        launch {
            viewModel.exceptionOccurred.collect { e ->
                logger.e(e)
                // Both values are set together, so the error dialog gets the exception in the same
                // recomposition that shows it.
                currentException = e
                showErrorDialog = true
            }
        }
        launch {
            // A Dismiss effect closes the dialog without a pick; onDismiss is called either
            // way, after any selection is delivered.
            viewModel.effect.collect { effect ->
                if (effect is UnicodeEmojiPickerDialogViewModel.Effect.EmojiSelected) {
                    onEmojiSelected(effect.emojiItem.value)
                }
                onDismiss()
            }
        }
    }

    // Dismissing clears both the flag and the exception, so a later exception reopens the dialog
    // with fresh content.
    FennoRiaErrorDialog(
        show = showErrorDialog,
        exception = currentException,
        onDismiss = {
            showErrorDialog = false
            currentException = null
        }
    )

    LaunchedEffect(viewModel) {
        // init and startInitialLoader run one after the other in one coroutine, so the account is
        // set before loading starts. A new accountId on the same view model does not rerun this,
        // because the key is the view model.
        viewModel.init(accountId)
        viewModel.startInitialLoader()
    }

    // An outside dismiss request goes to viewModel.dismiss rather than calling onDismiss directly.
    FennoRiaWideDialog(
        onDismissRequest = {
            viewModel.dismiss()
        },
        false
    ) {
        UnicodeEmojiPickerDialogScreen(modifier, viewModel)
    }
}

/**
 * Shows the picker content for the view model's current uiState and reports taps, long presses,
 * tab changes and close requests back to it.
 */
@Composable
fun UnicodeEmojiPickerDialogScreen(
    modifier: Modifier = Modifier,
    viewModel: UnicodeEmojiPickerDialogViewModel,
) {
    // Collecting redrawCount makes this screen recompose each time the flow emits a new value,
    // starting from 0.
    val redrawHelperCount by viewModel.redrawCount.collectAsState(initial = 0)
    println("UnicodeEmojiPickerDialogScreen: $redrawHelperCount")
    LaunchedEffect(redrawHelperCount) {
    }

    // The font scale applies to the title and the tab icons; the grid's category headers use a
    // fixed 16.sp.
    val fontScale = FontSize.getComposeFontScale()
    val theme = Theme.currentTheme
    val uiState by viewModel.uiState.collectAsState()

    var showSkinToneVariationDialog by remember { mutableStateOf(false) }
    // Set by a long press on an emoji and kept after the variations dialog closes; only the flag
    // below is reset.
    var selectedItem by remember { mutableStateOf<UnicodeEmojiItem?>(null) }

    if (showSkinToneVariationDialog && selectedItem != null) {
        SkinToneVariationsDialog(
            item = selectedItem!!,
            onDismiss = { showSkinToneVariationDialog = false },
            onSelect = { selectedEmoji ->
                showSkinToneVariationDialog = false
                viewModel.onSkinToneVariationSelected(selectedItem!!.copy(selectedEmoji))
            }
        )
    }

    Column(modifier = modifier
        .padding(4.dp)
    ) {
        Text(
            text = stringResource(Res.string.emoji_picker_title),
            modifier = Modifier.padding(8.dp),
            style = TextStyle(
                color = theme.bodyTextColor.toColor,
                fontSize = 14.sp * fontScale,
                fontFamily = TPComposeFontProvider.myFontFamily,
            ),
        )

        // While loading, the spinner sits between two weighted spacers so it is centred
        // vertically. The return leaves the whole composable, so no tabs, grid or close button are
        // composed.
        if (uiState.loadingEmojis) {
            Spacer(modifier = Modifier.weight(1f))
            CircularProgressIndicator(
                modifier = Modifier
                    .padding(top = 40.dp, bottom = 40.dp)
                    .width(50.dp)
                    .height(50.dp)
                    .align(Alignment.CenterHorizontally)
            )
            Spacer(modifier = Modifier.weight(1f))
            return
        }

        // The tab row reads this grid state to pick the selected tab and uses it to scroll; the
        // grid scrolls with it.
        val gridState = rememberLazyGridState()

        // grid position of each category header (header + emojis per category)
        val categoryPositions = remember(uiState.emojiCategories) {
            // Each start index counts every earlier header and emoji. For example, categories with
            // 3 and 5 emojis start at 0 and 4, and a third category would start at 10.
            var startPosition = 0
            uiState.emojiCategories.mapIndexed { index, category ->
                CategoryPosition(index, startPosition).also {
                    startPosition += category.emojis.size + 1
                }
            }
        }

        // category whose header is at or above the first visible grid item
        val visibleCategoryIndex = remember {
            // derivedStateOf recomposes readers only when the resulting index changes, not on
            // every scroll step. With starts 0, 4 and 10 and the first visible item at 6, the
            // result is index 1; with no categories it falls back to 0.
            derivedStateOf {
                categoryPositions.lastOrNull {
                    it.startPosition <= gridState.firstVisibleItemIndex
                }?.index ?: 0
            }
        }
        val coroutineScope = rememberCoroutineScope()

        ScrollableTabRow(
            selectedTabIndex = visibleCategoryIndex.value,
            backgroundColor = Color.Unspecified,
            contentColor = theme.bodyTextColor.toColor,
            edgePadding = 8.dp,
            indicator = { tabPositions ->
                TabRowDefaults.Indicator(
                    modifier = Modifier.tabIndicatorOffset(tabPositions[visibleCategoryIndex.value]),
                    color = Color.DarkGray,
                )
            },
        ) {
            uiState.emojiCategories.forEachIndexed { index, category ->
                Tab(
                    selected = visibleCategoryIndex.value == index,
                    onClick = {
                        coroutineScope.launch {
                            // scrollToItem jumps without animation and puts the category header
                            // first. The derived index then becomes this tab's index, which moves
                            // the indicator.
                            gridState.scrollToItem(categoryPositions[index].startPosition)
                        }
                    },
                    modifier = Modifier.padding(8.dp),
                ) {
                    Row(
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            text = getCategoryEmoji(category),
                            style = TextStyle(
                                color = theme.bodyTextColor.toColor,
                                fontSize = 16.sp * fontScale,
                                fontFamily = TPComposeFontProvider.myFontFamily,
                            ),
                        )
                    }
                }
            }
        }

        AllCategoriesContent(
            state = uiState,
            listState = gridState,
            onClick = viewModel::onClickEmoji,
            onLongClick = { item ->
                selectedItem = item
                showSkinToneVariationDialog = true
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp)
                .weight(1f),
        )

        // Reports each change of the visible category to the view model, including the initial 0
        // on first composition.
        LaunchedEffect(visibleCategoryIndex.value) {
            viewModel.onPageSelected(visibleCategoryIndex.value)
        }

        Row(
            modifier = modifier
                .fillMaxWidth()
                .padding(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Spacer(modifier = Modifier.weight(1f))
            // The close button uses the same viewModel.dismiss path as an outside dismiss request.
            TPComposeUtil2.DialogFlatButton(
                text = stringResource(Res.string.close),
                onClick = {
                    viewModel.dismiss()
                }
            )
        }
    }
}

/**
 * Puts every category into one vertical grid, with a header spanning all columns followed by that
 * category's emoji cells.
 */
@Composable
private fun AllCategoriesContent(
    state: UnicodeEmojiPickerDialogViewModel.UIState,
    listState: LazyGridState,
    onClick: (UnicodeEmojiItem) -> Unit,
    onLongClick: (UnicodeEmojiItem) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The same column count sets the grid columns, the header span and the cell size.
    val columnCount = 8
    // Stays 0.dp until the first onSizeChanged; the measured width in pixels is converted to dp
    // with the current density.
    var gridWidth by remember { mutableStateOf(0.dp) }
    val density = LocalDensity.current

    LazyVerticalGrid(
        columns = GridCells.Fixed(columnCount),
        modifier = Modifier
            .onSizeChanged { size ->
                gridWidth = with(density) { size.width.toDp() }
            }
            .fillMaxSize()
            .then(modifier),
        state = listState,
        contentPadding = PaddingValues(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        state.emojiCategories.forEach { category ->
            item(span = { GridItemSpan(columnCount) }) {
                Text(
                    text = getTranslatedCategoryName(category),
                    modifier = Modifier.padding(vertical = 8.dp),
                    style = TextStyle(
                        color = Theme.currentTheme.bodyTextColor.toColor,
                        fontSize = 16.sp,
                        fontFamily = TPComposeFontProvider.myFontFamily,
                    ),
                )
            }
            // emoji cells are sized from the measured grid width
            if (gridWidth > 0.dp) {
                category.emojis.forEach { emojiItem ->
                    item {
                        EmojiItem(
                            emojiItem,
                            onClick,
                            onLongClick,
                            Modifier.size(gridWidth / columnCount - 8.dp)
                        )
                    }
                }
            }
        }
    }
}

/**
 * Shows the skin-tone variations of one emoji plus its base form in a fixed-height grid. Tapping
 * one passes the string to onSelect.
 */
@Composable
private fun SkinToneVariationsDialog(
    item: UnicodeEmojiItem,
    onDismiss: () -> Unit,
    onSelect: (String) -> Unit,
) {
    Dialog(
        onDismissRequest = onDismiss
    ) {
        Column(
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.surface, MaterialTheme.shapes.medium)
        ) {
            // The base value comes last, so an item with 5 variations fills exactly one 6-column
            // row.
            val variations = item.skinToneVariations + listOf(item.value)
            LazyVerticalGrid(
                columns = GridCells.Fixed(6),
                modifier = Modifier
                    .fillMaxWidth()
                    .height(80.dp),
                contentPadding = PaddingValues(8.dp),
            ) {
                items(variations) { variation ->
                    Text(
                        variation,
                        modifier = Modifier.clickable { onSelect(variation) },
                        style = MaterialTheme.typography.headlineMedium
                    )
                }
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp),
                horizontalArrangement = Arrangement.End,
            ) {
                // This button and an outside tap both close the dialog with onDismiss and select
                // nothing.
                TPComposeUtil2.DialogFlatButton(
                    text = stringResource(Res.string.close),
                    onClick = onDismiss
                )
            }
        }
    }
}

/**
 * Draws one emoji cell at the size set by the caller and routes taps and long presses to the
 * callbacks with this item.
 */
@Composable
fun EmojiItem(item: UnicodeEmojiItem, onClick: (UnicodeEmojiItem) -> Unit, onLongClick: (UnicodeEmojiItem) -> Unit, modifier: Modifier) {
    Box(modifier = modifier) {
        // StepBased auto-size changes the font in 0.25.sp steps so the emoji fits within the cell
        // size given by the modifier.
        BasicText(
            text = item.value,
            modifier = Modifier.combinedClickable(
                onLongClick = { onLongClick(item) },
                onClick = { onClick(item) },
            ),
            autoSize = TextAutoSize.StepBased(stepSize = 0.25.sp),
        )
        if (item.skinToneVariations.isNotEmpty()) {
            // small triangle in the corner marking that skin tone variations exist
            Canvas(modifier = Modifier
                .size(8.dp)
                .align(Alignment.BottomEnd)
            ) {
                // The path runs from the top-right corner down to the bottom-right and across to
                // the bottom-left, so the triangle fills the lower-right half of the 8.dp square.
                val path = Path().apply {
                    moveTo(size.width, 0f)
                    lineTo(size.width, size.height)
                    lineTo(0f, size.height)
                    close()
                }
                drawPath(path, color = TPColor.COLOR_GRAY2.toColor)
            }
        }
    }
}
