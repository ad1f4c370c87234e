package com.fennoria.config_impl.cmp

import com.fennoria.config_impl.cmp.compose.updateAllItemsEvent
import com.fennoria.domain.UnitEvent

/**
 * Emits update all items event 1.
 */
internal suspend fun emitUpdateAllItemsEvent1() {
    // Suspends until updateAllItemsEvent accepts a new UnitEvent.
    updateAllItemsEvent.emit(UnitEvent())
}
