package com.fennoria.core_compose.announce

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue

import com.fennoria.core.api.ServerAnnouncementPresenter
import com.fennoria.core.config.ComposeUIConfig
import com.fennoria.core.menu_dialog.MenuItem
import com.fennoria.core.menu_dialog.addSimpleMenuItem
import com.fennoria.core.snackbar.SnackbarEventBus
import com.fennoria.core_compose.SimpleJsonViewerPresenter
import com.fennoria.core_compose.FennoRiaDialogSimpleFooterRow
import com.fennoria.core_compose.FennoRiaMenuDialog
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import org.koin.compose.koinInject

/**
 * Debug menu for inspecting announcement data: the presenter's runtime class, the current item
 * count, and JSON dumps from the cache or from the API.
 */
@Composable
private fun AnnouncementDebugMenuDialog(
    presenter: ServerAnnouncementPresenter,
    config: ComposeUIConfig,
    scope: CoroutineScope,
    theme: Theme,
    onDismiss: () -> Unit,
    jsonViewerPresenter: SimpleJsonViewerPresenter,
) {
    // The list is rebuilt on every recomposition, so the count entry always reflects the latest
    // collected value.
    val menuItemList = mutableListOf<MenuItem>()
    val snackbarEventBus = koinInject<SnackbarEventBus>()
    menuItemList.addSimpleMenuItem(
        imageVector = TPIcons2.Info,
        title = "Type:[${presenter::class}]",
        action = {},
    )
    // Until the flow emits, the count shows 0 rather than waiting for data.
    val announcements by presenter.announcements.collectAsState(initial = emptyList())
    menuItemList.addSimpleMenuItem(
        imageVector = TPIcons2.Info,
        title = "件数:[${announcements.size}]",
        action = {},
    )
    menuItemList.addSimpleMenuItem(
        imageVector = TPIcons2.DOC,
        title = "データダンプ(キャッシュ)",
        action = {
            scope.launch {
                // Load or parse failures are reported through the snackbar instead of escaping the
                // launched coroutine.
                try {
                    val json =
                        presenter.loadAnnouncementsJson(forceUpdate = false)
                    // A null result means there is no data to show; the dialog stays open so
                    // another dump can be tried.
                    if (json == null) {
                        snackbarEventBus.showSnackbar("データダンプ失敗: データが存在しません")
                    } else {
                        jsonViewerPresenter.showJsonDump(json)
                        // The menu is dismissed only after the viewer has been given the JSON.
                        onDismiss()
                    }
                } catch (e: Exception) {
                    snackbarEventBus.showSnackbar("データダンプ失敗: ${e.message}")
                }
            }
        },
    )
    menuItemList.addSimpleMenuItem(
        imageVector = TPIcons2.DOC,
        title = "データダンプ(API)",
        action = {
            scope.launch {
                try {
                    val json =
                        presenter.loadAnnouncementsJson(forceUpdate = true) // キャッシュ無視
                    if (json == null) {
                        snackbarEventBus.showSnackbar("データダンプ失敗: データが存在しません")
                    } else {
                        jsonViewerPresenter.showJsonDump(json)
                        onDismiss()
                    }
                } catch (e: Exception) {
                    snackbarEventBus.showSnackbar("データダンプ失敗: ${e.message}")
                }
            }
        },
    )
    FennoRiaMenuDialog(
        {},
        menuItemList = menuItemList,
        onDismissRequest = onDismiss,
        theme = theme,
        footerDialogAction = {
            FennoRiaDialogSimpleFooterRow(
                onDismissRequest = onDismiss,
            )
        },
    )
}
