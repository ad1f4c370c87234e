package com.fennoria.core_compose.announce

import com.fennoria.core.api.ServerAnnouncementPresenter
import com.fennoria.core.config.ComposeUIConfig
import kotlinx.coroutines.CoroutineScope

/**
 * アナウンスデバッグメニューダイアログの状態
 */
internal data class AnnouncementDebugMenuDialogState(
    val serverAnnouncementPresenter: ServerAnnouncementPresenter,
    val uiConfig: ComposeUIConfig,
    val coroutineScope: CoroutineScope,
)
