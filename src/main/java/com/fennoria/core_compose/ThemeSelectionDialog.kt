/*
 * Offers two theme pickers, one for the main theme and one for the dark theme, both drawn by one
 * shared radio-list alert. Each keeps its choice by theme name in local state, so moving the radio
 * changes nothing until OK. OK looks the name up in the loaded themes and hands back the Theme,
 * while cancel, back and outside taps call onDismiss with no choice. Neither picker closes itself
 * on OK.
 */
package com.fennoria.core_compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.fennoria.core.config.ThemeConfig
import com.fennoria.core.theme.ThemePreferenceRepository
import com.fennoria.domain.Theme
import com.fennoria.domain.ThemeName
import com.fennoria.shared_core.theme.toRealTitle
import jp.quasatro.util.MyLogger
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.cancel
import resources.dark_theme
import resources.not_set
import resources.ok

/**
 * Picks the main theme among the saved themes: the current one is marked, and OK hands the marked
 * theme to onThemeSelected.
 */
@Composable
fun ThemeSelectionDialog(
    title: String,
    currentTheme: Theme,
    onDismiss: () -> Unit,
    onThemeSelected: (Theme) -> Unit,
) {
    // The saved themes are read once each time the dialog enters the composition and kept across
    // recompositions.
    val themes = remember { ThemePreferenceRepository(MyLogger("ThemeSelectionDialog")).getAllTheme() }
    // If the current theme's name is not among the saved themes, no row is marked and OK does
    // nothing, because the lookup finds no theme.
    var selectedName by remember { mutableStateOf(currentTheme.themeName) }
    ThemeListDialog(
        title,
        themes.map { it.themeName to it.toRealTitle },
        selectedName,
        { selectedName = it },
        onDismiss,
        onConfirm = { themes.firstOrNull { it.themeName == selectedName }?.let(onThemeSelected) },
    )
}

/**
 * Picks the dark theme among the saved dark themes; with includeNotSet, "Not set" (the main theme
 * also in dark mode) comes first and OK hands null for it.
 */
@Composable
fun DarkThemeSelectionDialog(
    includeNotSet: Boolean,
    onDismiss: () -> Unit,
    onThemeSelected: (Theme?) -> Unit,
) {
    val themes = remember { ThemePreferenceRepository(MyLogger("DarkThemeSelectionDialog")).getAllDarkTheme() }
    // The first mark comes from the stored dark theme name, not from a parameter; if that name
    // means the same as the main theme and includeNotSet is false, no row is marked.
    var selectedName by remember { mutableStateOf(ThemeConfig.getDarkThemeName()) }
    // The list is rebuilt on each recomposition, with Not set first when it is included; two saved
    // dark themes give three rows.
    val items = buildList {
        if (includeNotSet) {
            add(ThemeName.DARK_THEME_NAME_SAME_AS_MAIN_THEME to stringResource(Res.string.not_set))
        }
        themes.forEach { add(it.themeName to it.toRealTitle) }
    }
    ThemeListDialog(
        stringResource(Res.string.dark_theme),
        items,
        selectedName,
        { selectedName = it },
        onDismiss,
        onConfirm = {
            if (selectedName == ThemeName.DARK_THEME_NAME_SAME_AS_MAIN_THEME) {
                onThemeSelected(null)
            } else {
                themes.firstOrNull { it.themeName == selectedName }?.let(onThemeSelected)
            }
        },
    )
}

@Composable
private fun ThemeListDialog(
    title: String,
    items: List<Pair<ThemeName, String>>,
    selectedName: ThemeName,
    onSelect: (ThemeName) -> Unit,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onConfirm) { Text(stringResource(Res.string.ok)) }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text(stringResource(Res.string.cancel)) }
        },
        title = { Text(title) },
        text = {
            LazyColumn {
                // A tap on a row and a tap on its radio both report the row's name, and a row is
                // marked when its name equals selectedName, so duplicate names would all be
                // marked.
                items(items) { (name, label) ->
                    Row(
                        Modifier.fillMaxWidth().clickable { onSelect(name) },
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        RadioButton(selected = name == selectedName, onClick = { onSelect(name) })
                        Text(label)
                    }
                }
            }
        },
    )
}
