/*
 * Renders the bottom-toolbar settings screen: switches and a height list driven by
 * BottomToolbarSettingsViewModel's UI state, a live preview of the toolbar buttons, rotate
 * controls, and dialogs for picking each button's function and color. Data goes one way: the
 * screen collects model.uiState, draws from it, and sends every user action to a model method.
 * Rotation is a handshake. The rotate buttons call triggerRotationAnimation, and the preview
 * reacts when state.pendingRotation turns non-null by sliding its row one cell. It calls
 * onButtonsRotated only after the slide finishes. Tapping a preview button opens the function
 * dialog and long-pressing opens the color dialog, both acting on state.editingButtonIndex.
 */
package com.fennoria.config_impl.compose

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.fennoria.config_api.getIcon2
import com.fennoria.config_api.getStringResource
import com.fennoria.config_impl.ConfigColor
import com.fennoria.config_impl.cmp.compose.ListSettingsItemCard
import com.fennoria.config_impl.cmp.compose.SettingsHeader
import com.fennoria.config_impl.cmp.compose.SettingsSectionColumn
import com.fennoria.config_impl.cmp.compose.SettingsSectionsLazyColumn
import com.fennoria.config_impl.cmp.compose.SwitchSettingsItemCard
import com.fennoria.core.cmpMode
import com.fennoria.core.config.TPConfig2
import com.fennoria.core_compose.SelectDataEntry
import com.fennoria.core_compose.FennoRiaListDialog
import com.fennoria.core_compose.painter
import com.fennoria.core_compose.toColor
import com.fennoria.domain.BottomToolbarFunction
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import com.fennoria.domain.withColor
import jp.quasatro.util.ConfigValue
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import org.jetbrains.compose.resources.getString
import org.jetbrains.compose.resources.stringArrayResource
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.auto_hide_bottom_toolbar
import resources.auto_hide_bottom_toolbar_summary
import resources.auto_hide_bottom_toolbar_when_scrolling_down
import resources.bottom_toolbar_preview
import resources.bottom_toolbar_settings
import resources.color_names
import resources.default_color
import resources.default_value
import resources.jump_to_tab_snackbar_message
import resources.rotate_buttons
import resources.rotate_left
import resources.rotate_right
import resources.select_color
import resources.select_function
import resources.toolbar_buttons
import resources.toolbar_height
import resources.transparent_toolbar

/**
 * Draws the buttons as equal-width bordered cells in one row and, when pendingRotation becomes
 * non-null, slides that row by one cell. It never reorders buttons itself: it only calls
 * onRotationCompleted and relies on the caller to pass back a rotated list.
 */
