/*
 * Builds the theme design settings screen: a header with an overflow menu, a scrolling list of
 * theme choices and colour cards, and a live preview under it. Each part reads the current Theme
 * from ThemeConfigViewModel2.uiState, and each edit made here goes back through the model through
 * calls such as updateColor, restoreDefault, updateDiffLevel, updateCustomBg, updateMainTheme,
 * updateDarkTheme, deleteTheme and restoreDefaultAll. When the model's revision changes, the
 * screen body is rebuilt, which drops any picker or dialog state held inside it. Dialogs open and
 * close through boolean or nullable state flags owned by the composable that shows them, and their
 * own callbacks clear those flags.
 */
package com.fennoria.config_impl.compose2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.fennoria.common.Pref
import com.fennoria.config_impl.ConfigColor
import com.fennoria.config_impl.cmp.compose.SettingsHeader
import com.fennoria.config_impl.cmp.compose.SettingsSectionColumn
import com.fennoria.config_impl.cmp.compose.SettingsSectionsLazyColumn
import com.fennoria.config_impl.cmp.compose.SimpleSettingsItemCard
import com.fennoria.config_impl.cmp.compose.updateAllItemsEvent
import com.fennoria.core.EventBus2
import com.fennoria.core.cmpMode
import com.fennoria.core.config.ThemeConfig
import com.fennoria.core.theme.SystemThemeDetector
import com.fennoria.core.theme.ThemeUrlParamName
import com.fennoria.core.theme.ThemeUtil
import com.fennoria.core.theme.getColorByName
import com.fennoria.shared_core.theme.toRealTitle
import com.fennoria.core.util.SSUtil2
import com.fennoria.core_compose.DarkThemeSelectionDialog
import com.fennoria.core_compose.MaterialColorPicker
import com.fennoria.core_compose.PreviewThemeDesignContent
import com.fennoria.core_compose.PreviewThemeDesignContentUIState
import com.fennoria.core_compose.ThemeSelectionDialog
import com.fennoria.core_compose.painter
import com.fennoria.core_compose.toColor
import com.fennoria.domain.Edition
import com.fennoria.domain.EditionWithPlan
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import com.fennoria.domain.toEdition
import com.fennoria.emoji_api.EmojiHelper2
import kotlinx.coroutines.flow.MutableStateFlow
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject
import resources.*
import kotlin.math.abs

/**
 * Top-level entry of the screen. With previewOnly set, the header, the settings list and the
 * divider are left out, and the preview column takes its natural height instead of a weighted
 * share.
 */
@Composable
fun ThemeConfigScreen(
    model: ThemeConfigViewModel2,
    showBackButton: Boolean,
    onBack: () -> Unit,
    onShareTheme: () -> Unit = {},
    previewOnly: Boolean = false,
    modifier: Modifier = Modifier,
) {
    // Collected state drives recomposition: a new theme or revision from the model re-runs this
    // function, and theme and revision are read from that single snapshot.
    val uiState by model.uiState.collectAsState()
    val theme = uiState.theme
    val revision = uiState.revision
    // Remembered outside key(revision), so the list's scroll position survives when the body below
    // is rebuilt for a new revision.
    val listState = rememberLazyListState()

    // These three flags also live outside key(revision), so an open menu or dialog stays open
    // across a revision change. Only state remembered inside the keyed block is reset.
    var menuExpanded by remember { mutableStateOf(false) }
    var showRestoreDefaultConfirm by remember { mutableStateOf(false) }
    var showThemeManagement by remember { mutableStateOf(false) }

    // Drawn before the body, but as a dialog it still appears on top. It closes itself by clearing
    // the flag through the passed lambda.
    if (showThemeManagement) {
        ThemeManagementDialog(theme, model) { showThemeManagement = false }
    }

    // Confirming runs restoreDefaultAll first and only then closes the dialog. Dismissing closes
    // it without touching the model.
    if (showRestoreDefaultConfirm) {
        RestoreDefaultConfirmDialog(
            theme,
            onConfirm = {
                model.restoreDefaultAll()
                showRestoreDefaultConfirm = false
            },
            onDismiss = { showRestoreDefaultConfirm = false }
        )
    }

    // rebuild the whole screen whenever the theme revision changes
    key(revision) {
        Column(modifier = modifier.fillMaxWidth()) {
            if (!previewOnly) {
                // The menu's open state is passed as its enabled argument and written back through
                // onToggle, so this screen, not the button, owns whether the menu is open.
                SettingsHeader(showBackButton, stringResource(Res.string.design_settings), onBack, theme) {
                    ThemeConfigMenuButton(
                        theme = theme,
                        edition = model.edition,
                        enabled = menuExpanded,
                        onToggle = { menuExpanded = it },
                        onShare = onShareTheme,
                        onRefresh = { showThemeManagement = true },
                        onMore = { showRestoreDefaultConfirm = true }
                    )
                }
            }

            Column(modifier = Modifier.fillMaxWidth()) {
                if (!previewOnly) {
                    // The weights split the available height 3:2 between the settings list and the
                    // preview. A weight needs a bounded parent height to have any effect.
                    Column(modifier = Modifier.fillMaxWidth().weight(3f)) {
                        ThemeConfigArea(theme, model, listState)
                    }
                    HorizontalDivider(
                        modifier = Modifier.fillMaxWidth(),
                        color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.12f)
                    )
                }

                // In preview-only mode no weight is applied, so the preview is not stretched to
                // fill a share of the space.
                Column(
                    modifier = Modifier.fillMaxWidth().let { if (!previewOnly) it.weight(2f) else it }
                ) {
                    // No emoji helper is passed here, so PreviewArea falls back to the instance
                    // injected by Koin.
                    PreviewArea(theme, null)
                }
            }
        }
    }
}

