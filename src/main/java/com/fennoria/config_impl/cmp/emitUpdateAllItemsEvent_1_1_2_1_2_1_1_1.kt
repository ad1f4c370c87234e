package com.fennoria.config_impl.cmp

import com.fennoria.config_impl.cmp.compose.updateAllItemsEvent
import com.fennoria.domain.UnitEvent

/**
 * Emits update all items event 7.
 */
internal suspend fun emitUpdateAllItemsEvent7() {
    // Suspends until updateAllItemsEvent accepts a new UnitEvent.
    updateAllItemsEvent.emit(UnitEvent())
}
