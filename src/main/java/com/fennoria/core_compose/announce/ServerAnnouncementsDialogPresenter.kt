/*
 * Shows server announcements in a dialog and offers a debug menu for inspecting the announcement
 * data. A MutableStateFlow flag controls whether the dialog is visible, and the announcement
 * presenter, UI config and coroutine scope are plain fields that setup fills in.
 * HandleAnnouncementsDialog draws the dialog only when the flag is set and setup has supplied a
 * presenter and a config. The dismiss-all and reaction callbacks launch coroutines on the stored
 * scope, call the announcement presenter and log the outcome. AnnouncementDebugMenuDialog builds a
 * menu that shows the presenter type and announcement count, plus two JSON dump actions that load
 * data from the cache or from the API.
 */
package com.fennoria.core_compose.announce

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.fennoria.core.api.ServerAnnouncementPresenter
import com.fennoria.core.config.ComposeUIConfig
import com.fennoria.domain.Theme
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.fennoria.core.menu_dialog.MenuItem
import com.fennoria.core.menu_dialog.addSimpleMenuItem
import com.fennoria.core.snackbar.SnackbarEventBus
import com.fennoria.core_compose.SimpleJsonViewerPresenter
import com.fennoria.core_compose.FennoRiaDialogSimpleFooterRow
import com.fennoria.core_compose.FennoRiaMenuDialog
import com.fennoria.domain.TPIcons2
import org.koin.compose.koinInject

/**
 * サーバーお知らせダイアログのプレゼンター
 *
 * ServerAnnouncementPresenterと連携してお知らせダイアログの表示を制御する
 */
class ServerAnnouncementsDialogPresenter(
    private val logger: MyLogger = MyLogger("ServerAnnouncementsDialogPresenter"),
) {
    /**
     * These fields are set only through setup. Until then the dialog composes nothing and every
     * action here does nothing, because each use goes through a null check or a safe call.
     */
    private var serverAnnouncementPresenter: ServerAnnouncementPresenter? = null
    private var uiConfig: ComposeUIConfig? = null
    private var coroutineScope: CoroutineScope? = null

    /**
     * showDialog sets this to true and dismissDialog sets it to false. dismissAllAnnouncements
     * never clears it, so the dialog stays open until onDismiss fires.
     */
    private val _showDialog = kotlinx.coroutines.flow.MutableStateFlow(false)
    private val debugMenuPresenter = AnnouncementDebugMenuPresenter()

    @Composable
    fun HandleAnnouncementsDialog() {
        val showDialog by _showDialog.collectAsState()
        val currentTheme = Theme.currentTheme

        // The flag can be true while nothing is drawn, if setup has not yet supplied both a
        // presenter and a config.
        if (showDialog && serverAnnouncementPresenter != null && uiConfig != null) {
            val presenter = serverAnnouncementPresenter!!

            // The emptyList initial value means the dialog first renders with no announcements,
            // until the presenter's flow emits.
            val currentAnnouncements by presenter.announcements.collectAsState(emptyList())
            val isCurrentlyDismissing by (serverAnnouncementPresenter?.isDismissing ?: kotlinx.coroutines.flow.flowOf(false)).collectAsState(false)
            // The pair holds two strings. It is null when no reaction is being processed, and it
            // is passed on to the dialog unchanged.
            val currentProcessingReaction by (serverAnnouncementPresenter?.processingReaction ?: kotlinx.coroutines.flow.flowOf<kotlin.Pair<String, String>?>(null)).collectAsState(null)

            ServerAnnouncementsDialog(
                announcements = currentAnnouncements,
                onDismiss = { dismissDialog() },
                onDismissAll = { dismissAllAnnouncements() },
                onReactionToggle = { announcementId, emojiName ->
                    toggleReaction(announcementId, emojiName)
                },
                isDismissing = isCurrentlyDismissing,
                processingReaction = currentProcessingReaction,
                uiConfig = uiConfig!!,
                currentTheme = currentTheme
            )
        }

        // AnnouncementデバッグメニューのHandle
        debugMenuPresenter.Handle()
    }

    /**
     * Each call replaces all three references. A null presenter is accepted, but then the dialog
     * never appears and the actions only log.
     */
    fun setup(
        serverAnnouncementPresenter: ServerAnnouncementPresenter?,
        uiConfig: ComposeUIConfig,
        coroutineScope: CoroutineScope
    ) {
        this.serverAnnouncementPresenter = serverAnnouncementPresenter
        this.uiConfig = uiConfig
        this.coroutineScope = coroutineScope
    }

    /**
     * Announcementデバッグメニューを表示
     */
    fun showDebugMenu() {
        logger.dd { "showDebugMenu called" }
        // Passes the stored values as they are, including nulls if setup has not run.
        debugMenuPresenter.showDebugMenu(serverAnnouncementPresenter, uiConfig, coroutineScope)
    }

    /**
     * ダイアログを表示
     */
    fun showDialog() {
        logger.dd { "showDialog called" }
        _showDialog.value = true
    }

    /**
     * ダイアログを非表示
     */
    private fun dismissDialog() {
        logger.dd { "dismissDialog called" }
        _showDialog.value = false
    }

    /**
     * 全てのお知らせを既読にする
     */
    private fun dismissAllAnnouncements() {
        logger.ii("dismissAllAnnouncements called")
        // If no scope has been set, nothing is launched. The call returns at once, and the result
        // is logged later from inside the coroutine.
        coroutineScope?.launch {
            try {
                // A missing presenter is treated as false, so it is logged as "failed" rather than
                // skipped.
                val success = serverAnnouncementPresenter?.dismissAllAnnouncements() ?: false
                if (success) {
                    logger.ii("dismissAllAnnouncements: success")
                } else {
                    logger.ee("dismissAllAnnouncements: failed")
                }
            } catch (e: Exception) {
                logger.ee("dismissAllAnnouncements: exception", e)
            }
        }
    }

    /**
     * リアクションをタップした時の処理
     */
    private fun toggleReaction(announcementId: String, emojiName: String) {
        logger.ii("toggleReaction called: announcementId=$announcementId, emojiName=$emojiName")
        coroutineScope?.launch {
            try {
                // Same flow as dismissAllAnnouncements: a null presenter gives false, and the
                // result is only logged. The visible state comes from the presenter's own flows.
                val success = serverAnnouncementPresenter?.toggleReaction(announcementId, emojiName) ?: false
                if (success) {
                    logger.ii("toggleReaction: success")
                } else {
                    logger.ee("toggleReaction: failed")
                }
            } catch (e: Exception) {
                logger.ee("toggleReaction: exception", e)
            }
        }
    }
}