/**
 * One clickable row for a single theme colour. It shows a swatch, the label and the colour as
 * text, and tapping it opens MaterialColorPicker. colorProvider is a lambda so the swatch and the
 * picker read the theme field at the moment they are composed. name selects which colour the model
 * updates, resets or compares with the default.
 */
@Composable
fun DesignSettingsItemCard(
    label: StringResource,
    colorProvider: () -> TPColor,
    name: ThemeUrlParamName,
    enabled: Boolean = true,
    model: ThemeConfigViewModel2,
    theme: Theme
) {
    // Remembered inside the keyed block of the screen, so an open picker closes when the revision
    // changes.
    var expanded by remember { mutableStateOf(false) }

    if (expanded) {
        // The ui state is collected only while the picker is open. It is needed only for the
        // default theme's colour, which the picker offers as its reset choice.
        val uiState by model.uiState.collectAsState()
        val defaultColor = uiState.defaultTheme.getColorByName(name)
        // Picking a colour calls updateColor but leaves the picker open. Resetting calls
        // restoreDefault for this name and then closes it.
        MaterialColorPicker(
            title = stringResource(label),
            onColorSelected = { model.updateColor(name, it) },
            onDismiss = { expanded = false },
            currentColor = colorProvider(),
            freeColor = defaultColor,
            onClickResetFreeColor = {
                model.restoreDefault(name)
                expanded = false
            }
        )
    }

    Card(
        modifier = Modifier.fillMaxWidth().clickable(enabled = enabled) { expanded = true },
        colors = CardDefaults.cardColors(containerColor = theme.systemBackgroundColor.toColor),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Read once per composition and used for both the swatch and the text, so both always
            // show the same value.
            val color = colorProvider()
            Box(
                modifier = Modifier
                    .size(32.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(color.toColor)
            )
            Spacer(modifier = Modifier.size(16.dp))
            Text(
                text = stringResource(label),
                modifier = Modifier.weight(1f),
                color = if (enabled) {
                    theme.systemTextColorMild.toColor
                } else {
                    theme.systemTextColorMild.toColor.copy(alpha = 0.4f)
                },
                style = MaterialTheme.typography.bodyMedium
            )
            Spacer(modifier = Modifier.size(16.dp))
            Column(modifier = Modifier.weight(1f)) {
                var colorText = ThemeUtil.color2text(color)
                // When the model reports that this name still holds its default, a localised
                // "(default)" suffix is added to the colour text, for example "<colour text>
                // (<default>)".
                if (model.isDefaultColor(name)) {
                    colorText = colorText + " (" + stringResource(Res.string.default_value) + ")"
                }
                Text(
                    text = colorText,
                    color = if (enabled) {
                        theme.systemTextColor.toColor
                    } else {
                        theme.systemTextColor.toColor.copy(alpha = 0.4f)
                    },
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
    }
}

/**
 * One choice row in the gradation dialog. It shows a check mark when selected, a swatch of the
 * background colour adjusted by level, and the option's name. The name is tinted with the theme's
 * URL colour when selected.
 */
@Composable
private fun GradationOptionItem(
    text: String,
    level: Int,
    selected: Boolean,
    theme: Theme,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() }
            .padding(horizontal = 8.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (selected) {
            Icon(
                painter = painterResource(TPIcons2.Check.icon.drawableResource),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = MaterialTheme.colorScheme.primary
            )
            Spacer(modifier = Modifier.size(8.dp))
        } else {
            // A 28dp spacer matches the 20dp icon plus its 8dp gap, so selected and unselected
            // rows line up.
            Spacer(modifier = Modifier.size(28.dp))
        }

        // 256 means no gradation; positive levels lighten, negative levels darken the background
        val bgColor = if (level == 256) {
            theme.bgColor
        } else {
            // value is the packed colour int. Each channel is read by shifting and masking with
            // 0xff, so the sign of the top byte does not leak into a channel.
            var value = theme.bgColor.value
            if (level > 0) {
                // Lightening moves each channel toward 255 by level/255. For example, with level
                // 128 and red 64 the ratio is about 0.502, giving (191 * 0.502) + 64 ≈ 159.87,
                // which truncates to 159.
                val ratio = level / 255f
                val r = value shr 16 and 0xff
                val newR = ((255 - r) * ratio + r).toInt().coerceIn(0, 255)
                val g = value shr 8 and 0xff
                val newG = ((255 - g) * ratio + g).toInt().coerceIn(0, 255)
                val b = value and 0xff
                val newB = ((255 - b) * ratio + b).toInt().coerceIn(0, 255)
                // The mask keeps the top byte (alpha) of the original colour and replaces only the
                // three colour bytes. The new channels are recombined at the same shifts they were
                // read from.
                value = (value and 0xffffff.inv()) or (newR shl 16 or (newG shl 8) or newB)
            } else if (level < 0) {
                // Darkening scales each channel by 1 - |level|/255. For example, with level -64
                // the ratio is about 0.749, so red 200 becomes about 149.8, which truncates to
                // 149. A level of -255 or lower drives every channel to 0.
                val ratio = 1 - -level / 255f
                val newR = ((value shr 16 and 0xff) * ratio).toInt().coerceIn(0, 255)
                val newG = ((value shr 8 and 0xff) * ratio).toInt().coerceIn(0, 255)
                val newB = ((value and 0xff) * ratio).toInt().coerceIn(0, 255)
                value = (value and 0xffffff.inv()) or (newR shl 16 or (newG shl 8) or newB)
            }
            // A level of exactly 0 skips both branches, so the swatch shows the unchanged
            // background colour, the same as 256.
            TPColor(value)
        }

        Box(
            modifier = Modifier
                .size(24.dp)
                .clip(RoundedCornerShape(4.dp))
                .background(bgColor.toColor)
        )
        Spacer(modifier = Modifier.size(12.dp))
        Text(
            text = text,
            modifier = Modifier.weight(1f),
            color = if (selected) theme.urlColor.toColor else theme.systemTextColor.toColor,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

/**
 * A modal list of the selectable gradation levels, read from Pref. The current level is marked,
 * and choosing a row passes its level to onSelect. This dialog never closes itself on selection;
 * the caller decides that.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun GradationSelectionDialog(
    level: Int,
    onSelect: (Int) -> Unit,
    onDismiss: () -> Unit,
    theme: Theme
) {
    BasicAlertDialog(onDismissRequest = onDismiss) {
        Card(
            colors = CardDefaults.cardColors(containerColor = theme.systemBackgroundColor.toColor),
            elevation = CardDefaults.cardElevation(defaultElevation = 8.dp),
        ) {
            Column(modifier = Modifier.padding(16.dp)) {
                Text(
                    text = stringResource(Res.string.gradation),
                    modifier = Modifier.padding(bottom = 16.dp),
                    color = theme.systemTextColor.toColor,
                    style = MaterialTheme.typography.bodyLarge
                )
                LazyColumn(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    // Levels and names are paired by index. SELECTABLE_GRAD_COLOR_NAMES must have
                    // at least as many entries as SELECTABLE_GRAD_DIFF_LEVELS, or indexing the
                    // names throws.
                    items(Pref.SELECTABLE_GRAD_DIFF_LEVELS.size) { index ->
                        val diff = Pref.SELECTABLE_GRAD_DIFF_LEVELS[index]
                        var colorName = Pref.SELECTABLE_GRAD_COLOR_NAMES[index]
                        // The literal "None" entry is swapped for the localised string. Any other
                        // name is shown exactly as stored.
                        if (colorName == "None") {
                            colorName = stringResource(Res.string.none)
                        }
                        GradationOptionItem(
                            text = colorName,
                            level = diff,
                            selected = (level == diff),
                            theme = theme
                        ) {
                            onSelect(diff)
                        }
                    }
                }
            }
        }
    }
}

/**
 * The settings row for the background gradation. It shows the current background colour, the
 * gradation label and the level text from getGradationText, and it opens GradationSelectionDialog
 * when tapped.
 */
@Composable
fun GradationSettingsItemCard(
    enabled: Boolean = true,
    theme: Theme,
    model: ThemeConfigViewModel2
) {
    var expanded by remember { mutableStateOf(false) }

    if (expanded) {
        // The dialog starts from the theme's stored bgGradDiffLevel. A selection is sent to
        // updateDiffLevel and closes the dialog at once.
        GradationSelectionDialog(
            level = theme.bgGradDiffLevel,
            onSelect = { // gradationLevel
                model.updateDiffLevel(it)
                expanded = false
            },
            onDismiss = { expanded = false },
            theme = theme
        )
    }

    Card(
        modifier = Modifier.fillMaxWidth().clickable(enabled = enabled) { expanded = true },
        colors = CardDefaults.cardColors(containerColor = theme.systemBackgroundColor.toColor),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The swatch is the plain background colour, not the gradation-adjusted one. Only the
            // rows inside the dialog show adjusted colours.
            Box(
                modifier = Modifier
                    .size(32.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(theme.bgColor.toColor)
            )
            Spacer(modifier = Modifier.size(16.dp))
            Text(
                text = stringResource(Res.string.gradation),
                modifier = Modifier.weight(1f),
                color = if (enabled) {
                    theme.systemTextColorMild.toColor
                } else {
                    theme.systemTextColorMild.toColor.copy(alpha = 0.4f)
                },
                style = MaterialTheme.typography.bodyMedium
            )
            Spacer(modifier = Modifier.size(16.dp))
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = getGradationText(theme.bgGradDiffLevel),
                    color = if (enabled) {
                        theme.systemTextColor.toColor
                    } else {
                        theme.systemTextColor.toColor.copy(alpha = 0.4f)
                    },
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
    }
}

/**
 * A titled live preview of the current theme. It is built from a local state flow seeded with the
 * theme and is refreshed by updateAllItemsEvent. The edition from the event bus decides the last
 * flag passed to PreviewThemeDesignContent.
 */
@Composable
private fun PreviewArea(theme: Theme, helper: EmojiHelper2?) {
    val eventBus = koinInject<EventBus2>()
    val editionEvent by eventBus.editionWithPlanState.collectAsState(null)
    // Until the bus has emitted a value, or when it holds null, the preview uses the edition
    // derived from EditionWithPlan.ぞーぺんCMPNoSubscription.
    val edition = editionEvent?.value?.toEdition() ?: EditionWithPlan.ぞーぺんCMPNoSubscription.toEdition()

    // Created once per placement with the theme known at that time. Later theme changes reach it
    // only because the enclosing key(revision) recreates this composable.
    val previewUIState = remember {
        MutableStateFlow(PreviewThemeDesignContentUIState(emptyList(), theme, true, true, true))
    }
    val previewState by previewUIState.collectAsState()

    // refresh the preview whenever all setting items are asked to update
    LaunchedEffect(updateAllItemsEvent) {
        // The collection runs for as long as this composable stays in composition. Each event is
        // copied into updateEvent, which produces a new state value and so redraws the preview.
        updateAllItemsEvent.collect { event ->
            previewUIState.value = previewUIState.value.copy(updateEvent = event)
        }
    }

    Column {
        Text(
            text = stringResource(Res.string.preview),
            modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 4.dp),
            color = theme.systemTextColor.toColor,
            style = MaterialTheme.typography.bodyMedium
        )
        PreviewThemeDesignContent(
            previewState,
            {},
            helper ?: koinInject(),
            when (edition) {
                Edition.FullFree,
                Edition.FullPremium,
                Edition.ぞーぺんCMP,
                Edition.ぞーぺんAndroid,
                Edition.BluePane,
                Edition.たいぺん,
                -> true
                Edition.ついぺんリサーチ -> false
            }
        )
    }
}

/**
 * Asks for confirmation before resetting every colour. Confirm and dismiss are handed in, so the
 * caller performs the reset and clears its own flag.
 */
@Composable
private fun RestoreDefaultConfirmDialog(theme: Theme, onConfirm: () -> Unit, onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onConfirm) {
                Text(stringResource(Res.string.ok))
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text(stringResource(Res.string.cancel))
            }
        },
        title = {
            Text(
                text = stringResource(Res.string.restore_default_all),
                color = theme.systemTextColor.toColor
            )
        },
        text = {
            Text(
                text = stringResource(Res.string.restore_default_confirm_message),
                color = theme.systemTextColor.toColor
            )
        },
        containerColor = theme.systemBackgroundColor.toColor
    )
}

/**
 * Confirms removing one imported theme. theme styles the dialog, and themeToDelete supplies the
 * title inserted into the message.
 */
@Composable
private fun ThemeDeleteConfirmDialog(
    theme: Theme,
    themeToDelete: Theme,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onConfirm) {
                Text(stringResource(Res.string.delete))
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text(stringResource(Res.string.cancel))
            }
        },
        title = {
            Text(
                text = stringResource(Res.string.delete_theme),
                color = theme.systemTextColor.toColor
            )
        },
        text = {
            Text(
                text = stringResource(Res.string.delete_theme_confirm_message, themeToDelete.toRealTitle),
                color = theme.systemTextColor.toColor
            )
        },
        containerColor = theme.systemBackgroundColor.toColor
    )
}

