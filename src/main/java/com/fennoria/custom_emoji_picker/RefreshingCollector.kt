/*
 * Copies each Boolean the flow emits into a Compose state, so composables that read isRefreshing
 * recompose on each change.
 */
package com.fennoria.custom_emoji_picker

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

internal class RefreshingCollector internal constructor(private val isRefreshing: MutableState<Boolean>) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        isRefreshing.value = value
    }
}
