/*
 * Turns each incoming unit event into a reset of the caller-supplied preview state's uiConfig to a
 * default ComposeUIConfig, keeping its other fields.
 */
package com.fennoria.config_impl.cmp

import com.fennoria.core.config.ComposeUIConfig
import com.fennoria.core_compose.PreviewThemeDesignContentUIState
import com.fennoria.domain.UnitEvent
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

internal class PreviewUpdateCollector(
    private val previewUIState: MutableStateFlow<PreviewThemeDesignContentUIState>,
) : FlowCollector<UnitEvent> {
    override suspend fun emit(value: UnitEvent) {
        println("TimelineDisplaySettingsScreen#PreviewArea: detected updateAllItemsEvent: $value")
        // update retries on concurrent writes, so other fields changed meanwhile survive.
        previewUIState.update { it.copy(uiConfig = ComposeUIConfig()) } // uiConfig更新を通知
    }
}