/**
 * Lists the imported themes with a delete button on each row. Delete first opens
 * ThemeDeleteConfirmDialog for that theme, and the actual removal happens only on confirm.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ThemeManagementDialog(theme: Theme, model: ThemeConfigViewModel2, onDismiss: () -> Unit) {
    // Read once per model and kept while the dialog stays open. It is not refreshed after a
    // delete, which is why confirming a delete also closes the whole dialog. Reopening it composes
    // it afresh and reads the list again.
    val importedThemes: List<Theme> = remember(model) { model.importedThemes }
    var deleteTarget by remember { mutableStateOf<Theme?>(null) }

    // A non-null target shows the confirmation on top of the list. Cancelling just clears the
    // target and leaves the management dialog open.
    deleteTarget?.let { target ->
        ThemeDeleteConfirmDialog(
            theme,
            target,
            onConfirm = {
                model.deleteTheme(target.themeName)
                deleteTarget = null
                onDismiss()
            },
            onDismiss = { deleteTarget = null }
        )
    }

    BasicAlertDialog(onDismissRequest = onDismiss) {
        Card(
            colors = CardDefaults.cardColors(containerColor = theme.systemBackgroundColor.toColor),
            elevation = CardDefaults.cardElevation(defaultElevation = 8.dp),
        ) {
            Column(modifier = Modifier.padding(16.dp)) {
                Text(
                    text = stringResource(Res.string.manage_imported_themes),
                    modifier = Modifier.padding(bottom = 8.dp),
                    color = theme.systemTextColor.toColor,
                    style = MaterialTheme.typography.titleMedium
                )
                Text(
                    text = stringResource(Res.string.imported_themes_description),
                    modifier = Modifier.padding(bottom = 16.dp),
                    color = theme.systemTextColorMild.toColor,
                    style = MaterialTheme.typography.bodyMedium
                )

                // With no imported themes, a message is shown instead of an empty list.
                if (importedThemes.isEmpty()) {
                    Text(
                        text = stringResource(Res.string.no_imported_themes),
                        modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp),
                        color = theme.systemTextColorMild.toColor,
                        style = MaterialTheme.typography.bodyMedium
                    )
                } else {
                    LazyColumn(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.spacedBy(4.dp)
                    ) {
                        // Each row captures its own theme, so tapping delete marks exactly that
                        // theme as the target.
                        items(importedThemes.size) { index ->
                            val importedTheme = importedThemes[index]
                            ThemeManagementItem(theme, importedTheme) { deleteTarget = importedTheme }
                        }
                    }
                }

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.End
                ) {
                    TextButton(onClick = onDismiss) {
                        Text(stringResource(Res.string.close))
                    }
                }
            }
        }
    }
}

/**
 * One row in the imported-theme list. It shows the theme's action bar colour as a swatch and its
 * display title. The row's text colour comes from the screen's theme, not from the listed one.
 */