@Composable
fun BottomToolbarPreview(
    height: Int,
    buttons: List<BottomToolbarButtonState>,
    pendingRotation: Boolean? = null,
    onButtonClick: (Int) -> Unit = {},
    onButtonLongClick: (Int) -> Unit = {},
    onRotationCompleted: ((Boolean) -> Unit)? = null,
    modifier: Modifier = Modifier
) {
    val density = LocalDensity.current
    // Horizontal offset of the row in pixels; it stays at 0 except while a rotation slide runs.
    val animationOffsetX = remember { Animatable(0f) }
    // Read at the start of each effect run; a run that finds it true returns without animating.
    var isAnimating by remember { mutableStateOf(false) }
    // Measured width of the whole Column in pixels, set by onSizeChanged; it is 0 before the first
    // layout, which makes the slide distance 0.
    var columnWidth by remember { mutableStateOf(0) }

    // アニメーション開始を監視
    LaunchedEffect(pendingRotation) {
        // null means no rotation is requested and true means rotate left; the effect is keyed on
        // this value, so it runs again each time the value changes.
        val rotateLeft = pendingRotation ?: return@LaunchedEffect
        if (isAnimating) return@LaunchedEffect
        isAnimating = true
        // 回転アニメーション（ボタンを場所ごと滑らせる）
        val count = buttons.size
        // The slide distance is one cell: plus or minus 1/count of the measured width. With 5
        // buttons and a 400 px column, rotating left gives -1/5 = -0.2 and a target of -80 px.
        // With no buttons the target is 0, and the callback still fires after the empty animation.
        val offsetRatio = if (count > 0) {
            val direction = if (rotateLeft) -1f else 1f // rotateLeft: -1f, rotateRight: +1f
            direction / count // 1つ分だけ移動
        } else {
            0f
        }

        // animateTo throws CancellationException if the effect is cancelled or the animation is
        // interrupted, so onRotationCompleted is reached only when the slide completes. The
        // finally block runs either way, and its snapTo runs under NonCancellable because a
        // suspend call in an already cancelled coroutine would throw and leave the row shifted.
        try {
            animationOffsetX.animateTo(
                targetValue = columnWidth * offsetRatio,
                animationSpec = tween(durationMillis = 200)
            )

            // アニメーション完了後、リストを回転
            onRotationCompleted?.invoke(rotateLeft)
        } finally {
            // 位置をリセット
            withContext(NonCancellable) { animationOffsetX.snapTo(0f) }
            // Cleared only after the offset is back at 0, so a later pendingRotation value can
            // start a fresh slide.
            isAnimating = false
        }
    }

    // The Row below fills this same width, so the slide distance is computed from the Column's
    // measured size.
    Column(
        modifier = modifier
            .onSizeChanged { columnWidth = it.width }
    ) {
        Text(
            text = stringResource(Res.string.bottom_toolbar_preview),
            modifier = Modifier.padding(bottom = 8.dp),
            color = Theme.currentTheme.systemCoolTextColor.toColor,
            style = MaterialTheme.typography.titleMedium
        )

        // リスト部分
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .offset(x = with(density) { animationOffsetX.value.toDp() }),
            horizontalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            // Each cell has weight 1, so n buttons share the row width minus the 4 dp gaps. The
            // index passed to the click callbacks is the position in buttons, which the model
            // later uses as editingButtonIndex.
            buttons.forEachIndexed { index, buttonState ->
                Box(
                    modifier = Modifier
                        .weight(1f) // 各ボタンの幅を均等に
                        .height(height.dp)
                        .border(0.5.dp, TPColor.COLOR_GRAY2.toColor, RoundedCornerShape(4.dp))
                        .combinedClickable(
                            onLongClick = { onButtonLongClick(index) },
                            onClick = { onButtonClick(index) }
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    // The icon and the tab-number label both use the button's color.
                    Icon(
                        painter = buttonState.function.getIcon2().painter,
                        contentDescription = buttonState.function.name,
                        modifier = Modifier,
                        tint = buttonState.color.toColor
                    )

                    // タブジャンプ系の機能にはタブ番号を表示
                    val tabNumber = when (buttonState.function) {
                        BottomToolbarFunction.JUMP_TO_TAB1 -> "1"
                        BottomToolbarFunction.JUMP_TO_TAB2 -> "2"
                        BottomToolbarFunction.JUMP_TO_TAB3 -> "3"
                        else -> null
                    }
                    // Only the three tab-jump functions get a corner number; every other function
                    // shows the icon alone.
                    if (tabNumber != null) {
                        Text(
                            text = tabNumber,
                            modifier = Modifier
                                .align(Alignment.BottomEnd)
                                .padding(end = 8.dp, bottom = 2.dp),
                            color = buttonState.color.toColor,
                            style = MaterialTheme.typography.labelSmall
                        )
                    }
                }
            }
        }
    }
}

/**
 * Collects model.uiState so each new state recomposes; the Box supplies the BoxScope the column
 * needs to pin the snackbar host to the bottom.
 */
@Composable
fun BottomToolbarSettingsScreen(
    visible: Boolean,
    onDismiss: () -> Unit,
    model: BottomToolbarSettingsViewModel,
    theme: Theme = Theme.currentTheme
) {
    val state by model.uiState.collectAsState()

    Box(modifier = Modifier.fillMaxSize()) {
        BottomToolbarSettingsScreenColumn(
            visible = visible,
            state = state,
            model = model,
            onDismiss = onDismiss,
            theme = theme,
        )
    }
}

/**
 * Builds the scrolling settings list, then overlays the dialogs and the snackbar host in the same
 * Box; every value is read from state and every change goes to model.
 */
