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

/**
 * サーバーお知らせダイアログのプレゼンター
 *
 * ServerAnnouncementPresenterと連携してお知らせダイアログの表示を制御する
 */
class ServerAnnouncementsDialogPresenter(
    private val logger: MyLogger = MyLogger("ServerAnnouncementsDialogPresenter"),
) {
    /**
     * Stays null until setup() runs; before that the dialog never renders and the dismiss and
     * reaction actions do nothing.
     */
    private var serverAnnouncementPresenter: ServerAnnouncementPresenter? = null
    private var uiConfig: ComposeUIConfig? = null
    private var coroutineScope: CoroutineScope? = null

    private val _showDialog = kotlinx.coroutines.flow.MutableStateFlow(false)
    private val debugMenuPresenter = AnnouncementDebugMenuPresenter()

    @Composable
    fun HandleAnnouncementsDialog() {
        val showDialog by _showDialog.collectAsState()
        val currentTheme = Theme.currentTheme

        // All three conditions must hold. If showDialog() is called before setup(), the flag stays
        // true and the dialog appears as soon as setup() supplies a presenter and config.
        if (showDialog && serverAnnouncementPresenter != null && uiConfig != null) {
            // Copied into a local so the announcements flow is collected from one reference within
            // this composition.
            val presenter = serverAnnouncementPresenter!!

            val currentAnnouncements by presenter.announcements.collectAsState(emptyList())
            // Falls back to a constant false flow so the state is always defined, even without a
            // presenter.
            val isCurrentlyDismissing by (serverAnnouncementPresenter?.isDismissing() ?: kotlinx.coroutines.flow.flowOf(false)).collectAsState(false)
            // A null pair means no reaction is in progress. A non-null pair holds two strings,
            // presumably the announcement id and the emoji name passed to toggleReaction.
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
        // Only hides the dialog and does not mark anything as read. The announcements are kept for
        // the next showDialog().
        _showDialog.value = false
    }

    /**
     * 全てのお知らせを既読にする
     */
    private fun dismissAllAnnouncements() {
        logger.ii("dismissAllAnnouncements called")
        // When no scope has been set, nothing is launched and the call is silently dropped.
        coroutineScope?.launch {
            try {
                // A missing presenter counts as failure and is logged at error level.
                val success = serverAnnouncementPresenter?.dismissAllAnnouncements() ?: false
                if (success) {
                    logger.ii("dismissAllAnnouncements: success")
                } else {
                    logger.ee("dismissAllAnnouncements: failed")
                }
            } catch (e: Exception) {
                // Exceptions are caught and logged here so a failed request does not reach the
                // caller's scope.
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
