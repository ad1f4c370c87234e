/*
 * Keeps the debug dialog's inputs in a state flow. showDebugMenu publishes them, Handle collects
 * the flow and shows the dialog while a value is present, and dismissDialog clears it, which
 * removes the dialog on the next recomposition.
 */
package com.fennoria.core_compose.announce

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import com.fennoria.core.api.ServerAnnouncementPresenter
import com.fennoria.core.config.ComposeUIConfig
import com.fennoria.core_compose.SimpleJsonViewerPresenter
import com.fennoria.domain.Theme
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.CoroutineScope

/**
 * サーバーアナウンスのデバッグメニューダイアログPresenterクラス
 */
internal class AnnouncementDebugMenuPresenter {
    private val _dialogState = MutableStateFlow<AnnouncementDebugMenuDialogState?>(null)

    /**
     * Composeのハンドリング
     */
    @Composable
    fun Handle() {
        // Recomposes Handle whenever showDebugMenu or dismissDialog replaces the value.
        val dialogState by _dialogState.collectAsState()
        val currentTheme = Theme.currentTheme
        // Remembered so the JSON viewer keeps its own state across recompositions. Its Handle
        // below runs every time, whether or not the debug dialog is shown.
        val jsonViewerPresenter = remember { SimpleJsonViewerPresenter() }

        // デバッグメニューダイアログの表示
        dialogState?.let { state ->
            AnnouncementDebugMenuDialog(
                state.serverAnnouncementPresenter,
                state.uiConfig,
                state.coroutineScope,
                currentTheme,
                { dismissDialog() },
                jsonViewerPresenter,
            )
        }

        // SimpleJsonViewerのダイアログ処理
        jsonViewerPresenter.Handle({ }, currentTheme)
    }

    /**
     * デバッグメニューダイアログの表示
     */
    fun showDebugMenu(
        serverAnnouncementPresenter: ServerAnnouncementPresenter?,
        uiConfig: ComposeUIConfig?,
        coroutineScope: CoroutineScope?,
    ) {
        // If any argument is null, the call does nothing and leaves any dialog already open
        // unchanged.
        if (serverAnnouncementPresenter != null && uiConfig != null && coroutineScope != null) {
            _dialogState.value =
                AnnouncementDebugMenuDialogState(
                    serverAnnouncementPresenter = serverAnnouncementPresenter,
                    uiConfig = uiConfig,
                    coroutineScope = coroutineScope,
                )
        }
    }

    /**
     * ダイアログ閉じる
     */
    fun dismissDialog() {
        // Setting null is enough to close the dialog, since Handle only composes it for a non-null
        // state.
        _dialogState.value = null
    }
}