/**
 * Builds the debug menu for one announcement presenter. Both dump actions run on the given scope
 * and report failures through the snackbar bus.
 */
@Composable
internal fun AnnouncementDebugMenuDialog(
    presenter: ServerAnnouncementPresenter,
    config: ComposeUIConfig,
    scope: CoroutineScope,
    theme: Theme,
    onDismiss: () -> Unit,
    jsonViewerPresenter: SimpleJsonViewerPresenter,
) {
    // The list is rebuilt on every recomposition. So when the announcements flow emits, the count
    // item shows the new size.
    val menuItemList = mutableListOf<MenuItem>()
    val snackbarEventBus = koinInject<SnackbarEventBus>()
    menuItemList.addSimpleMenuItem(
        imageVector = TPIcons2.Info,
        title = "Type:[${presenter::class}]",
        action = {},
    )
    val announcements by presenter.announcements.collectAsState(initial = emptyList())
    menuItemList.addSimpleMenuItem(
        imageVector = TPIcons2.Info,
        title = "件数:[${announcements.size}]",
        action = {},
    )
    // Prefers cached data. A null result or an exception shows a snackbar and keeps the menu open.
    // A successful load hands the JSON to the viewer and then closes the menu.
    menuItemList.addSimpleMenuItem(
        imageVector = TPIcons2.DOC,
        title = "データダンプ(キャッシュ)",
        action = {
            scope.launch {
                try {
                    val json =
                        presenter.loadAnnouncementsJson(preferCache = true)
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
    // Same as the cache dump, but preferCache is false, so the data is requested from the API.
    menuItemList.addSimpleMenuItem(
        imageVector = TPIcons2.DOC,
        title = "データダンプ(API)",
        action = {
            scope.launch {
                try {
                    val json =
                        presenter.loadAnnouncementsJson(preferCache = false) // キャッシュ無視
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
    // The footer button and the dialog's own dismiss both call the same onDismiss.
    FennoRiaMenuDialog(
        {},
        items = menuItemList,
        onDismiss = onDismiss,
        theme = theme,
        footer = {
            FennoRiaDialogSimpleFooterRow(
                onClick = onDismiss,
            )
        },
    )
}
