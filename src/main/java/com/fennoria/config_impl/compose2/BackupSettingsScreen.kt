/*
 * Builds the backup settings page: a header with a back action above a lazy list that holds one
 * untitled section of three cards for export, import and delete database. Each card only forwards
 * its click to the matching callback, and no file or database work happens here. The theme is
 * passed down explicitly to the header, the section and each card, and it defaults to
 * Theme.currentTheme at call time.
 */
package com.fennoria.config_impl.compose2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.fennoria.config_impl.ConfigColor
import com.fennoria.config_impl.cmp.compose.SettingsHeader
import com.fennoria.config_impl.cmp.compose.SettingsSectionColumn
import com.fennoria.config_impl.cmp.compose.SettingsSectionsLazyColumn
import com.fennoria.config_impl.cmp.compose.SimpleSettingsItemCard
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.config_summary_db_export
import resources.config_summary_db_import
import resources.config_title_db_delete
import resources.config_title_db_export
import resources.config_title_db_import
import resources.settings_title_backup

@Composable
fun BackupSettingsScreen(
    isTall: Boolean,
    onBack: () -> Unit,
    modifier: Modifier,
    theme: Theme = Theme.currentTheme,
    onExportDatabase: () -> Unit,
    onImportDatabase: () -> Unit,
    onDeleteDatabase: () -> Unit,
) {
    Column(modifier = modifier) {
        SettingsHeader(
            isTall,
            stringResource(Res.string.settings_title_backup),
            onBack,
            theme
        )
        // The content lambda runs as a LazyListScope, so items are added through the extension
        // below rather than composed directly.
        SettingsSectionsLazyColumn {
            backupTab_addSettingsItems(theme, onExportDatabase, onImportDatabase, onDeleteDatabase)
        }
    }
}

/**
 * バックアップタブ（設定項目追加）
 */
private fun LazyListScope.backupTab_addSettingsItems(
    tpTheme: Theme,
    onExportDatabase: () -> Unit,
    onImportDatabase: () -> Unit,
    onDeleteDatabase: () -> Unit,
) {
    // One item holds the whole section, so all three cards compose together rather than lazily one
    // by one.
    item {
        // The section title is empty; only the header above carries the page title.
        SettingsSectionColumn("", tpTheme) {
            backupTab_renderSettingsItemCards(
                tpTheme,
                onExportDatabase,
                onImportDatabase,
                onDeleteDatabase
            )
        }
    }
}

@Composable
private fun backupTab_renderSettingsItemCards(
    tpTheme: Theme,
    onExportDatabase: () -> Unit,
    onImportDatabase: () -> Unit,
    onDeleteDatabase: () -> Unit,
) {
    SimpleSettingsItemCard(
        stringResource(Res.string.config_title_db_export),
        stringResource(Res.string.config_summary_db_export),
        TPIcons2.Export,
        ConfigColor.DANGER,
        onClick = onExportDatabase,
        theme = tpTheme,
    )
    SimpleSettingsItemCard(
        stringResource(Res.string.config_title_db_import),
        stringResource(Res.string.config_summary_db_import),
        TPIcons2.Download,
        ConfigColor.DANGER,
        onClick = onImportDatabase,
        theme = tpTheme,
    )
    // Delete has no summary, so an empty string is passed; all three cards use the danger color.
    SimpleSettingsItemCard(
        stringResource(Res.string.config_title_db_delete),
        "",
        TPIcons2.Trash,
        ConfigColor.DANGER,
        onClick = onDeleteDatabase,
        theme = tpTheme,
    )
}