@Composable
private fun ThemeManagementItem(theme: Theme, itemTheme: Theme, onDelete: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 4.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(24.dp)
                .clip(RoundedCornerShape(4.dp))
                .background(itemTheme.actionBarColor.toColor)
        )
        Spacer(modifier = Modifier.size(12.dp))
        Text(
            text = itemTheme.toRealTitle,
            modifier = Modifier.weight(1f),
            color = theme.systemTextColor.toColor,
            style = MaterialTheme.typography.bodyMedium
        )
        IconButton(onClick = onDelete) {
            Icon(imageVector = Icons.Default.Delete, contentDescription = null)
        }
    }
}

/**
 * The overflow button in the header and its drop-down menu. enabled is the menu's expanded state,
 * and onToggle reports open and close requests back to the owner. Each item closes the menu before
 * running its callback.
 */
@Composable
private fun ThemeConfigMenuButton(
    theme: Theme,
    edition: Edition,
    enabled: Boolean,
    onToggle: (Boolean) -> Unit,
    onShare: () -> Unit,
    onRefresh: () -> Unit,
    onMore: () -> Unit
) {
    Box {
        IconButton(onClick = { onToggle(true) }) {
            Icon(
                painter = TPIcons2.More.painter,
                contentDescription = null,
                tint = theme.systemTextColor.toColor
            )
        }

        DropdownMenu(
            expanded = enabled,
            onDismissRequest = { onToggle(false) }
        ) {
            // The share item is shown only when cmpMode is false. The manage and restore items are
            // always present.
            if (!cmpMode) {
                DropdownMenuItem(
                    text = {
                        Text(
                            text = stringResource(
                                SSUtil2.chooseStringResForEdition(
                                    Res.string.tweet_design,
                                    Res.string.tweet_design,
                                    Res.string.post_design,
                                    Res.string.post_design,
                                    Res.string.share_design,
                                    Res.string.post_design,
                                    edition
                                )
                            ),
                            color = theme.systemTextColor.toColor
                        )
                    },
                    onClick = {
                        onToggle(false)
                        onShare()
                    },
                    leadingIcon = {
                        Icon(
                            painter = TPIcons2.Share.painter,
                            contentDescription = null,
                            tint = theme.systemTextColor.toColor
                        )
                    }
                )
            }

            // Despite its name, onRefresh is what opens the imported-theme management dialog in
            // ThemeConfigScreen.
            DropdownMenuItem(
                text = {
                    Text(
                        text = stringResource(Res.string.manage_imported_themes),
                        color = theme.systemTextColor.toColor
                    )
                },
                onClick = {
                    onToggle(false)
                    onRefresh()
                },
                leadingIcon = {
                    Icon(
                        painter = TPIcons2.List.painter,
                        contentDescription = null,
                        tint = theme.systemTextColor.toColor
                    )
                }
            )

            // onMore is what opens the restore-all confirmation in ThemeConfigScreen.
            DropdownMenuItem(
                text = {
                    Text(
                        text = stringResource(Res.string.restore_default_all),
                        color = theme.systemTextColor.toColor
                    )
                },
                onClick = {
                    onToggle(false)
                    onMore()
                },
                leadingIcon = {
                    Icon(
                        painter = TPIcons2.Refresh.painter,
                        contentDescription = null,
                        tint = theme.systemTextColor.toColor
                    )
                }
            )
        }
    }
}