@Composable
fun BoxScope.BottomToolbarSettingsScreenColumn(
    visible: Boolean,
    state: BottomToolbarSettingsUiState,
    model: BottomToolbarSettingsViewModel,
    onDismiss: () -> Unit,
    theme: Theme
) {
    Column {
        // ヘッダー
        SettingsHeader(
            isSubWindow = visible,
            settingsHeaderTitle = stringResource(Res.string.bottom_toolbar_settings),
            onBackPressed = onDismiss,
            theme = theme
        )

        // スクロール可能なコンテンツ
        SettingsSectionsLazyColumn {
            item {
                // The first section has an empty title.
                SettingsSectionColumn("", theme) {
                    // In cmpMode the transparency and auto-hide switches are left out and only the
                    // height list is shown.
                    if (!cmpMode) {
                        // A fresh ConfigValue is built on each recomposition and only carries
                        // state.transparent for display; the toggle is reported through
                        // model.onTransparentChanged, not through this object.
                        SwitchSettingsItemCard(
                            text = stringResource(Res.string.transparent_toolbar),
                            icons = TPIcons2.Palette,
                            color = ConfigColor.APP,
                            configValue = ConfigValue(false, "TransparentToolbar").apply {
                                value = state.transparent
                            },
                            onChanged = { model.onTransparentChanged(it) },
                            theme = theme
                        )

                        // This switch and the next read TPConfig2 values directly instead of
                        // state, while their changes still go through the model.
                        SwitchSettingsItemCard(
                            text = stringResource(Res.string.auto_hide_bottom_toolbar),
                            subText = stringResource(Res.string.auto_hide_bottom_toolbar_summary),
                            icons = TPIcons2.Toolbar,
                            color = ConfigColor.APP,
                            configValue = TPConfig2.autoHideBottomToolbar,
                            onChanged = { model.onAutoHideChanged(it) },
                            theme = theme
                        )

                        // Disabled unless state.autoHide is true.
                        SwitchSettingsItemCard(
                            text = stringResource(Res.string.auto_hide_bottom_toolbar_when_scrolling_down),
                            icons = TPIcons2.ArrowDownward,
                            color = ConfigColor.APP,
                            enabled = state.autoHide,
                            configValue = TPConfig2.autoHideBottomToolbarWhenScrollingDown,
                            onChanged = { model.onAutoHideDirectionChanged(it) },
                            theme = theme
                        )
                    }

                    // The labels and valueList pair by position. The picked value string, for
                    // example "42", is parsed with toInt before it reaches onHeightChanged. The
                    // shown selection comes from state.height through a throwaway ConfigValue
                    // whose 48 is only its initial value.
                    ListSettingsItemCard(
                        text = stringResource(Res.string.toolbar_height),
                        subText = "%s",
                        icons = TPIcons2.UpDown,
                        color = ConfigColor.APP,
                        list = listOf(
                            "32dp",
                            "38dp",
                            "42dp",
                            "48dp (" + stringResource(Res.string.default_value) + ")",
                            "52dp"
                        ),
                        valueList = listOf("32", "38", "42", "48", "52"),
                        configValue = ConfigValue(48, "ToolbarHeight").apply {
                            value = state.height
                        },
                        theme = theme,
                        onSelected = { model.onHeightChanged(it.toInt()) }
                    )
                }
            }

            item {
                SettingsSectionColumn(stringResource(Res.string.toolbar_buttons), theme) {
                    Column {
                        // Clicks, long clicks and the end of a slide all go to the model; the
                        // preview only reflects state.pendingRotation.
                        BottomToolbarPreview(
                            height = state.height,
                            buttons = state.buttons,
                            pendingRotation = state.pendingRotation,
                            onButtonClick = { model.showFunctionDialog(it) },
                            onButtonLongClick = { model.showColorDialog(it) },
                            onRotationCompleted = { model.onButtonsRotated(it) },
                            modifier = Modifier.padding(vertical = 16.dp)
                        )

                        // Left passes true, which the preview reads as a leftward slide.
                        RotationButtons(
                            onRotateLeft = { model.triggerRotationAnimation(true) },
                            onRotateRight = { model.triggerRotationAnimation(false) }
                        )
                    }
                }
            }
        }
    }

    // ダイアログ
    if (state.showFunctionDialog) {
        // Both dialogs need an editing index; if a dialog flag is set while the index is null,
        // nothing is shown.
        val editingButtonIndex = state.editingButtonIndex
        if (editingButtonIndex != null) {
            val availableFunctions = model.getAvailableFunctions()
            // If the button's current function is not in the available list, the dialog opens on
            // the first entry.
            val currentFunctionIndex = availableFunctions
                .indexOfFirst { it.function == state.buttons[editingButtonIndex].function }
                .takeIf { it >= 0 } ?: 0
            // A selection first applies the change, then closes the dialog.
            FunctionSelectionDialog(
                list = availableFunctions,
                index = currentFunctionIndex,
                onFunctionSelected = { function ->
                    model.onButtonFunctionChanged(editingButtonIndex, function)
                    model.hideFunctionDialog()
                },
                onDismiss = { model.hideFunctionDialog() }
            )
        }
    }

    if (state.showColorDialog) {
        val editingButtonIndex = state.editingButtonIndex
        if (editingButtonIndex != null) {
            // A color not in SELECTABLE_COLORS maps to -1, which ColorSelectionDialog turns into
            // its trailing default-color entry.
            val currentColorIndex = TPColor.SELECTABLE_COLORS
                .indexOfFirst { it == state.buttons[editingButtonIndex].color }
                .takeIf { it >= 0 } ?: -1
            // ICON_DEFAULT_COLOR is both the swatch of the default entry and the color it returns
            // when picked.
            ColorSelectionDialog(
                index = currentColorIndex,
                color = TPColor.ICON_DEFAULT_COLOR,
                onColorSelected = { color ->
                    model.onButtonColorChanged(editingButtonIndex, color)
                    model.hideColorDialog()
                },
                onDismiss = { model.hideColorDialog() }
            )
        }
    }

    // スナックバー表示
    val showSnackbarEvent = state.showJumpToTabSnackbarEvent
    // Remembered so the host and any visible snackbar survive recomposition.
    val snackbarHostState = remember { SnackbarHostState() }
    // Keyed on the event, so each new non-null event shows the message once. showSnackbar suspends
    // until the snackbar goes away, and only then is the model told to clear the event. If the
    // event changes first, this run is cancelled and the clear is skipped for the old event. The
    // suspend getString is used because stringResource only works during composition.
    LaunchedEffect(showSnackbarEvent) {
        if (showSnackbarEvent == null) return@LaunchedEffect
        snackbarHostState.showSnackbar(getString(Res.string.jump_to_tab_snackbar_message))
        model.hideJumpToTabSnackbar()
    }
    // Placed last in the Box, so it draws above the list, aligned to the bottom.
    SnackbarHost(
        snackbarHostState,
        modifier = Modifier
            .align(Alignment.BottomCenter)
            .fillMaxWidth()
            .padding(16.dp)
    )
}


