/*
 * Turns each UnitEvent from a collected flow into a preview refresh by swapping a fresh
 * ComposeUIConfig into the caller's preview StateFlow, while copy keeps the other UI state fields.
 */
package com.fennoria.config_impl.compose2

import com.fennoria.core.config.ComposeUIConfig
import com.fennoria.core_compose.PreviewThemeDesignContentUIState
import com.fennoria.domain.UnitEvent
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

internal class ThemeConfigPreviewCollector(private val previewUIState: MutableStateFlow<PreviewThemeDesignContentUIState>) : FlowCollector<UnitEvent> {
    /**
     * update reruns its lambda if another writer changes the state at the same time, so only
     * uiConfig is ever replaced.
     */
    override suspend fun emit(value: UnitEvent) {
        println("ThemeConfigScreen: detected updateAllItemsEvent: $value")
        // 毎回新しいインスタンスを与えてプレビューを更新する
        previewUIState.update {
            it.copy(
                uiConfig = ComposeUIConfig(),
            )
        }
    }
}