/**
 * The scrolling settings list with two sections. The theme section picks the main and dark themes
 * through selection dialogs. The colour section holds the custom background switch and a
 * DesignSettingsItemCard per colour, plus the gradation card.
 */
@Composable
fun ThemeConfigArea(theme: Theme, model: ThemeConfigViewModel2, listState: LazyListState) {
    // Read once per composition, this decides below whether the main-theme choice is active.
    val dmc = SystemThemeDetector.isDarkModeConfiguration()
    SettingsSectionsLazyColumn(listState) {
        item {
            SettingsSectionColumn(stringResource(Res.string.theme_section_title), theme) {
                var showMainThemeDialog by remember { mutableStateOf(false) }
                var showDarkThemeDialog by remember { mutableStateOf(false) }

                // These are read straight from ThemeConfig, not from the model's ui state, so they
                // show whatever ThemeConfig holds when this item composes.
                val mainTheme = ThemeConfig.mainTheme
                val darkThemeOrNull = ThemeConfig.darkThemeOrNull
                // the main theme only applies when no dark theme overrides it in dark mode
                val mainThemeEnabled = !dmc || darkThemeOrNull == null

                SimpleSettingsItemCard(
                    stringResource(Res.string.main_theme),
                    mainTheme.toRealTitle,
                    TPIcons2.Design,
                    ConfigColor.APP,
                    mainThemeEnabled,
                    { showMainThemeDialog = true },
                    theme
                )

                // The dark theme card never passes an enabled flag, so it uses the card's default.
                SimpleSettingsItemCard(
                    stringResource(Res.string.dark_theme),
                    getDarkThemeSummary(darkThemeOrNull),
                    TPIcons2.DarkMode,
                    ConfigColor.APP,
                    onClick = { showDarkThemeDialog = true },
                    theme = theme
                )

                if (showMainThemeDialog) {
                    // After a selection, updateMainTheme runs first and then the dialog closes.
                    ThemeSelectionDialog(
                        stringResource(Res.string.select_theme),
                        theme,
                        { showMainThemeDialog = false },
                        { selectedTheme ->
                            model.updateMainTheme(selectedTheme)
                            showMainThemeDialog = false
                        }
                    )
                }

                if (showDarkThemeDialog) {
                    // After a selection, updateDarkTheme runs first and then the dialog closes.
                    DarkThemeSelectionDialog(
                        true,
                        { showDarkThemeDialog = false },
                        { selectedTheme ->
                            model.updateDarkTheme(selectedTheme)
                            showDarkThemeDialog = false
                        }
                    )
                }
            }
        }

        item {
            SettingsSectionColumn(stringResource(Res.string.color_section_title), theme) {
                // Tapping anywhere on the row toggles the flag by negating the current theme
                // value. The checkbox sends its own new value instead, so both paths end in
                // updateCustomBg.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(16.dp))
                        .clickable { model.updateCustomBg(!theme.customBg) },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Checkbox(
                        checked = theme.customBg,
                        onCheckedChange = { model.updateCustomBg(it) }
                    )
                    Text(
                        text = stringResource(Res.string.use_custom_background),
                        modifier = Modifier.weight(1f),
                        color = theme.systemTextColor.toColor,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }

                // The three background colour cards and the gradation card below are enabled only
                // while customBg is true.
                DesignSettingsItemCard(
                    Res.string.background_color,
                    { theme.bgColor },
                    ThemeUrlParamName.BG,
                    theme.customBg,
                    model,
                    theme
                )
                DesignSettingsItemCard(
                    Res.string.mention_background_color,
                    { theme.bgMentionColor },
                    ThemeUrlParamName.MENTION_BG,
                    theme.customBg,
                    model,
                    theme
                )
                // The label for this card is picked from six resources by
                // chooseStringResForEdition according to the model's edition.
                DesignSettingsItemCard(
                    SSUtil2.chooseStringResForEdition(
                        Res.string.rt_background_color,
                        Res.string.rt_background_color,
                        Res.string.boost_background_color,
                        Res.string.renote_background_color,
                        Res.string.repost_background_color,
                        Res.string.boost_background_color,
                        model.edition
                    ),
                    { theme.bgRtColor },
                    ThemeUrlParamName.RT_BG,
                    theme.customBg,
                    model,
                    theme
                )
                GradationSettingsItemCard(theme.customBg, theme, model)

                Spacer(modifier = Modifier.size(8.dp))

                DesignSettingsItemCard(
                    Res.string.title_text_color,
                    { theme.titleTextColor },
                    ThemeUrlParamName.TITLE,
                    model = model,
                    theme = theme
                )
                DesignSettingsItemCard(
                    SSUtil2.chooseStringResForEdition(
                        Res.string.tweet_date_color,
                        Res.string.tweet_date_color,
                        Res.string.toot_date_color,
                        Res.string.note_date_color,
                        Res.string.post_date_color,
                        Res.string.toot_date_color,
                        model.edition
                    ),
                    { theme.dateTextColor },
                    ThemeUrlParamName.DATE,
                    model = model,
                    theme = theme
                )
                DesignSettingsItemCard(
                    Res.string.body_text_color,
                    { theme.bodyTextColor },
                    ThemeUrlParamName.BODY,
                    model = model,
                    theme = theme
                )
                DesignSettingsItemCard(
                    Res.string.mention_text_color,
                    { theme.mentionTextColor },
                    ThemeUrlParamName.MENTION,
                    model = model,
                    theme = theme
                )
                DesignSettingsItemCard(
                    Res.string.my_post_text_color,
                    { theme.mytweetTextColor },
                    ThemeUrlParamName.MY_TWEET,
                    model = model,
                    theme = theme
                )
                DesignSettingsItemCard(
                    Res.string.read_text_color,
                    { theme.readTextColor },
                    ThemeUrlParamName.READ,
                    model = model,
                    theme = theme
                )
                DesignSettingsItemCard(
                    Res.string.url_text_color,
                    { theme.urlColor },
                    ThemeUrlParamName.URL,
                    model = model,
                    theme = theme
                )
                DesignSettingsItemCard(
                    Res.string.cw_button_color,
                    { theme.cwButtonBgColor },
                    ThemeUrlParamName.CW,
                    model = model,
                    theme = theme
                )
                DesignSettingsItemCard(
                    Res.string.more_button_color,
                    { theme.moreButtonBgColor },
                    ThemeUrlParamName.MORE,
                    model = model,
                    theme = theme
                )
                DesignSettingsItemCard(
                    Res.string.status_bar_color,
                    { theme.statusBarColor },
                    ThemeUrlParamName.STATUS_BAR,
                    model = model,
                    theme = theme
                )
                DesignSettingsItemCard(
                    Res.string.action_bar_color,
                    { theme.actionBarColor },
                    ThemeUrlParamName.ACTION_BAR,
                    model = model,
                    theme = theme
                )
                DesignSettingsItemCard(
                    Res.string.tab_color,
                    { theme.tabColor },
                    ThemeUrlParamName.TAB,
                    model = model,
                    theme = theme
                )
                DesignSettingsItemCard(
                    Res.string.tab_indicator_color,
                    { theme.tabIndicatorColor },
                    ThemeUrlParamName.TAB_INDICATOR,
                    model = model,
                    theme = theme
                )
                // This card appears only when the model's edition reports hasMisskeySupport.
                if (model.edition.hasMisskeySupport) {
                    DesignSettingsItemCard(
                        Res.string.reacted_icon_color,
                        { theme.misskeyReactedIconColor },
                        ThemeUrlParamName.MISSKEY_REACTED_ICON,
                        model = model,
                        theme = theme
                    )
                }
                DesignSettingsItemCard(
                    Res.string.timeline_action_button_color,
                    { theme.tlActionButtonColor },
                    ThemeUrlParamName.TL_ACTION_BUTTON,
                    model = model,
                    theme = theme
                )
            }
        }
    }
}