/**
 * Two equal-weight buttons side by side; the padding on their inner edges leaves a 16 dp gap
 * between them.
 */
@Composable
fun RotationButtons(
    onRotateLeft: () -> Unit,
    onRotateRight: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
    ) {
        Text(
            text = stringResource(Res.string.rotate_buttons),
            modifier = Modifier.padding(bottom = 8.dp),
            color = Theme.currentTheme.systemCoolTextColor.toColor,
            style = MaterialTheme.typography.titleMedium
        )

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            FilledTonalButton(
                onClick = onRotateLeft,
                modifier = Modifier
                    .weight(1f)
                    .padding(end = 8.dp)
            ) {
                Text(stringResource(Res.string.rotate_left))
            }
            FilledTonalButton(
                onClick = onRotateRight,
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 8.dp)
            ) {
                Text(stringResource(Res.string.rotate_right))
            }
        }
    }
}

/**
 * Shows the given functions with their icon and localized name and preselects index. It maps a
 * picked position back to its BottomToolbarFunction and ignores positions outside the list.
 */
@Composable
fun FunctionSelectionDialog(
    list: List<FunctionItem>,
    index: Int,
    onFunctionSelected: (BottomToolbarFunction) -> Unit,
    onDismiss: () -> Unit
) {
    val title = stringResource(Res.string.select_function)
    // Entries keep the order of list, so a picked position indexes list directly.
    val selectDataList = list.map { item ->
        SelectDataEntry(
            icon = item.function.getIcon2().icon,
            text = stringResource(item.function.getStringResource())
        )
    }
    FennoRiaListDialog(
        title = title,
        list = selectDataList,
        initialIndex = index,
        onItemSelected = { index ->
            if (index >= 0 && index < list.size) {
                onFunctionSelected(list[index].function)
            }
        },
        onDismiss = onDismiss
    )
}

/**
 * Lists one entry per name in color_names, then one extra default entry. Picking any position
 * outside SELECTABLE_COLORS's range returns color.
 */
@Composable
fun ColorSelectionDialog(
    index: Int,
    color: TPColor,
    onColorSelected: (TPColor) -> Unit,
    onDismiss: () -> Unit
) {
    // 選択肢データリストを作成
    val colorEntries = stringArrayResource(Res.array.color_names).mapIndexed { i, name ->
        val c = TPColor.SELECTABLE_COLORS.getOrNull(i) ?: TPColor.DEFAULT_TAB_ICON_COLOR
        SelectDataEntry(
            TPIcons2.Square.withColor(c),
            name
        )
    }
    val selectDataList = colorEntries + SelectDataEntry(
        TPIcons2.Square.withColor(color),
        stringResource(Res.string.default_color)
    )

    val title = stringResource(Res.string.select_color)
    // An index outside SELECTABLE_COLORS preselects the appended default row, which sits at
    // colorEntries.size; for example, with 10 names, -1 becomes 10.
    val initialIndex =
        if (index in TPColor.SELECTABLE_COLORS.indices) index else colorEntries.size
    FennoRiaListDialog(
        title = title,
        list = selectDataList,
        initialIndex = initialIndex,
        onItemSelected = { i ->
            if (i in TPColor.SELECTABLE_COLORS.indices) {
                onColorSelected.invoke(TPColor.SELECTABLE_COLORS[i])
            } else {
                onColorSelected.invoke(color)
            }
        },
        onDismiss = onDismiss
    )
}