/**
 * Returns the localised "not set" text when no dark theme is configured, and the theme's display
 * title otherwise.
 */
@Composable
private fun getDarkThemeSummary(theme: Theme?): String {
    if (theme == null) {
        return stringResource(Res.string.not_set)
    }
    return theme.toRealTitle
}

/**
 * Text for a gradation level. 256 maps to the localised "none". A level found in
 * SELECTABLE_GRAD_DIFF_LEVELS uses the name at the same index, with "None" localised. Any other
 * level is shown in hex.
 */
@Composable
private fun getGradationText(level: Int): String {
    if (level == 256) {
        return stringResource(Res.string.none)
    }

    // indexOf returns -1 for a level not in the list. The bounds check also covers a names list
    // shorter than the levels list.
    val index = Pref.SELECTABLE_GRAD_DIFF_LEVELS.indexOf(level)
    val text = if (index >= 0 && index < Pref.SELECTABLE_GRAD_COLOR_NAMES.size) {
        val colorName = Pref.SELECTABLE_GRAD_COLOR_NAMES[index]
        if (colorName == "None") {
            stringResource(Res.string.none)
        } else {
            colorName
        }
    } else {
        // levels without a named entry are shown as signed hex
        (if (level < 0) "-" else "") + abs(level).toString(16).padStart(2, '0')
    }
    return text
}
